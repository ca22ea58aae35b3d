/*
 * Reusable UPDATE that ORs bits into one message's flags by uuid; with the same mask in
 * placeholders 1, 3 and 4 it skips rows already holding every bit, e.g. flags 0b0100 and mask
 * 0b0110 give 0b0110.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings("unchecked")
public final class MessageAddFlagsStatement extends SharedSQLiteStatement {
    public MessageAddFlagsStatement(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE message SET flags = (flags | ?) WHERE uuid = ? AND (flags & ?) != ?";
    }
}
