/*
 * Maintains the message_fts full-text index, whose rowid matches message._id. It finds loaded
 * messages missing from the index, inserts or replaces entries, removes entries and runs MATCH
 * searches.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sina.mail.jmcore.database.entity.TMessageFts

@Dao
interface MessageFtsDao {
    @Query("SELECT rowid, * FROM message_fts WHERE message_fts MATCH :keyword")
    fun query(keyword: String): List<TMessageFts>

    /**
     * A message counts as unindexed when detail_loaded is 1 and no message_fts row has rowid equal
     * to its _id.
     */
    @Query("SELECT * FROM message WHERE detail_loaded = 1 AND NOT EXISTS (SELECT message_fts.rowid FROM message_fts WHERE message_fts.rowid = message._id)")
    fun getUnindexed(): ArrayList<MessageEntity>

    @Query("DELETE FROM message_fts WHERE rowid = :pkey")
    fun deleteByRowId(pkey: Long)

    /**
     * REPLACE overwrites an entry whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(fts: TMessageFts)
}
