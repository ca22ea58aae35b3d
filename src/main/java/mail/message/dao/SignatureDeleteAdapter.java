/*
 * Deletes one signature row per entity, matching on its _id key.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.TSignature;

public final class SignatureDeleteAdapter extends EntityDeletionOrUpdateAdapter<TSignature> {
  public SignatureDeleteAdapter(final FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `signature` WHERE `_id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final TSignature entity) {
    // A null key binds NULL, and since `_id = NULL` is never true in SQL, such an entity deletes
    // no row.
    if (entity.getPkey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPkey());
    }
  }
}
