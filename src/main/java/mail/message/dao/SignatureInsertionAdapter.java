/*
 * Writes TSignatureDef entities into signature_def. Room's EntityInsertionAdapter uses createQuery
 * to build the statement, then calls bind for each entity. Because of OR REPLACE, a row that
 * breaks a uniqueness constraint replaces the old row instead of failing.
 */
package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.TSignatureDef;

public final class SignatureInsertionAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `signature_def` (`account`,`def_sid`) VALUES (?,?)";
    }

    public SignatureInsertionAdapter(FMCoreDb mailAppDatabase) {
        super(mailAppDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Placeholders are 1-based: account goes to 1 and def_sid to 2, and a null field is bound
        // as SQL NULL.
        TSignatureDef cTSignatureDef = (TSignatureDef) obj;
        String account = cTSignatureDef.getAccount();
        if (account == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, account);
        }
        String defSid = cTSignatureDef.getDefSid();
        if (defSid == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, defSid);
        }
    }
}
