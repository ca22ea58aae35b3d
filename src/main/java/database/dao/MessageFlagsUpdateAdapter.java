/*
 * Writes only the flags of a message row chosen by `_id`, taking both values from an IdFlagsRow,
 * so every other message column is left as it is.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.IdFlagsRow;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings("unchecked")
public final class MessageFlagsUpdateAdapter extends EntityDeletionOrUpdateAdapter<IdFlagsRow> {
    public MessageFlagsUpdateAdapter(JMCoreDb database) {
        super(database);
    }
    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `message` SET `_id` = ?,`flags` = ? WHERE `_id` = ?";
    }

    /**
     * The id fills the SET placeholder 1 and the WHERE placeholder 3, so the key is rewritten to
     * itself; a null id matches no row and nothing changes.
     */
    @Override
    public void bind(SupportSQLiteStatement stmt, IdFlagsRow value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        // Flags bind directly as a number with no null branch.
        stmt.bindLong(2, value.getFlags());
        if (value.getId() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindLong(3, value.getId());
        }
    }
}
