/*
 * Room DAO of the message table: inserts, updates and deletes, bit updates on flags, lookups by
 * uuid, folder or IMAP uid, and Flow queries that Room re-runs when the tables they read change.
 * Flag filters work on masks: flags&x = x keeps rows holding every bit of x, and flags&x != x
 * keeps rows missing at least one of them. The observeMessages lists run newest first by date,
 * while getUnloadedMessages runs oldest first.
 */
package database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import app.db.MinMaxLong
import app.db.UnreadCountInFolder
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sina.mail.jmcore.database.entity.MessageWithOption
import kotlinx.coroutines.flow.Flow

/**
 * Messages of the IMAP/SMTP accounts (table message of JMCoreDb), as MessageDaoImpl implements it.
 * The lists joined with message_option leave out messages that have a pending option.
 */
@Dao
interface MessageDao {

    /**
     * ABORT makes an insert that hits a unique constraint throw instead of replacing the row; on
     * success the result is the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(message: MessageEntity): Long

    /**
     * Rows are matched by primary key; the result counts the rows changed, and entities with no
     * matching row add nothing to it.
     */
    @Update
    fun update(messages: List<MessageEntity>): Int

    @Update
    fun update(vararg messages: MessageEntity): Int

    @Delete
    fun deleteMessages(messages: ArrayList<MessageEntity>)

    @Query("DELETE FROM message WHERE uuid = :uuid")
    fun deleteByUuid(uuid: String): Int

    /**
     * Room invalidates this Flow only on writes to the message table, so changes to any other
     * table the raw SQL reads do not re-run it.
     */
    @RawQuery(observedEntities = [MessageEntity::class])
    fun observeByRawQuery(query: SimpleSQLiteQuery): Flow<List<MessageEntity>>

    /**
     * Sets detail_loaded to 0 so getUnloadedMessages lists the message again; the != 0 guard makes
     * the result 0 when it was already unloaded.
     */
    @Query("UPDATE message SET detail_loaded = 0 WHERE uuid = :uuid AND detail_loaded != 0")
    fun resetOptionByUuid(uuid: String): Int

    @Query("UPDATE message SET flags = :newFlags WHERE uuid = :folderUuid AND flags != :newFlags")
    fun updateFlagsByFolder(newFlags: Int, folderUuid: String): Int

    /**
     * Clears bit 128, so flags 129 becomes 1. Rows without the bit are skipped, so the result is 1
     * only when the bit was actually set.
     */
    @Query("UPDATE message SET flags = (flags & ~128) WHERE uuid = :uuid AND (flags & 128) = 128")
    fun clearFlagsByUuid(uuid: String): Int

    /**
     * Sets bit 128, so flags 1 becomes 129; a row that already holds it is left alone and not
     * counted.
     */
    @Query("UPDATE message SET flags = (flags | 128) WHERE uuid = :uuid AND (flags & 128) != 128")
    fun setFlagsByUuid(uuid: String): Int

    @Query("SELECT * FROM message WHERE detail_loaded = 0 ORDER BY date")
    fun getUnloadedMessages(): ArrayList<MessageEntity>

    /**
     * Emits null while the message is missing or has a pending option row.
     */
    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.uuid = :uuid LIMIT 1")
    fun observeMessageByUuid(uuid: String): Flow<MessageEntity?>

    @Query("SELECT * FROM message WHERE uuid = :uuid LIMIT 1")
    fun getMessageByUuid(uuid: String): MessageEntity?

    @Query("SELECT * FROM message WHERE folder_uuid = :folderUuid AND imap_uid =:imapUid LIMIT 1")
    fun getMessageByImapUid(imapUid: Long, folderUuid: String): MessageEntity?

    @Query("SELECT _id FROM message WHERE folder_uuid = :folderUuid AND imap_uid = :imapUid LIMIT 1")
    fun getIdByAccountAndImapUid(imapUid: Long, folderUuid: String): Long?

    @Query("SELECT * FROM message WHERE folder_uuid = :folderUuid ORDER BY date DESC")
    fun getMessagesByFolder(folderUuid: String): ArrayList<MessageEntity>

    @Query("SELECT * FROM message WHERE folder_uuid = :folderUuid AND imap_uid IN (:uids)")
    fun getMessagesByFolderAndUids(folderUuid: String, uids: List<Long>): ArrayList<MessageEntity>

    @Query("SELECT imap_uid FROM message WHERE account = :account AND folder_uuid = :folderUuid AND imap_uid >= :imapUidFrom AND imap_uid <= :imapUidTo ORDER BY imap_uid DESC")
    fun getImapUidsInRange(imapUidFrom: Long, imapUidTo: Long, account: String, folderUuid: String): ArrayList<Long>

    /**
     * Only messages that have an option row, each with that row's option, force_delete and
     * target_folder_uuid.
     */
    @Query("SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS NOT null")
    fun getMessagesWithOptions(): ArrayList<MessageWithOption>

    /**
     * The uuids are matched against the option row. A message with no option row fails the IN test
     * and is left out, even though the join is LEFT.
     */
    @Query("SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid in (:uuids)")
    fun getMessagesWithOptionsByUuids(uuids: ArrayList<String>): ArrayList<MessageWithOption>

    /**
     * With no matching messages, MIN and MAX are both SQL NULL.
     */
    @Query("SELECT MIN(imap_uid) as min, MAX(imap_uid) as max FROM message WHERE account = :account AND folder_uuid = :folderUuid")
    fun getUidRange(account: String, folderUuid: String): MinMaxLong

    @Query("SELECT MIN(imap_uid) FROM message WHERE folder_uuid = :folderUuid")
    fun getMinImapUid(folderUuid: String): Long?

    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.account = :account AND m.imap_folder_path = :folderPath AND m.imap_uid = :imapUid LIMIT 1")
    fun getMessageByAccountFolderUid(imapUid: Long, account: String, folderPath: String): MessageEntity?

    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = :folderUuid AND m.flags&:flags = :flags ORDER BY m.date DESC")
    fun observeMessagesByFolderAndFlags(flags: Int, folderUuid: String): Flow<List<MessageEntity>>

    /**
     * With flags 3, a row with flags 7 passes and one with flags 1 does not.
     */
    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&:flags = :flags ORDER BY m.date DESC")
    fun observeMessagesByFlag(flags: Int): Flow<List<MessageEntity>>

    /**
     * Keeps rows holding all of minFlag but not all of superMask: minFlag 1 and superMask 3 keep
     * flags 1 and drop flags 3.
     */
    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&:minFlag = :minFlag AND m.flags&:superMask != :superMask ORDER BY m.date DESC")
    fun observeMessagesByFlagRange(minFlag: Int, superMask: Int): Flow<List<MessageEntity>>

    /**
     * With a single-bit mask, this lists the messages lacking that bit.
     */
    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&:flags != :flags ORDER BY m.date DESC")
    fun observeMessagesWithoutFlag(flags: Int): Flow<List<MessageEntity>>

    /**
     * A message counts as unread when bit 1 is clear. Only folders of standard type inbox are
     * counted, with one row for each folder_uuid that has any.
     */
    @Query("SELECT m.folder_uuid,m.folder_standard_type, COUNT(*) as unread_count FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type = \"inbox\" AND m.flags&1 != 1 GROUP BY folder_uuid")
    fun observeUnreadCount(): Flow<List<UnreadCountInFolder>>

    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = :folderUuid ORDER BY m.date DESC")
    fun observeMessagesByFolder(folderUuid: String): Flow<List<MessageEntity>>

    /**
     * Both terms are LIKE substrings, so an empty term matches any non-null column, and % or _
     * inside a term act as wildcards. Sender or sm_from must hold from, and one of sm_to, cc or
     * bcc must hold recipients.
     */
    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.account = :account AND (m.sender LIKE '%' || :from || '%' OR m.sm_from LIKE '%' || :from || '%') AND (m.sm_to LIKE '%' || :recipients || '%' OR m.cc LIKE '%' || :recipients || '%' OR m.bcc LIKE '%' || :recipients || '%')")
    fun searchUnreadMessages(account: String, from: String, recipients: String): Flow<List<MessageEntity>>

    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (:standardTypes) AND m.flags&:flags = :flags AND m.flags&:superMask != :superMask ORDER BY m.date DESC")
    fun observeMessagesByTypesAndFlags(flags: Int, superMask: Int, standardTypes: List<String>): Flow<List<MessageEntity>>

    /**
     * An empty standardTypes list makes IN match nothing, so the Flow emits empty lists.
     */
    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (:standardTypes) ORDER BY m.date DESC")
    fun observeMessagesByTypes(standardTypes: List<String>): Flow<List<MessageEntity>>

    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = :folderUuid AND m.flags&:flags != :flags ORDER BY m.date DESC")
    fun observeMessagesByFolderWithoutFlag(flags: Int, folderUuid: String): Flow<List<MessageEntity>>

    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (:standardTypes) AND m.flags&:flags != :flags ORDER BY m.date DESC")
    fun observeMessagesByTypesWithoutFlag(flags: Int, standardTypes: List<String>): Flow<List<MessageEntity>>

    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (:standardTypes) AND m.flags&:flags = :flags ORDER BY m.date DESC")
    fun observeMessagesByTypesAndFlag(flags: Int, standardTypes: List<String>): Flow<List<MessageEntity>>

    /**
     * The folder form of observeMessagesByFlagRange: all of flags held, not all of flagsSuper.
     */
    @Query("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = :folderUuid AND m.flags&:flags = :flags AND m.flags&:flagsSuper != :flagsSuper ORDER BY m.date DESC")
    fun observeMessagesByFolderFlags(flags: Int, flagsSuper: Int, folderUuid: String): Flow<List<MessageEntity>>
}
