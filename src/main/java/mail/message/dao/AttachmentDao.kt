/*
 * Declares Room queries over the attachment table: blocking reads, inserts and deletes keyed by
 * attachment uuid or message uuid, guarded updates of the share, inline and pick-code columns, and
 * Flow queries that Room re-runs when the tables they read change. The update queries compare each
 * new value with the stored one, so rows that already hold it are not written. The Flow queries
 * that cover many messages sort newest message_date first.
 */
package mail.message.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.sina.mail.fmcore.database.entity.Attachment
import kotlinx.coroutines.flow.Flow

@Dao
interface AttachmentDao {
    @Query("SELECT * FROM attachment WHERE uuid = :attUuid")
    fun load(attUuid: String): Attachment?

    @Query("SELECT * FROM attachment WHERE message_uuid = :messageUuid")
    fun getByMessage(messageUuid: String): ArrayList<Attachment>

    /**
     * With ABORT, a duplicate key throws instead of overwriting. The returned Long is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(attachment: Attachment): Long

    /**
     * Returns one row id per item, in input order. Room runs the batch in one transaction, so a
     * conflict on any item rolls the whole list back.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(attachmentList: List<Attachment>): List<Long>

    @Query("SELECT uuid FROM attachment WHERE message_uuid = :messageUuid")
    fun getUuidsByMessage(messageUuid: String): ArrayList<String>

    @Query("SELECT * FROM attachment WHERE uuid IN (:attUuidList)")
    fun getByUuids(attUuidList: List<String>): ArrayList<Attachment>

    @Query("DELETE FROM attachment WHERE message_uuid = :messageUuid")
    fun deleteByMessage(messageUuid: String): Int

    /**
     * Same rows as getByMessage, but keeps only att_type "1" and "2", compared as text.
     */
    @Query("SELECT * FROM attachment WHERE message_uuid = :messageUuid AND att_type IN (\"1\", \"2\")")
    fun getFilesByMessage(messageUuid: String): ArrayList<Attachment>

    /**
     * Every row with this content_id changes, not just one. The != guard skips rows already at
     * sharedStatus. A NULL share_status makes the comparison not true, so that row is skipped too.
     */
    @Query("UPDATE attachment SET share_status=:sharedStatus WHERE content_id=:contentId AND share_status!=:sharedStatus")
    fun updateShareStatus(sharedStatus: Int, contentId: String)

    /**
     * A row is written if any of the three columns differs. For example, stored (1, 500, 0) with
     * call (1, 600, false) updates because expire_time differs.
     */
    @Query("UPDATE attachment SET share_status=:sharedStatus, expire_time=:expireTime, need_pick_code=:needPickCode WHERE content_id=:contentId AND (share_status!=:sharedStatus OR expire_time!=:expireTime OR need_pick_code!=:needPickCode)")
    fun updateShareInfo(sharedStatus: Int, contentId: String, needPickCode: Boolean, expireTime: Long)

    @Query("UPDATE attachment SET inline=:inline WHERE uuid=:uuid AND inline!=:inline")
    fun updateInline(uuid: String, inline: Boolean)

    @Query("UPDATE attachment SET need_pick_code=:needPickCode WHERE uuid=:uuid AND need_pick_code!=:needPickCode")
    fun updatePickCode(uuid: String, needPickCode: Boolean)

    @Query("SELECT * FROM attachment WHERE att_type IN (\"1\", \"2\")")
    fun getFileAttachments(): ArrayList<Attachment>

    @Query("SELECT * FROM attachment WHERE account = :accountEmail AND att_type IN (\"1\", \"2\")")
    fun getFileAttachmentsByAccount(accountEmail: String): ArrayList<Attachment>

    @Query("UPDATE attachment SET expire_time=:expireTime, need_pick_code=:needPickCode WHERE content_id=:contentId AND (expire_time!=:expireTime OR need_pick_code!=:needPickCode)")
    fun updateExpireAndPickCode(contentId: String, expireTime: Long, needPickCode: Boolean)

    // Flow-based reactive queries
    @Query("SELECT * FROM attachment order by message_date desc")
    fun observeAll(): Flow<List<Attachment>>

    @Query("SELECT * FROM attachment WHERE account = :accountEmail order by message_date desc")
    fun observeByAccount(accountEmail: String): Flow<List<Attachment>>

    @Query("SELECT * FROM attachment WHERE message_uuid = :messageUuid")
    fun observeByMessageUuid(messageUuid: String): Flow<List<Attachment>>

    @Query("SELECT uuid FROM attachment WHERE message_uuid = :messageUuid")
    fun observeUuidsByMessage(messageUuid: String): Flow<List<String>>

    /**
     * '%' || keyWord || '%' turns "rep" into %rep% and matches it anywhere in filename. An empty
     * keyWord matches every non-null filename. A % or _ inside keyWord acts as a wildcard.
     */
    @Query("SELECT * FROM attachment WHERE filename LIKE '%' || :keyWord || '%' order by message_date desc")
    fun observeByKeyword(keyWord: String): Flow<List<Attachment>>

    @Query("SELECT * FROM attachment WHERE account = :accountEmail AND filename LIKE '%' || :keyWord || '%' order by message_date desc")
    fun observeByAccountAndKeyword(accountEmail: String, keyWord: String): Flow<List<Attachment>>

    /**
     * When no message row matches, m.sender and m.sm_from are NULL, the LIKE tests are not true,
     * and the attachment is left out. The Flow re-emits on changes to either table.
     */
    @Query("SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = :accountEmail AND ((m.sender LIKE '%' || :contactEmail || '%' OR m.sm_from LIKE '%' || :contactEmail || '%'))  order by a.message_date desc")
    fun observeByContact(accountEmail: String, contactEmail: String): Flow<List<Attachment>>

    @Query("SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = :accountEmail AND ((m.sender LIKE '%' || :contactEmail || '%' OR m.sm_from LIKE '%' || :contactEmail || '%')) AND a.filename LIKE '%' || :keyWord || '%' order by a.message_date desc")
    fun observeByContactAndKeyword(accountEmail: String, contactEmail: String, keyWord: String): Flow<List<Attachment>>
}
