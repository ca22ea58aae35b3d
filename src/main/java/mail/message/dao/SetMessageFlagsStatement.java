/*
 * Supplies a reusable UPDATE that ORs bits into one message's flags, and skips the row when its
 * masked flags already equal the fourth parameter.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class SetMessageFlagsStatement extends SharedSQLiteStatement {
    public SetMessageFlagsStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Example: with flags 4 and mask 2 in every mask slot, (4 & 2) = 0 differs from 2, so 4 |
        // 2 = 6 is stored.
        return "UPDATE message SET flags = (flags | ?) WHERE uuid = ? AND (flags & ?) != ?";
    }
}
