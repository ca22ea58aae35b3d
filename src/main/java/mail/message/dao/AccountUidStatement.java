/*
 * Supplies a shared UPDATE that sets uid on every account row whose email matches; callers bind
 * uid first, then email.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class AccountUidStatement extends SharedSQLiteStatement {
  public AccountUidStatement(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "UPDATE account SET uid = ? WHERE email = ?";
    return _query;
  }
}
