/*
 * Reusable UPDATE that replaces one message's flags by uuid; with the same value in placeholders 1
 * and 3 it skips rows whose flags already equal it.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings("unchecked")
public final class MessageFlagsUpdateStatement extends SharedSQLiteStatement {
    public MessageFlagsUpdateStatement(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE message SET flags = ? WHERE uuid = ? AND flags != ?";
    }

}
