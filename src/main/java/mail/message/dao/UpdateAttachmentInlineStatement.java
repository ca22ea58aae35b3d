/*
 * Supplies a reusable UPDATE of an attachment's inline value by uuid; when the row already matches
 * the third parameter, it is left untouched and zero changed rows are reported.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateAttachmentInlineStatement extends SharedSQLiteStatement {
    public UpdateAttachmentInlineStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE attachment SET inline=? WHERE uuid=? AND inline!=?";
    }
}
