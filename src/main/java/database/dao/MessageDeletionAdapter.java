/*
 * Deletes the message row whose _id equals the entity's key, binding nothing else.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageEntity;

/**
 * Deletes one message row by its primary key.
 */
public final class MessageDeletionAdapter extends EntityDeletionOrUpdateAdapter<MessageEntity> {
    public MessageDeletionAdapter(JMCoreDb db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `message` WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // A null key binds NULL, which matches no row, so that entity deletes nothing and adds 0
        // to any count.
        if (value.getPkey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getPkey());
        }
    }
}
