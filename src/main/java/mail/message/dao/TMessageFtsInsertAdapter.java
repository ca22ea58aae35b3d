/*
 * Feeds full-text index rows into message_fts, binding a row id plus address, subject, body and
 * attachment text for each TMessageFts that Room inserts.
 */
package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.TMessageFts;

public final class TMessageFtsInsertAdapter extends EntityInsertionAdapter<TMessageFts> {
    public TMessageFtsInsertAdapter(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, TMessageFts tMessageFts) {
        // The key is bound without a null check; the nullif in the SQL turns a 0 here into NULL.
        supportSQLiteStatement.bindLong(1, tMessageFts.getPkey());
        // Each text column binds NULL when its value is absent, so every placeholder is set even
        // when some text is missing.
        if (tMessageFts.getAddressFts() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, tMessageFts.getAddressFts());
        }
        if (tMessageFts.getSubjectFts() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, tMessageFts.getSubjectFts());
        }
        if (tMessageFts.getMsgBodyFts() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, tMessageFts.getMsgBodyFts());
        }
        if (tMessageFts.getAttFts() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, tMessageFts.getAttFts());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // nullif(?, 0) lets SQLite choose a new rowid when the key is 0. A non-zero key combined
        // with OR REPLACE overwrites any existing entry that has that rowid; for example, indexing
        // key 42 again replaces the old row 42.
        return "INSERT OR REPLACE INTO `message_fts` (`rowid`,`address_fts`,`subject_fts`,`msg_body_fts`,`att_fts`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
