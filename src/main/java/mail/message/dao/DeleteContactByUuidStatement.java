/*
 * Supplies a reusable DELETE for contact rows matching the uuid bound at index 1; an unknown uuid
 * deletes nothing and leaves the table unchanged.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class DeleteContactByUuidStatement extends SharedSQLiteStatement {
    public DeleteContactByUuidStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM contact WHERE uuid = ?";
    }
}
