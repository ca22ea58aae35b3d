/*
 * Reads and writes rows of the calendar table: lookups by uuid or message_uuid, a count, a delete,
 * one insert and a batched update. Each blocking call first checks that it is not inside a
 * suspending transaction. Each write runs in its own transaction, which commits only if the
 * statement returns. findByUuid and the Flow of observeByMessageUuid both map rows through
 * readEntity, which hands the attendee_list text to the single converter. The insert and update
 * adapters are built with this instance.
 */
package app.dao

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.db.CalendarEntity
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.database.entity.ICalendarConverter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** What the calendar adapters read the attendee list's converter from. */
interface ConverterHolder {
    /**
     * In CalendarDao_Impl this converter is created once and reused for every row read, so no
     * converter is built per row.
     */
    val converter: ICalendarConverter
}

/**
 * CalendarDao as Room 2.4 implements it: the insert and update adapters, the prepared delete and
 * the queries, with attendee_list read through ICalendarConverter.
 */
class CalendarDao_Impl(private val __db: SMCommonCoreDb) : CalendarDao, ConverterHolder {

    /**
     * This is declared above the adapter fields because Kotlin runs property initializers top to
     * bottom. The adapters receive this while construction is still running, and only properties
     * declared above them are set by then.
     */
    override val converter = ICalendarConverter()

    private val __insertionAdapterOfCalendarEntity = CalendarInsertAdapter(this, __db)

    private val __updateAdapterOfCalendarEntity = CalendarUpdateAdapter(this, __db)

    /**
     * acquire lends out the single compiled DELETE, and release must return it so the next call
     * can reuse it.
     */
    private val __preparedStmtOfDeleteByMessageUuid = object : SharedSQLiteStatement(__db) {
        override fun createQuery(): String = "DELETE FROM calendar WHERE message_uuid = ?"
    }

    /**
     * Binds the uuid, then maps the first matching row or returns null when none matches. The
     * cursor and the pooled query object are released in finally, even if mapping throws.
     */
    override fun findByUuid(uuid: String): CalendarEntity? {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM calendar WHERE uuid =?", 1)
        _statement.bindString(1, uuid)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            return if (_cursor.moveToFirst()) readEntity(_cursor) else null
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * The query is bound once here and kept for the Flow's whole life. Each change to the calendar
     * table runs call() on the same statement again, so the statement is released in finalize
     * rather than after a run.
     */
    override fun observeByMessageUuid(msgUuid: String): Flow<CalendarEntity> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM calendar WHERE message_uuid =? LIMIT 1", 1)
        _statement.bindString(1, msgUuid)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("calendar"), object : Callable<CalendarEntity> {
            override fun call(): CalendarEntity? {
                val _cursor = DBUtil.query(__db, _statement, false, null)
                try {
                    return if (_cursor.moveToFirst()) readEntity(_cursor) else null
                } finally {
                    _cursor.close()
                }
            }

            // Runs when the callable is garbage-collected, which is the first point at which the
            // Flow can no longer rerun the statement.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Deletes every row with that message_uuid. If executeUpdateDelete throws, the transaction is
     * never marked successful and endTransaction rolls it back.
     */
    override fun deleteByMessageUuid(msgUuid: String) {
        __db.assertNotSuspendingTransaction()
        val _stmt = __preparedStmtOfDeleteByMessageUuid.acquire()
        _stmt.bindString(1, msgUuid)
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            // The statement is returned only after the transaction has ended, so it is not lent
            // out while still executing.
            __preparedStmtOfDeleteByMessageUuid.release(_stmt)
        }
    }

    override fun countByMessageUuid(messageUuid: String): Int {
        val _statement = RoomSQLiteQuery.acquire("SELECT COUNT(message_uuid) FROM calendar WHERE message_uuid =?", 1)
        _statement.bindString(1, messageUuid)
        __db.assertNotSuspendingTransaction()
        val _cursor = DBUtil.query(__db, _statement, false, null)
        try {
            // COUNT yields one row even when nothing matches, so three rows sharing the
            // message_uuid give 3 and none gives 0 from the cursor itself.
            return if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Returns the row id reported by insertAndReturnId. If the insert throws, the transaction is
     * left unmarked and rolls back.
     */
    override fun insert(entity: CalendarEntity): Long {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result = __insertionAdapterOfCalendarEntity.insertAndReturnId(entity)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * One transaction covers all entities. The result is the sum of rows changed, so an entity
     * matching no row adds 0.
     */
    override fun update(vararg entity: CalendarEntity): Int {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _total = __updateAdapterOfCalendarEntity.handleMultiple(entity)
            __db.setTransactionSuccessful()
            return _total
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Column indexes are looked up by name for each field, and a missing column throws. The str
     * helper turns SQL NULL into an empty string, so a NULL location comes back as "". Only _id
     * keeps NULL as null.
     */
    private fun readEntity(_cursor: Cursor): CalendarEntity {
        fun col(name: String) = CursorUtil.getColumnIndexOrThrow(_cursor, name)
        fun str(name: String): String = _cursor.getString(col(name)) ?: ""
        val pkeyIndex = col("_id")
        return CalendarEntity(
            primaryKey = if (_cursor.isNull(pkeyIndex)) null else _cursor.getLong(pkeyIndex),
            uuid = str("uuid"),
            uid = str("uid"),
            method = str("method"),
            organizerName = str("organizer_name"),
            organizerEmail = str("organizer_email"),
            senderByEmail = str("sender_by_email"),
            startTime = _cursor.getLong(col("start_time")),
            endTime = _cursor.getLong(col("end_time")),
            location = str("location"),
            summary = str("summary"),
            description = str("description"),
            messageUuid = str("message_uuid"),
            attUuid = str("att_uuid"),
            accountEmail = str("account_email"),
            attendeeList = converter.toCalendarList(str("attendee_list")),
        )
    }
}
