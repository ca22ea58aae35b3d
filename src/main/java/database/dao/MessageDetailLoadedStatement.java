/*
 * Reusable UPDATE that sets one message's detail_loaded value by uuid, skipping rows that already
 * hold it when placeholders 1 and 3 get the same value.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings("unchecked")
public final class MessageDetailLoadedStatement extends SharedSQLiteStatement {
    public MessageDetailLoadedStatement(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE message SET detail_loaded = ? WHERE uuid = ? AND detail_loaded != ?";
    }
}
