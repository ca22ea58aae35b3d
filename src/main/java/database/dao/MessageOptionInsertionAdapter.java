/*
 * Writes a MessageOptionEntity as a new message_option row: Room's insertion adapter compiles
 * createQuery's text and calls bind for each entity, filling the six placeholders in column-list
 * order. OR ABORT fails the statement on a constraint conflict instead of replacing a row.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageOptionEntity;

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
        if (value.getPkey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.getPkey());
        }
        if (value.getAccountEmail() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getAccountEmail());
        }
        if (value.getMessageUuid() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getMessageUuid());
        }
        // option is bound with bindLong and has no NULL branch, so this column never receives NULL
        // here.
        statement.bindLong(4, value.getOption());
        if (value.getTargetFolderUuid() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getTargetFolderUuid());
        }
        // SQLite has no boolean type, so the force flag is stored as an integer: true becomes 1
        // and false becomes 0.
        final int _tmp = value.getForceDelete() ? 1 : 0;
        statement.bindLong(6, _tmp);
    }
}
