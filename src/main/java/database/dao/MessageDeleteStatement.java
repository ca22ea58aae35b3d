/*
 * Reusable DELETE that removes the message row whose uuid is bound to its single placeholder; a
 * uuid that matches no row deletes nothing.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings("unchecked")
public final class MessageDeleteStatement extends SharedSQLiteStatement {
    public MessageDeleteStatement(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM message WHERE uuid = ?";
    }
}
