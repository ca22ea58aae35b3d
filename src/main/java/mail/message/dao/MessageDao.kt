package mail.message.dao

import androidx.room.Dao
import app.db.IdFlagsRow
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.MinMaxLong
import app.db.UnreadCountInFolder
import com.sina.mail.fmcore.database.entity.MessageEntity
import com.sina.mail.fmcore.database.entity.MessageWithOptionEntity
import kotlinx.coroutines.flow.Flow

/**
 * Most queries here left-join message_option and keep rows where o.message_uuid IS null, hiding
 * every message that has a pending option.
 */
@Dao
interface MessageDao {

    /**
     * Throws on a constraint conflict; otherwise returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(message: MessageEntity): Long

    /**
     * Rows are matched by primary key; entities with no stored row are not counted.
     */
    @Update
    fun update(messages: List<MessageEntity>): Int

    @Update
    fun update(vararg messages: MessageEntity): Int

    @Query(
        "SELECT MIN(imap_uid) as min, MAX(imap_uid) as max FROM message WHERE account = :accountEmail AND fid = :fid"
    )
    /**
     * MIN and MAX always yield one row; with no matching messages both values are NULL.
     */
    fun getUidRange(fid: Int, accountEmail: String): MinMaxLong

    /**
     * Null when the folder has no messages for the account.
     */
    @Query("SELECT MIN(imap_uid) FROM message WHERE account = :accountEmail AND fid = :fid")
    fun getMinImapUid(fid: Int, accountEmail: String): Long?

    @Query(
        "SELECT imap_uid FROM message WHERE account = :accountEmail AND fid = :fid AND imap_uid >= :min AND imap_uid <= :max ORDER BY imap_uid DESC"
    )
    /**
     * Both bounds are inclusive; results come highest uid first.
     */
    fun getUidsInRange(accountEmail: String, fid: Int, min: Long, max: Long): ArrayList<Long>

    @Query("SELECT * FROM message WHERE account = :accountEmail AND fid = :fid")
    fun getByAccountAndFolder(fid: Int, accountEmail: String): ArrayList<MessageEntity>

    @Query("SELECT * FROM message WHERE account=:accountEmail AND fid = :fid AND mid = :mid LIMIT 1")
    fun getByAccountFolderAndMid(fid: Int, accountEmail: String, mid: String): MessageEntity?

    @Query("SELECT * FROM message WHERE uuid = :uuid LIMIT 1")
    fun getByUuid(uuid: String): MessageEntity?

    @Query("DELETE FROM message WHERE uuid = :uuid")
    fun deleteByUuid(uuid: String): Int

    /**
     * Only changes to the message table re-run the query, whatever other tables the raw SQL reads.
     */
    @RawQuery(observedEntities = [MessageEntity::class])
    fun observeRaw(query: SimpleSQLiteQuery): Flow<List<MessageEntity>>

    /**
     * Counts messages whose flags have bit value 1 clear; folders with no such messages are
     * missing from the list rather than reported as 0.
     */
    @Query(
        "SELECT m.folder_uuid,m.folder_standard_type, COUNT(*) as unread_count " +
                "FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null AND m.folder_standard_type = \"inbox\" AND m.flags&1 != 1 " +
                "GROUP BY folder_uuid"
    )
    fun observeUnreadCounts(): Flow<List<UnreadCountInFolder>>

    /**
     * LIKE with % around the key matches substrings, case-insensitively for ASCII; an empty key
     * matches any non-NULL column, NULL columns never match, and % or _ inside a key act as
     * wildcards.
     */
    @Query(
        "SELECT m.* " +
                "FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.account = :accountEmail " +
                "AND (m.sender LIKE '%' || :fromEmailKey || '%' OR m.sm_from LIKE '%' || :fromEmailKey || '%') " +
                "AND (m.sm_to LIKE '%' || :toEmailKey || '%' OR m.cc LIKE '%' || :toEmailKey || '%' OR m.bcc LIKE '%' || :toEmailKey || '%')"
    )
    fun observeByFromAndTo(
        accountEmail: String,
        fromEmailKey: String,
        toEmailKey: String
    ): Flow<List<MessageEntity>>


    /**
     * flags&:flags = :flags requires every bit of flags, e.g. flags 3 needs bits 1 and 2; flags 0
     * matches every message.
     */
    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null AND m.folder_uuid = :folderUuid AND m.flags&:flags = :flags " +
                "ORDER BY m.date DESC"
    )
    fun observeByFolderAndFlags(flags: Int, folderUuid: String): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null AND m.flags&:flags = :flags " +
                "ORDER BY m.date DESC"
    )
    fun observeByFlags(flags: Int): Flow<List<MessageEntity>>

    /**
     * 存在操作的message
     */
    @Query(
        "SELECT m.*, o.option, o.force_delete, o.target_folder_uuid " +
                "FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS NOT null"
    )
    /**
     * Returns only messages that have an option row, one row per option, so a message with two
     * options appears twice.
     */
    fun getOptionMessages(): ArrayList<MessageWithOptionEntity>

    @Query(
        "SELECT m.*, o.option, o.force_delete, o.target_folder_uuid " +
                "FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid in (:messageUuids)"
    )
    fun getOptionMessagesByUuids(messageUuids:ArrayList<String>): ArrayList<MessageWithOptionEntity>

    /**
     * Oldest first.
     */
    @Query("SELECT * FROM message WHERE detail_loaded = 0 ORDER BY date")
    fun getUnloadedDetails(): ArrayList<MessageEntity>

    @Query("UPDATE message SET detail_loaded = :detailLoaded WHERE uuid = :uuid AND detail_loaded != :detailLoaded")
    fun markDetailLoaded(uuid: String): Int

    /**
     * flags&:noFlags != :noFlags drops only messages carrying all noFlags bits: with noFlags 6, a
     * message with flags 2 still passes; noFlags 0 drops every message.
     */
    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.folder_uuid = :folderUuid " +
                "AND m.flags&:flags = :flags " +
                "AND m.flags&:noFlags != :noFlags " +
                "ORDER BY m.date DESC"
    )
    fun observeByFolderFlagsExcluding(
        flags: Int,
        noFlags: Int,
        folderUuid: String
    ): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.flags&:noFlags != :noFlags " +
                "ORDER BY m.date DESC"
    )
    fun observeByNoFlags(noFlags: Int): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null AND m.uuid = :messageUuid LIMIT 1"
    )
    /**
     * Emits null when the message is gone or has a pending option.
     */
    fun observeByUuid(messageUuid: String): Flow<MessageEntity?>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.folder_standard_type IN (:folderTypes) " +
                "AND m.flags&:flags = :flags " +
                "ORDER BY m.date DESC"
    )
    /**
     * An empty folderTypes list matches no rows.
     */
    fun observeByTypesAndFlags(
        flags: Int,
        folderTypes: List<String>
    ): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.folder_standard_type IN (:folderTypes) " +
                "AND m.flags&:flags = :flags " +
                "AND m.flags&:noFlags != :noFlags " +
                "ORDER BY m.date DESC"
    )
    fun observeByFolderTypesAndFlags(
        flags: Int,
        noFlags: Int,
        folderTypes: List<String>
    ): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.folder_standard_type IN (:folderTypes) " +
                "ORDER BY m.date DESC"
    )
    fun observeByFolderTypes(
        folderTypes: List<String>
    ): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.folder_uuid = :folderUuid " +
                "AND m.flags&:noFlags != :noFlags " +
                "ORDER BY m.date DESC"
    )
    fun observeByFolderExcluding(noFlags: Int, folderUuid: String): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.folder_standard_type IN (:folderTypes) " +
                "AND m.flags&:noFlags != :noFlags " +
                "ORDER BY m.date DESC"
    )
    fun observeByFolderTypesExcluding(
        noFlags: Int,
        folderTypes: List<String>
    ): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null AND m.folder_uuid = :folderUuid ORDER BY m.date DESC"
    )
    fun observeByFolder(
        folderUuid: String
    ): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.flags&:flags = :flags " +
                "AND m.flags&:noFlags != :noFlags " +
                "ORDER BY m.date DESC"
    )
    fun observeByFlagsExcluding(flags: Int, noFlags: Int): Flow<List<MessageEntity>>

    @Query(
        "SELECT m.* FROM message m " +
                "LEFT JOIN message_option o ON m.uuid = o.message_uuid " +
                "WHERE o.message_uuid IS null " +
                "AND m.account = :accountEmail " +
                "AND m.imap_folder_path = :folderPath " +
                "AND m.imap_uid = :uid " +
                "LIMIT 1"
    )
    /**
     * Matches by folder path instead of fid, still skipping messages with a pending option.
     */
    fun getByAccountPathUid(
        uid: Long,
        accountEmail: String,
        folderPath: String
    ): MessageEntity?

    @Update(entity = MessageEntity::class)
    fun updateEntities(messages: ArrayList<IdFlagsRow>)

    @Query("UPDATE message SET flags = (flags | :flags) WHERE uuid = :uuid AND (flags & :flags) != :flags")
    fun addFlags(uuid: String): Int

    @Query("UPDATE message SET flags = (flags & ~:flags) WHERE uuid = :uuid AND (flags & :flags) = :flags")
    fun removeFlags(uuid: String): Int

    @Query("UPDATE message SET tags = :tags WHERE uuid = :uuid AND tags != :tags")
    fun updateTags(tags: String, uuid: String): Int

    /**
     * The inequality guard leaves an equal value untouched and returns 0.
     */
    @Query("UPDATE message SET flags = :flags WHERE uuid = :uuid AND flags != :flags")
    fun updateFlags(flags: Int, uuid: String): Int

    /**
     * Same guard: returns 0 when notification already equals the given value.
     */
    @Query("UPDATE message SET notification = :notification WHERE uuid = :uuid AND notification != :notification")
    fun updateNotification(uuid: String, notification: Boolean): Int

    /**
     * Null when no message in the folder has that mid.
     */
    @Query("SELECT _id FROM message WHERE account = :accountEmail AND fid = :fid AND mid = :mid LIMIT 1")
    fun getIdByMid(fid: Int, accountEmail: String, mid: String): Long?

    @Query("SELECT * FROM message WHERE account = :accountEmail AND fid = :fid AND imap_uid IN (:uidList)")
    fun getByUidList(fid: Int, accountEmail: String, uidList: List<Long>): ArrayList<MessageEntity>
}
