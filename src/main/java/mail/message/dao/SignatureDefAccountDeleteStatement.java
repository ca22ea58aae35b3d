/*
 * Reusable delete that clears the signature_def rows of one account, bound as parameter 1; Room
 * shares one compiled statement across calls.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class SignatureDefAccountDeleteStatement extends SharedSQLiteStatement {
  public SignatureDefAccountDeleteStatement(final FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM signature_def WHERE account =?";
    return query;
  }
}
