/*
 * Inserts or replaces one row of the message_fts table from a TMessageFts, binding its five fields
 * in the column order of the INSERT.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.TMessageFts;

/**
 * Writes one full-text index row; a rowId of 0 becomes NULL, so SQLite assigns a new rowid.
 */
public final class MessageFtsInsertAdapter extends EntityInsertionAdapter<TMessageFts> {
    public MessageFtsInsertAdapter(JMCoreDb db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // OR REPLACE overwrites an existing row with the same rowid instead of failing; for
        // example, rowId 42 replaces the index text stored in row 42.
        return "INSERT OR REPLACE INTO `message_fts` (`address_fts`,`subject_fts`,`rowid`,`msg_body_fts`,`att_fts`) VALUES (?,?,nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, TMessageFts value) {
        if (value.getAddressFts() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getAddressFts());
        }
        if (value.getSubjectFts() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getSubjectFts());
        }
        // rowId is bound as a plain long with no null branch; the nullif in the SQL handles the
        // third slot.
        stmt.bindLong(3, value.getRowId());
        if (value.getMsgBodyFts() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getMsgBodyFts());
        }
        if (value.getAttFts() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getAttFts());
        }
    }
}
