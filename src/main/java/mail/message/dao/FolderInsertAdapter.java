/*
 * Writes a FolderEntity as one new row of the folder table: Room's insertion adapter compiles the
 * INSERT below and calls bind for each entity, filling its 15 placeholders in the listed column
 * order. Null reference fields become SQL NULL, numbers are bound as longs, and the hidden and
 * enable flags are stored as 1 or 0.
 */
package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.FolderEntity;

public final class FolderInsertAdapter extends EntityInsertionAdapter<FolderEntity> {
  public FolderInsertAdapter(FMCoreDb database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint conflict, such as a duplicate primary key, abort this statement
    // and throw instead of replacing or skipping the row; earlier statements in the same
    // transaction are kept.
    return "INSERT OR ABORT INTO `folder` (`_id`,`uuid`,`account`,`fid`,`name`,`imap_path`,`standard_type`,`sort`,`msg_count`,`unread_count`,`size`,`hidden`,`flags`,`flag_color`,`enable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FolderEntity value) {
    // Placeholder indexes are 1-based and must stay in step with the column list in createQuery,
    // so adding a column means changing both places.
    if (value.getPkey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getPkey());
    }
    if (value.getUuid() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getUuid());
    }
    if (value.getAccount() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getAccount());
    }
    statement.bindLong(4, value.getFid());
    if (value.getName() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, value.getName());
    }
    if (value.getImapPath() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, value.getImapPath());
    }
    if (value.getStandardType() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, value.getStandardType());
    }
    statement.bindLong(8, value.getSort());
    statement.bindLong(9, value.getMsgCount());
    statement.bindLong(10, value.getUnreadCount());
    statement.bindLong(11, value.getSize());
    final int _tmp;
    _tmp = value.getHidden() ? 1 : 0;
    statement.bindLong(12, _tmp);
    if (value.getFlags() == null) {
      statement.bindNull(13);
    } else {
      statement.bindString(13, value.getFlags());
    }
    if (value.getFlagColor() == null) {
      statement.bindNull(14);
    } else {
      statement.bindString(14, value.getFlagColor());
    }
    final int _tmp_1;
    _tmp_1 = value.getEnable() ? 1 : 0;
    statement.bindLong(15, _tmp_1);
  }
}
