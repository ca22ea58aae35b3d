/*
 * Supplies a shared DELETE that removes message rows whose uuid equals the single bound value; a
 * NULL binding matches no row.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class MessageDeleteStatement extends SharedSQLiteStatement {
  public MessageDeleteStatement(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM message WHERE uuid = ?";
    return _query;
  }
}
