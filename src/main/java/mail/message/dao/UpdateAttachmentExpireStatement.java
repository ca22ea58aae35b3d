/*
 * Supplies a reusable UPDATE that sets expire_time and need_pick_code on attachments by
 * content_id; guard parameters four and five skip rows that already hold both of those values.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateAttachmentExpireStatement extends SharedSQLiteStatement {
    public UpdateAttachmentExpireStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE attachment SET expire_time=?, need_pick_code=? WHERE content_id=? AND (expire_time!=? OR need_pick_code!=?)";
    }
}
