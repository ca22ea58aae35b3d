/*
 * Maintains the message_fts full-text index. getUnindexedMessages pairs message._id with
 * message_fts.rowid, so index rows are expected to use the message's _id as their rowid.
 */
package mail.message.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sina.mail.fmcore.database.entity.MessageEntity
import com.sina.mail.fmcore.database.entity.TMessageFts

@Dao
interface MessageFtsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tMessageFts: TMessageFts)

    /**
     * The keyword passes through FTS MATCH syntax, so any operators in it take effect.
     */
    @Query("SELECT rowid, * FROM message_fts WHERE message_fts MATCH :keyword")
    fun query(keyword: String): List<TMessageFts>

    @Query("DELETE FROM message_fts WHERE rowid = :pkey")
    fun deleteByRowId(pkey: Long)

    @Query("SELECT * FROM message WHERE detail_loaded = 1 AND NOT EXISTS (SELECT message_fts.rowid FROM message_fts WHERE message_fts.rowid = message._id)")
    fun getUnindexedMessages(): ArrayList<MessageEntity>
}
