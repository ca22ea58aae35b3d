/*
 * Supplies a reusable UPDATE that writes share_status, expire_time and need_pick_code on
 * attachments by content_id; parameters five to seven form a guard, so a row is written only when
 * at least one of the three differs from them.
 */
package mail.message.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class UpdateAttachmentShareAndExpireStatement extends SharedSQLiteStatement {
    public UpdateAttachmentShareAndExpireStatement(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE attachment SET share_status=?, expire_time=?, need_pick_code=? WHERE content_id=? AND (share_status!=? OR expire_time!=? OR need_pick_code!=?)";
    }
}
