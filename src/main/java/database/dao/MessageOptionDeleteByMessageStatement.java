/*
 * Holds the reusable delete that removes every option row of one message, matched by the message
 * uuid bound as its single argument.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

public final class MessageOptionDeleteByMessageStatement extends SharedSQLiteStatement {
    public MessageOptionDeleteByMessageStatement(final JMCoreDb __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM message_option WHERE message_uuid = ?";
    }
}
