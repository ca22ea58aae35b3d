/*
 * Binds an Account to a Room delete statement that removes the account row whose _id equals the
 * entity's key; no other field is read.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.Account;

public final class AccountDeleteAdapter extends EntityDeletionOrUpdateAdapter<Account> {
  public AccountDeleteAdapter(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `account` WHERE `_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Account entity) {
    // A null key binds NULL, and `_id = NULL` is never true in SQL, so deleting such an entity
    // removes no row.
    if (entity.getPkey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getPkey());
    }
  }
}
