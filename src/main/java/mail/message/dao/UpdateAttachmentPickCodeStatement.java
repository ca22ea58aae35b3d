/*
 * Supplies a reusable UPDATE of an attachment's need_pick_code by uuid; a row already equal to the
 * third parameter is not written, so the reported change count is zero.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateAttachmentPickCodeStatement extends SharedSQLiteStatement {
    public UpdateAttachmentPickCodeStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE attachment SET need_pick_code=? WHERE uuid=? AND need_pick_code!=?";
    }
}
