package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

/**
 * Deletes the full-text index row of one message rowid.
 */
public final class MessageFtsDeleteStatement extends SharedSQLiteStatement {
    public MessageFtsDeleteStatement(FMCoreDb db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM message_fts WHERE rowid = ?";
    }
}
