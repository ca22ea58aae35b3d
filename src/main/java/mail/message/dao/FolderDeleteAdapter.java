/*
 * Deletes folder rows by primary key: Room's deletion adapter runs this DELETE once per entity,
 * binding its `_id` to the single placeholder; a null key binds NULL, which matches no row.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.FolderEntity;

public final class FolderDeleteAdapter extends EntityDeletionOrUpdateAdapter<FolderEntity> {
  public FolderDeleteAdapter(FMCoreDb database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `folder` WHERE `_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, FolderEntity value) {
    if (value.getPkey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, value.getPkey());
    }
  }
}
