/*
 * Writes only the flags of message rows from IdFlagsRow values, so Room can apply partial updates
 * without loading whole MessageEntity objects.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.IdFlagsRow;

import com.sina.mail.fmcore.database.FMCoreDb;

public final class MessageFlagsUpdateAdapter extends EntityDeletionOrUpdateAdapter<IdFlagsRow> {
    public MessageFlagsUpdateAdapter(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, IdFlagsRow idFlagsRow) {
        // The id fills the SET `_id` slot here and the WHERE slot below, so the row keeps its key;
        // a null id matches no row.
        Long id = idFlagsRow.getId();
        if (id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, id);
        }
        supportSQLiteStatement.bindLong(2, idFlagsRow.getFlags());
        Long whereId = idFlagsRow.getId();
        if (whereId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindLong(3, whereId);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT fails the statement with an error on a constraint conflict rather than silently
        // skipping the row.
        return "UPDATE OR ABORT `message` SET `_id` = ?,`flags` = ? WHERE `_id` = ?";
    }
}
