/*
 * Writes a whole FolderEntity as a new folder row: Room's insertion adapter compiles the text from
 * createQuery and calls bind for each entity before executing it. bind fills the twelve
 * placeholders in the same order as the column list, so adding or moving a column means changing
 * the query string and every index below together.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.FolderEntity;

public final class FolderInsertionAdapter extends EntityInsertionAdapter<FolderEntity> {
    public FolderInsertionAdapter(final JMCoreDb __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail this statement with
        // an error instead of replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `folder` (`_id`,`uuid`,`account`,`name`,`imap_path`,`imap_flag`,`imap_uid_next`,`imap_uid_validity`,`standard_type`,`sort`,`msg_count`,`unread_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
            final FolderEntity value) {
        // Each nullable getter is checked first: unboxing a null key into bindLong would throw,
        // and a missing value is written as SQL NULL instead.
        if (value.getPkey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, value.getPkey());
        }
        if (value.getUuid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, value.getUuid());
        }
        if (value.getAccount() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, value.getAccount());
        }
        if (value.getName() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, value.getName());
        }
        if (value.getImapPath() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, value.getImapPath());
        }
        if (value.getImapFlag() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, value.getImapFlag());
        }
        // The UID, sort and count values go straight through bindLong with no NULL branch, so
        // these columns never receive NULL from this adapter.
        statement.bindLong(7, value.getImapUidNext());
        statement.bindLong(8, value.getImapUidValidity());
        if (value.getStandardType() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, value.getStandardType());
        }
        statement.bindLong(10, value.getSort());
        statement.bindLong(11, value.getMsgCount());
        statement.bindLong(12, value.getUnreadCount());
    }
}
