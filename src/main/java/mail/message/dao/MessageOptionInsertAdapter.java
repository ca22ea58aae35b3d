/*
 * Binds a MessageOptionEntity to the six placeholders of an INSERT OR ABORT into message_option,
 * in the query's column order; a constraint failure aborts the insert instead of replacing the
 * row.
 */
package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.MessageOptionEntity;

public final class MessageOptionInsertAdapter extends EntityInsertionAdapter<MessageOptionEntity> {
  public MessageOptionInsertAdapter(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `message_option` (`_id`,`account`,`message_uuid`,`option`,`target_folder_uuid`,`force_delete`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, MessageOptionEntity entity) {
    if (entity.getPkey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getPkey());
    }
    // getAccountEmail fills the account column, so the getter name and the column name differ.
    if (entity.getAccountEmail() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getAccountEmail());
    }
    if (entity.getMessageUuid() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getMessageUuid());
    }
    // option is bound directly as a number, with no null branch.
    stmt.bindLong(4, entity.getOption());
    if (entity.getTargetFolderUuid() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getTargetFolderUuid());
    }
    // force_delete is stored as 1 for true and 0 for false, since SQLite has no boolean type.
    final int _tmp;
    _tmp = entity.getForceDelete() ? 1 : 0;
    stmt.bindLong(6, _tmp);
  }
}
