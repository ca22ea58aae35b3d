package app.dao

import app.db.CalendarEntity
import app.db.EntityMappers
import app.db.LocalDraft
import app.db.LocalDraftAtt
import app.db.LocalDraftWithAtt
import com.sina.mail.core.CalendarEventEntry
import com.sina.mail.core.MailCore
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.database.SMCommonCoreDb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.sina.mail.util.DbKeyManager
import androidx.room.Room
import androidx.room.RoomDatabase
import net.sqlcipher.database.SupportFactory
import kotlin.concurrent.thread

/**
 * The database that the app's next start opens: a second Room instance of [klass] on [db]'s file,
 * with the key that DbKeyManager reads back from its files, as MailApp.onCreate does (the app's own
 * instance stays open for the other tests of this JVM).
 */
fun <T : RoomDatabase> secondStart(db: T, klass: Class<T>): T =
    Room.databaseBuilder(MailCore.application, klass, db.openHelper.writableDatabase.path!!)
        .openHelperFactory(SupportFactory(DbKeyManager.getDbKey(MailCore.application), null, false))
        .build()

/**
 * A local draft with its attachment, the address it was sent to and a calendar entry,
 * written through the common database's DAOs and the calendar repository, read back from the file by
 * the database that the app's next start opens.
 */
@RunWith(RobolectricTestRunner::class)
class SMCommonCoreDbTest {

    @Test
    fun draftWithAttachmentAndAddressReadBackAfterReopen() {
        val bob = SimpleAddress("bob@example.com", "Bob")
        val draft = LocalDraft("d1", 1_700_000_000_000, "alice@example.com", SimpleAddress("alice@example.com", "Alice"),
            listOf(bob), emptyList(), emptyList(), false, "Hi", "body", 0, null, 0, "", 0, "", null, true, false, false)
        val att = LocalDraftAtt("a1", 0, "a.txt", "text/plain", 3, false, "", null, 0, 0, "d1", LocalDraftAtt.EMPTY)
        val event = CalendarEventEntry("e1", "m1", "a2", "alice@example.com", CalendarEventEntry.EventData("uid1", "REQUEST",
            "Bob", bob.email, bob.email, 1, 2, "Room 1", "Meeting", "", listOf(CalendarEventEntry.Attendee2("Alice", "alice@example.com", "ACCEPTED"))))

        // Room refuses the main thread, as the app's repositories run these calls off it.
        var read: LocalDraftWithAtt? = null
        var refCount = 0L
        var calendar: CalendarEntity? = null
        var failure: Throwable? = null
        thread {
            try {
                val db = SMCommonCoreDb.instance
                db.syncDao.insert(LocalDraftWithAtt(draft, listOf(att)))
                db.addressDao.incrementOrInsert(bob.email, bob.name)
                db.addressDao.incrementOrInsert(bob.email, bob.name)
                MailCore.calendarRepo.save(event)
                val next = secondStart(db, SMCommonCoreDb::class.java)
                read = next.syncDao.findByUuid("d1")
                refCount = next.addressDao.findByEmailAndName(bob.email, bob.name)!!.refCount
                calendar = next.calendarDao.findByUuid("e1")
                next.close()
            } catch (t: Throwable) {
                failure = t
            }
        }.join()
        failure?.let { throw it }

        assertEquals(LocalDraftWithAtt(draft, listOf(att)), read)
        assertEquals(2L, refCount)
        assertEquals(with(EntityMappers) { event.toMailTaskEntity() }, calendar?.copy(primaryKey = null))
    }
}
