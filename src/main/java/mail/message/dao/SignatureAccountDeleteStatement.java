/*
 * Reusable delete that removes every signature row for one account; the caller binds the account
 * to parameter 1.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class SignatureAccountDeleteStatement extends SharedSQLiteStatement {
  public SignatureAccountDeleteStatement(final FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM signature WHERE account = ?";
    return query;
  }
}
