/*
 * Writes one Attachment row per call into the attachment table, for Room to use on insert.
 * createQuery supplies a twenty-column INSERT OR ABORT statement, and bind fills its placeholders
 * from the entity's getters in the same column order, so the two must change together. A conflict
 * on a unique or primary key aborts the statement rather than replacing the existing row.
 */
package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.Attachment;

public final class AttachmentInsertAdapter extends EntityInsertionAdapter<Attachment> {
  public AttachmentInsertAdapter(final FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // Placeholder n takes the nth listed column, so the 20 names here line up one to one with the
    // bind indexes below, from _id at 1 to sha1 at 20.
    return "INSERT OR ABORT INTO `attachment` (`_id`,`uuid`,`name`,`att_type`,`filename`,`mime_type`,`file_length`,`inline`,`content_id`,`download_url`,`imap_part_id`,`message_uuid`,`folder_uuid`,`account`,`message_date`,`track`,`need_pick_code`,`expire_time`,`share_status`,`sha1`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final Attachment entity) {
    // Nullable object fields are checked first so that a missing value goes in as SQL NULL, since
    // bindLong and bindString take actual values.
    if (entity.getPkey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPkey());
    }
    if (entity.getUuid() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getUuid());
    }
    if (entity.getName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getName());
    }
    statement.bindLong(4, entity.getAttType());
    if (entity.getFilename() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getFilename());
    }
    if (entity.getMimeType() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getMimeType());
    }
    statement.bindLong(7, entity.getFileLength());
    // SQLite has no boolean type, so inline is stored as 1 for true and 0 for false.
    final int _tmp = entity.getInline() ? 1 : 0;
    statement.bindLong(8, _tmp);
    if (entity.getContentId() == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, entity.getContentId());
    }
    if (entity.getDownloadUrl() == null) {
      statement.bindNull(10);
    } else {
      statement.bindString(10, entity.getDownloadUrl());
    }
    if (entity.getImapPartId() == null) {
      statement.bindNull(11);
    } else {
      statement.bindString(11, entity.getImapPartId());
    }
    if (entity.getMessageUuid() == null) {
      statement.bindNull(12);
    } else {
      statement.bindString(12, entity.getMessageUuid());
    }
    if (entity.getFolderUuid() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, entity.getFolderUuid());
    }
    if (entity.getAccount() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, entity.getAccount());
    }
    statement.bindLong(15, entity.getMessageDate());
    if (entity.getTrack() == null) {
      statement.bindNull(16);
    } else {
      statement.bindString(16, entity.getTrack());
    }
    // The cloud extension fills columns 17 to 20 as a group. When it is absent, all four are NULL,
    // so a plain attachment has no cloud data. When it is present, needPickCode false becomes 0,
    // and only sha1 may still be NULL.
    final Attachment.CloudAttExt _tmpCloudAttExt = entity.getCloudAttExt();
    if (_tmpCloudAttExt != null) {
      final int _tmp_1 = _tmpCloudAttExt.getNeedPickCode() ? 1 : 0;
      statement.bindLong(17, _tmp_1);
      statement.bindLong(18, _tmpCloudAttExt.getExpireTime());
      statement.bindLong(19, _tmpCloudAttExt.getSharedStatus());
      if (_tmpCloudAttExt.getSha1() == null) {
        statement.bindNull(20);
      } else {
        statement.bindString(20, _tmpCloudAttExt.getSha1());
      }
    } else {
      statement.bindNull(17);
      statement.bindNull(18);
      statement.bindNull(19);
      statement.bindNull(20);
    }
  }
}
