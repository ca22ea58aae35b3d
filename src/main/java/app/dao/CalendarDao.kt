/*
 * Reads and writes calendar rows, found either by their own uuid or by the uuid of the message
 * they belong to.
 */
package app.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.db.CalendarEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CalendarDao {

    @Query("SELECT * FROM calendar WHERE uuid =:uuid")
    fun findByUuid(uuid: String): CalendarEntity?

    @Query("SELECT * FROM calendar WHERE message_uuid =:msgUuid LIMIT 1")
    fun observeByMessageUuid(msgUuid: String): Flow<CalendarEntity>

    /**
     * Removes every calendar row of that message, not just the first.
     */
    @Query("DELETE FROM calendar WHERE message_uuid = :msgUuid")
    fun deleteByMessageUuid(msgUuid: String)

    /**
     * Counts rows whose message_uuid equals the argument, so 0 means the message has no calendar
     * entry.
     */
    @Query("SELECT COUNT(message_uuid) FROM calendar WHERE message_uuid =:messageUuid")
    fun countByMessageUuid(messageUuid: String): Int

    /**
     * ABORT makes a conflicting row fail the insert with an exception instead of replacing the
     * stored one.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(entity: CalendarEntity): Long

    @Update
    fun update(vararg entity: CalendarEntity): Int
}
