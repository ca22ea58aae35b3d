/*
 * Reusable UPDATE that clears bits from one message's flags by uuid; with the same mask in
 * placeholders 1, 3 and 4 it runs only when every mask bit is set, e.g. flags 0b0111 and mask
 * 0b0011 give 0b0100.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings({"unchecked","deprecation"})
public final class MessageRemoveFlagsStatement extends SharedSQLiteStatement {
    public MessageRemoveFlagsStatement(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        final String query = "UPDATE message SET flags = (flags & ~?) WHERE uuid = ? AND (flags & ?) = ?";
        return query;
    }
}
