/*
 * Reusable DELETE that removes every attachment row belonging to one message, once the message
 * uuid is bound to its single placeholder.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings("unchecked")
public final class AttachmentDeleteByMessageStatement extends SharedSQLiteStatement {
    public AttachmentDeleteByMessageStatement(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM attachment WHERE message_uuid = ?";
    }
}
