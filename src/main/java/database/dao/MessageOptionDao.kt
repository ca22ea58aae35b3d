/*
 * Inserts option rows for messages and deletes them per message uuid.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.sina.mail.jmcore.database.entity.MessageOptionEntity

@Dao
interface MessageOptionDao {
    @Insert()
    fun insert(option: MessageOptionEntity)

    @Insert
    fun insert(options: List<MessageOptionEntity>)

    /**
     * Removes every option row for that message.
     */
    @Query("DELETE FROM message_option WHERE message_uuid = :messageUuid")
    fun delete(messageUuid: String)
}
