package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

/**
 * Deletes the full-text index row of one message rowid.
 */
public final class MessageFtsDeleteByRowIdStatement extends SharedSQLiteStatement {
    public MessageFtsDeleteByRowIdStatement(JMCoreDb db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM message_fts WHERE rowid = ?";
    }
}
