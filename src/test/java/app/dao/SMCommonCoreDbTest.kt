package app.dao

import android.app.Application
import app.db.LocalDraft
import app.db.LocalDraftAtt
import app.db.LocalDraftWithAtt
import com.sina.mail.core.MailCore
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.database.SMCommonCoreDb
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import androidx.room.Room
import androidx.room.RoomDatabase
import net.sqlcipher.database.SupportFactory
import kotlin.concurrent.thread

/**
 * The database that the app's next start opens: a second Room instance of [klass] on [db]'s file,
 * with the app's key (the app's own instance stays open for the other tests of this JVM).
 */
fun <T : RoomDatabase> secondStart(db: T, klass: Class<T>): T =
    Room.databaseBuilder(MailCore.application, klass, db.openHelper.writableDatabase.path!!)
        .openHelperFactory(SupportFactory(MailCore.dbEncryptedKey, null, false))
        .build()

/**
 * Job 1 (storage): a local draft with its attachment and the address it was sent to, written through
 * the common database's DAOs, read back from the file by the database that the app's next start opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SMCommonCoreDbTest {

    @Test
    fun draftWithAttachmentAndAddressReadBackAfterReopen() {
        MailCore.application = RuntimeEnvironment.getApplication()
        MailCore.mDbEncrypted = ByteArray(32) { it.toByte() }
        val bob = SimpleAddress("bob@example.com", "Bob")
        val draft = LocalDraft("d1", 1_700_000_000_000, "alice@example.com", SimpleAddress("alice@example.com", "Alice"),
            listOf(bob), emptyList(), emptyList(), false, "Hi", "body", 0, null, 0, "", 0, "", null, true, false, false)
        val att = LocalDraftAtt("a1", 0, "a.txt", "text/plain", 3, false, "", null, 0, 0, "d1", LocalDraftAtt.EMPTY)

        // Room refuses the main thread, as the app's repositories run these calls off it.
        var read: LocalDraftWithAtt? = null
        var refCount = 0L
        var failure: Throwable? = null
        thread {
            try {
                val db = SMCommonCoreDb.instance
                db.syncDao.insert(LocalDraftWithAtt(draft, listOf(att)))
                db.addressDao.incrementOrInsert(bob.email, bob.name)
                db.addressDao.incrementOrInsert(bob.email, bob.name)
                val next = secondStart(db, SMCommonCoreDb::class.java)
                read = next.syncDao.findByUuid("d1")
                refCount = next.addressDao.findByEmailAndName(bob.email, bob.name)!!.refCount
                next.close()
            } catch (t: Throwable) {
                failure = t
            }
        }.join()
        failure?.let { throw it }

        assertEquals(LocalDraftWithAtt(draft, listOf(att)), read)
        assertEquals(2L, refCount)
    }
}
