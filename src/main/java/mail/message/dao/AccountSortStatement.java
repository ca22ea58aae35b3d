/*
 * Supplies a shared UPDATE that sets sort on accounts with a given email, skipping rows whose sort
 * already equals the third bound value.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class AccountSortStatement extends SharedSQLiteStatement {
  public AccountSortStatement(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE account SET sort = ? WHERE email = ? AND sort != ?";
    return _query;
  }
}
