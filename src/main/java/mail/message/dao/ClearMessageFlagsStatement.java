/*
 * Supplies Room a reusable UPDATE that clears the bound bits from one message's flags, and only
 * for rows whose masked flags equal the fourth parameter.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class ClearMessageFlagsStatement extends SharedSQLiteStatement {
    public ClearMessageFlagsStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Example: with flags 6 and mask 2 in parameters one, three and four, (6 & 2) = 2 passes
        // the test and 6 & ~2 = 4 is stored.
        return "UPDATE message SET flags = (flags & ~?) WHERE uuid = ? AND (flags & ?) = ?";
    }
}
