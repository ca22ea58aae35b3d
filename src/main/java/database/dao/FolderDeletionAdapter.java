/*
 * Deletes one folder row by its key: Room calls createQuery for the SQL text and bind for each
 * entity, so the entity's key is the only value that reaches the statement.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.FolderEntity;

public final class FolderDeletionAdapter extends EntityDeletionOrUpdateAdapter<FolderEntity> {
    public FolderDeletionAdapter(final JMCoreDb __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `folder` WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
            final FolderEntity value) {
        // A null key binds SQL NULL, and `_id = NULL` is never true in SQL, so such an entity
        // deletes no row.
        if (value.getPkey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.getPkey());
        }
    }
}
