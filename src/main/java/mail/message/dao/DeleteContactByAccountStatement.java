/*
 * Supplies a reusable DELETE that removes all contact rows of one account; the caller binds the
 * account at index 1 and releases the statement after executing it.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class DeleteContactByAccountStatement extends SharedSQLiteStatement {
    public DeleteContactByAccountStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM contact WHERE account = ?";
    }
}
