/*
 * Inserts one Attachment row, binding its fifteen columns from the entity's getters in exactly the
 * order the column list names them.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Attachment;

@SuppressWarnings("unchecked")
public final class AttachmentInsertAdapter extends EntityInsertionAdapter<Attachment> {
    public AttachmentInsertAdapter(JMCoreDb database) {
        super(database);
    }
    @Override
    public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a table constraint, such as a duplicate `_id`,
        // fail the statement with an exception instead of replacing or skipping the existing row.
        return "INSERT OR ABORT INTO `attachment` (`_id`,`uuid`,`name`,`filename`,`mime_type`,`file_length`,`inline`,`content_id`,`encoding`,`charset`,`part_id`,`message_uuid`,`folder_uuid`,`account`,`message_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Attachment value) {
        // Placeholder indexes are 1-based and follow the column list, so each getter must go to
        // its column's position; `mime_type` is the fifth column, so its value binds to index 5.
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
        // File length and message date are bound directly with no null branch, so the entity must
        // always supply a number for them.
        stmt.bindLong(6, value.getFileLength());
        // The boolean is stored as an integer: true binds 1 and false binds 0.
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
        // Message date fills the fifteenth and last placeholder, matching the last column in the
        // list.
        stmt.bindLong(15, value.getMessageDate());
    }
}
