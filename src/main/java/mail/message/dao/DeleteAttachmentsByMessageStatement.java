/*
 * Gives Room a shared DELETE that removes every attachment row whose message_uuid equals the value
 * bound at index 1; callers acquire, bind, execute and then release it.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class DeleteAttachmentsByMessageStatement extends SharedSQLiteStatement {
    public DeleteAttachmentsByMessageStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM attachment WHERE message_uuid = ?";
    }
}
