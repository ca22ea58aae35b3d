/*
 * Rewrites every column of an existing attachment row chosen by `_id`. The bound entity supplies
 * both the new values and, through a trailing placeholder, the key that picks the row.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Attachment;

@SuppressWarnings("unchecked")
public final class AttachmentUpdateAdapter extends EntityDeletionOrUpdateAdapter<Attachment> {
    public AttachmentUpdateAdapter(JMCoreDb database) {
        super(database);
    }
    @Override
    public String createQuery() {
        // UPDATE OR ABORT fails the statement if the new values break a constraint; `_id` is also
        // set, to the same value it is matched on, so the key itself does not change.
        return "UPDATE OR ABORT `attachment` SET `_id` = ?,`uuid` = ?,`name` = ?,`filename` = ?,`mime_type` = ?,`file_length` = ?,`inline` = ?,`content_id` = ?,`encoding` = ?,`charset` = ?,`part_id` = ?,`message_uuid` = ?,`folder_uuid` = ?,`account` = ?,`message_date` = ? WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Attachment value) {
        // Placeholders 1 to 15 follow the SET list in order, the same layout the insert adapter
        // uses for its columns.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        if (value.getUuid() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getUuid());
        }
        if (value.getName() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getName());
        }
        if (value.getFilename() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getFilename());
        }
        if (value.getMimeType() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getMimeType());
        }
        // Length and message date bind with no null check, and the inline flag binds as 1 for true
        // or 0 for false.
        stmt.bindLong(6, value.getFileLength());
        stmt.bindLong(7, value.getInline() ? 1L : 0L);
        if (value.getContentId() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getContentId());
        }
        if (value.getEncoding() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getEncoding());
        }
        if (value.getCharset() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getCharset());
        }
        if (value.getPartId() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getPartId());
        }
        if (value.getMessageUuid() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getMessageUuid());
        }
        if (value.getFolderUuid() == null) {
            stmt.bindNull(13);
        } else {
            stmt.bindString(13, value.getFolderUuid());
        }
        if (value.getAccount() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getAccount());
        }
        stmt.bindLong(15, value.getMessageDate());
        // The id binds a second time to placeholder 16 for the WHERE clause; a null id gives `_id
        // = NULL`, which matches no row, so nothing is updated.
        if (value.getId() == null) {
            stmt.bindNull(16);
        } else {
            stmt.bindLong(16, value.getId());
        }
    }

}
