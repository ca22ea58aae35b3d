/*
 * Supplies a reusable UPDATE that replaces a message's whole flags value by uuid, unlike the
 * bitwise set and clear statements; the third parameter skips rows already equal.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateMessageFlagsStatement extends SharedSQLiteStatement {
    public UpdateMessageFlagsStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE message SET flags = ? WHERE uuid = ? AND flags != ?";
    }
}
