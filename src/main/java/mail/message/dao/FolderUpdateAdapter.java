/*
 * Binds a FolderEntity to an UPDATE OR ABORT that rewrites all fifteen folder columns on the row
 * whose _id equals the entity's key, which is bound again as placeholder 16. String fields and the
 * key bind NULL when absent, while fid, sort, the two counts and size are bound directly as longs.
 * A constraint failure aborts the update.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.FolderEntity;

public final class FolderUpdateAdapter extends EntityDeletionOrUpdateAdapter<FolderEntity> {
  public FolderUpdateAdapter(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `folder` SET `_id` = ?,`uuid` = ?,`account` = ?,`fid` = ?,`name` = ?,`imap_path` = ?,`standard_type` = ?,`sort` = ?,`msg_count` = ?,`unread_count` = ?,`size` = ?,`hidden` = ?,`flags` = ?,`flag_color` = ?,`enable` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FolderEntity entity) {
    if (entity.getPkey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getPkey());
    }
    if (entity.getUuid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getUuid());
    }
    if (entity.getAccount() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getAccount());
    }
    stmt.bindLong(4, entity.getFid());
    if (entity.getName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getName());
    }
    if (entity.getImapPath() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getImapPath());
    }
    if (entity.getStandardType() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.getStandardType());
    }
    stmt.bindLong(8, entity.getSort());
    stmt.bindLong(9, entity.getMsgCount());
    stmt.bindLong(10, entity.getUnreadCount());
    stmt.bindLong(11, entity.getSize());
    // SQLite has no boolean type, so hidden is stored as 1 for true and 0 for false.
    final int _tmp;
    _tmp = entity.getHidden() ? 1 : 0;
    stmt.bindLong(12, _tmp);
    if (entity.getFlags() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, entity.getFlags());
    }
    if (entity.getFlagColor() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, entity.getFlagColor());
    }
    final int _tmp_1;
    // enable uses the same 1/0 encoding as hidden.
    _tmp_1 = entity.getEnable() ? 1 : 0;
    stmt.bindLong(15, _tmp_1);
    // Placeholder 16 is the WHERE key; a null key matches no row, so nothing is updated.
    if (entity.getPkey() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindLong(16, entity.getPkey());
    }
  }
}
