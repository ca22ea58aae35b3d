/*
 * Deletes one attachment row by its primary key: the base adapter prepares this DELETE once and
 * calls bind for each entity to fill the single placeholder.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Attachment;

@SuppressWarnings("unchecked")
public final class AttachmentDeleteAdapter extends EntityDeletionOrUpdateAdapter<Attachment> {
    public AttachmentDeleteAdapter(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `attachment` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Attachment value) {
        // A null id binds NULL, and `_id = NULL` is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
    }

}
