/*
 * Room access to attachment rows, keyed by uuid and linked to messages by message_uuid and to
 * accounts by account email. Attachments can be read by uuid or message, observed as Flows that
 * re-emit on table changes, filtered by filename keyword and sender contact, and deleted per
 * message or per account. Every listing query orders newest message_date first.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Query
import app.dao.GenericDao
import com.sina.mail.jmcore.database.entity.Attachment
import kotlinx.coroutines.flow.Flow

@Dao
interface AttachmentDao: GenericDao<Attachment> {
    @Query("SELECT * FROM attachment WHERE uuid = :attUuid")
    fun load(attUuid: String): Attachment?

    @Query("SELECT * FROM attachment WHERE uuid IN (:attUuidList)")
    fun getByUuids(attUuidList: List<String>): ArrayList<Attachment>

    @Query("SELECT * FROM attachment WHERE message_uuid = :messageUuid")
    fun getByMessage(messageUuid: String): ArrayList<Attachment>

    @Query("SELECT uuid FROM attachment WHERE message_uuid = :messageUuid")
    fun getUuidsByMessage(messageUuid: String): ArrayList<String>

    /**
     * Same query as getUuidsByMessage, but as a Flow that emits again whenever the attachment
     * table changes.
     */
    @Query("SELECT uuid FROM attachment WHERE message_uuid = :messageUuid")
    fun observeUuidsByMessage(messageUuid: String): Flow<List<String>>

    @Query("SELECT * FROM attachment WHERE message_uuid = :messageUuid")
    fun observeByMessage(messageUuid: String): Flow<List<Attachment>>

    /**
     * Returns the number of attachment rows removed; 0 when the message has none.
     */
    @Query("DELETE FROM attachment WHERE message_uuid = :messageUuid")
    fun deleteByMessage(messageUuid: String): Int

    @Query("DELETE FROM attachment WHERE account = :accountEmail")
    fun deleteByAccount(accountEmail: String): Int

    /**
     * The inline != condition leaves rows already holding the value untouched, so repeating the
     * call writes nothing.
     */
    @Query("UPDATE attachment SET inline=:inline WHERE uuid=:uuid AND inline!=:inline")
    fun setInline(uuid: String, inline: Boolean)

    @Query("SELECT * FROM attachment order by message_date desc")
    fun observeAll(): Flow<List<Attachment>>

    @Query("SELECT * FROM attachment WHERE account = :accountEmail order by message_date desc")
    fun observeByAccount(accountEmail: String): Flow<List<Attachment>>

    /**
     * The keyword is wrapped in % on both sides, so it matches anywhere in the filename: "rep"
     * matches "Q1_report.pdf". SQLite LIKE ignores ASCII case, and % or _ inside keyWord act as
     * wildcards.
     */
    @Query("SELECT * FROM attachment WHERE filename LIKE '%' || :keyWord || '%' order by message_date desc")
    fun observeByKeyword(keyWord: String): Flow<List<Attachment>>

    /**
     * The contact is matched as a substring of the message's sender or sm_from. With the LEFT
     * JOIN, an attachment whose message row is missing has null sender and sm_from, so it fails
     * the LIKE and is left out.
     */
    @Query("SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = :accountEmail AND ((m.sender LIKE '%' || :contactEmail || '%' OR m.sm_from LIKE '%' || :contactEmail || '%')) AND filename LIKE '%' || :keyWord || '%' order by a.message_date desc")
    fun observeByAccountContactKeyword(accountEmail: String, contactEmail: String, keyWord: String): Flow<List<Attachment>>

    @Query("SELECT * FROM attachment WHERE account = :accountEmail AND filename LIKE '%' || :keyWord || '%' order by message_date desc")
    fun observeByAccountKeyword(accountEmail: String, keyWord: String): Flow<List<Attachment>>

    /**
     * Same account and contact filter as observeByAccountContactKeyword, without the filename
     * condition.
     */
    @Query("SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = :accountEmail AND ((m.sender LIKE '%' || :contactEmail || '%' OR m.sm_from LIKE '%' || :contactEmail || '%'))  order by a.message_date desc")
    fun observeByAccountContact(accountEmail: String, contactEmail: String): Flow<List<Attachment>>
}
