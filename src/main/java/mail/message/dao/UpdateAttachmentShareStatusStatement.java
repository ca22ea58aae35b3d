/*
 * Supplies a reusable UPDATE of share_status for attachments matching content_id; rows whose
 * share_status already equals the third parameter are skipped and are not counted as changed.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateAttachmentShareStatusStatement extends SharedSQLiteStatement {
    public UpdateAttachmentShareStatusStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE attachment SET share_status=? WHERE content_id=? AND share_status!=?";
    }
}
