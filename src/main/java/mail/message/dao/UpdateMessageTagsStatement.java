/*
 * Supplies a reusable UPDATE that stores a new tags string for a message by uuid, skipping the row
 * when its tags already equal the third parameter.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateMessageTagsStatement extends SharedSQLiteStatement {
    public UpdateMessageTagsStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE message SET tags = ? WHERE uuid = ? AND tags != ?";
    }
}
