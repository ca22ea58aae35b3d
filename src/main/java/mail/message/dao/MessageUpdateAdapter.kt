/*
 * Binds a MessageEntity into an UPDATE OR ABORT that rewrites all 27 message columns of the row
 * whose _id equals the entity's pkey. Parameters 1 to 27 use the same converters and positions as
 * MessageInsertionAdapter, and parameter 28 repeats pkey for the WHERE clause.
 * EntityDeletionOrUpdateAdapter calls bind for each entity and runs the statement. A constraint
 * violation aborts that update with an error.
 */
package mail.message.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.sina.mail.core.database.entity.SimpleAddressDbConverter
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.MessageEntity
import com.sina.mail.fmcore.database.entity.gson

public class MessageUpdateAdapter(
  @JvmField public val messageDao: MessageDaoImpl,
  database: FMCoreDb,
) : EntityDeletionOrUpdateAdapter<MessageEntity>(database) {
  /**
   * SET writes every column, including _id itself. The entity must therefore carry current values
   * for all fields, because any field left at a default overwrites what was stored.
   */
  public override fun createQuery(): String =
      "UPDATE OR ABORT `message` SET `_id` = ?,`uuid` = ?,`mid` = ?,`subject` = ?,`sketch` = ?,`date` = ?,`flags` = ?,`separately` = ?,`reply_to` = ?,`detail_loaded` = ?,`account` = ?,`folder_uuid` = ?,`folder_standard_type` = ?,`fid` = ?,`imap_folder_path` = ?,`imap_uid` = ?,`tags` = ?,`notification` = ?,`sendTime` = ?,`mailTrack` = ?,`mailTrackNotice` = ?,`netDiskTrack` = ?,`sender` = ?,`sm_from` = ?,`sm_to` = ?,`cc` = ?,`bcc` = ? WHERE `_id` = ?"

  /**
   * Positions 1 to 27 must stay in step with MessageInsertionAdapter.bind and the SET list.
   * Position 28 is the WHERE key.
   */
  public override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity) {
    if (entity.pkey == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.pkey!!)
    }
    if (entity.uuid == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.uuid)
    }
    if (entity.mid == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, entity.mid)
    }
    if (entity.subject == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, entity.subject)
    }
    if (entity.sketch == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, entity.sketch)
    }
    statement.bindLong(6, entity.date)
    statement.bindLong(7, entity.flags.toLong())
    // Booleans are bound as 0 or 1. For example, separately = false binds 0 at index 8.
    val _tmp: Int = if (entity.separately) 1 else 0
    statement.bindLong(8, _tmp.toLong())
    statement.bindString(9, messageDao.addressConverter.listToString(entity.replyTo))
    val _tmp_1: Int = if (entity.detailLoaded) 1 else 0
    statement.bindLong(10, _tmp_1.toLong())
    if (entity.account == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, entity.account)
    }
    if (entity.folderUuid == null) {
      statement.bindNull(12)
    } else {
      statement.bindString(12, entity.folderUuid)
    }
    if (entity.folderStandardType == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, entity.folderStandardType)
    }
    statement.bindLong(14, entity.fid.toLong())
    if (entity.imapFolderPath == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, entity.imapFolderPath)
    }
    statement.bindLong(16, entity.imapUid)
    // Tags are stored as JSON; an empty list is written as "[]"
    val tagConverter = messageDao.tagConverter
    val tags = entity.tags
    // An empty tag list is written as "[]" without calling gson. Other lists are serialized with
    // tagConverter.type.
    val tagsJson: String = if (tags.isEmpty()) "[]" else gson.toJson(tags, tagConverter.type)
    statement.bindString(17, tagsJson)
    val _tmp_2: Int = if (entity.notification) 1 else 0
    statement.bindLong(18, _tmp_2.toLong())
    statement.bindLong(19, entity.sendTime)
    val _tmp_3: Int = if (entity.mailTrack) 1 else 0
    statement.bindLong(20, _tmp_3.toLong())
    val _tmp_4: Int = if (entity.mailTrackNotice) 1 else 0
    statement.bindLong(21, _tmp_4.toLong())
    val _tmp_5: Int = if (entity.netDiskTrack) 1 else 0
    statement.bindLong(22, _tmp_5.toLong())
    // A null addressBundle sets sender, sm_from, sm_to, cc and bcc to NULL in the updated row.
    if (entity.addressBundle == null) {
      statement.bindNull(23)
      statement.bindNull(24)
      statement.bindNull(25)
      statement.bindNull(26)
      statement.bindNull(27)
    } else {
      statement.bindString(23, SimpleAddressDbConverter.addressToString(entity.addressBundle.sender))
      statement.bindString(24,
          messageDao.addressConverter.listToString(entity.addressBundle.from))
      statement.bindString(25,
          messageDao.addressConverter.listToString(entity.addressBundle.to))
      statement.bindString(26,
          messageDao.addressConverter.listToString(entity.addressBundle.cc))
      statement.bindString(27,
          messageDao.addressConverter.listToString(entity.addressBundle.bcc))
    }
    // With a null pkey, WHERE _id = NULL is never true, so the statement changes no row instead of
    // failing.
    if (entity.pkey == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, entity.pkey!!)
    }
  }
}
