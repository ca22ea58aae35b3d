package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageOptionEntity;

/**
 * Inserts message_option rows. With OR ABORT, a constraint conflict throws instead of overwriting
 * an existing row.
 */
public final class MessageOptionInsertionAdapter extends EntityInsertionAdapter<MessageOptionEntity> {
    public MessageOptionInsertionAdapter(final JMCoreDb __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR ABORT INTO `message_option` (`_id`,`account`,`message_uuid`,`option`,`target_folder_uuid`,`force_delete`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
            final MessageOptionEntity value) {
        // Bind indexes must match the column order in createQuery.
        if (value.pkey == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.pkey);
        }
        if (value.account == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.account);
        }
        if (value.messageUuid == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.messageUuid);
        }
        statement.bindLong(4, value.option);
        if (value.targetFolderUuid == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.targetFolderUuid);
        }
        // forceDelete is stored as 1 or 0.
        final int _tmp = value.forceDelete ? 1 : 0;
        statement.bindLong(6, _tmp);
    }
}
