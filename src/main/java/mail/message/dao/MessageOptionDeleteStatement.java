/*
 * Supplies a shared DELETE that removes every message_option row linked to the bound message_uuid;
 * MessageOptionDaoImpl.delete binds and runs it.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class MessageOptionDeleteStatement extends SharedSQLiteStatement {
  public MessageOptionDeleteStatement(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM message_option WHERE message_uuid = ?";
    return _query;
  }
}
