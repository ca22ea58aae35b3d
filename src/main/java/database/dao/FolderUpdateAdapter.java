/*
 * Rewrites an existing folder row from a FolderEntity: Room's update adapter compiles
 * createQuery's text and calls bind for each entity. The first twelve placeholders set every
 * column, the key included, and the thirteenth, bound from the same key, picks the row in the
 * WHERE clause, so the row is found and rewritten with its own key. Positions must follow the SET
 * list order exactly.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.FolderEntity;

public final class FolderUpdateAdapter extends EntityDeletionOrUpdateAdapter<FolderEntity> {
    public FolderUpdateAdapter(final JMCoreDb __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict caused by the new values fail the statement instead
        // of replacing another row.
        return "UPDATE OR ABORT `folder` SET `_id` = ?,`uuid` = ?,`account` = ?,`name` = ?,`imap_path` = ?,`imap_flag` = ?,`imap_uid_next` = ?,`imap_uid_validity` = ?,`standard_type` = ?,`sort` = ?,`msg_count` = ?,`unread_count` = ? WHERE `_id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement,
            final FolderEntity value) {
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
        // As in the insert, the UID, sort and count values are bound with bindLong and have no
        // NULL branch.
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
        // The key is bound a second time as the WHERE argument; a null key binds NULL there, `_id
        // = NULL` matches no row, and nothing is updated.
        if (value.getPkey() == null) {
            statement.bindNull(13);
        } else {
            statement.bindLong(13, value.getPkey());
        }
    }
}
