/*
 * Supplies a reusable UPDATE of a message's detail_loaded value by uuid; the third parameter guard
 * skips a row already holding that value, so no redundant write happens.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateMessageDetailLoadedStatement extends SharedSQLiteStatement {
    public UpdateMessageDetailLoadedStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE message SET detail_loaded = ? WHERE uuid = ? AND detail_loaded != ?";
    }
}
