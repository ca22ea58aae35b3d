/*
 * Inserts message_option rows singly or in bulk, and removes every option of one message by its
 * message_uuid. Both inserts use Room's default ABORT conflict strategy.
 */
package mail.message.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.sina.mail.fmcore.database.entity.MessageOptionEntity

@Dao
interface MessageOptionDao {
    @Insert
    fun insert(option: MessageOptionEntity)

    @Insert
    fun insert(options: List<MessageOptionEntity>)

    @Query("DELETE FROM message_option WHERE message_uuid = :messageUuid")
    fun delete(messageUuid: String)
}
