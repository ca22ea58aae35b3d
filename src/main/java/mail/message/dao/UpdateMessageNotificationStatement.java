/*
 * Supplies a reusable UPDATE of a message's notification value by uuid; a row whose notification
 * already equals the third parameter is neither written nor counted as changed.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateMessageNotificationStatement extends SharedSQLiteStatement {
    public UpdateMessageNotificationStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE message SET notification = ? WHERE uuid = ? AND notification != ?";
    }
}
