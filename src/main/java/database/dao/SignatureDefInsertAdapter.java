/*
 * Binds a SignatureDefEntity's account and def_sid into an insert that overwrites any conflicting
 * signature_def row.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

public final class SignatureDefInsertAdapter extends EntityInsertionAdapter<SignatureDefEntity> {
    public SignatureDefInsertAdapter(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique or primary key and inserts this one,
        // so a repeated insert replaces rather than fails.
        return "INSERT OR REPLACE INTO `signature_def` (`account`,`def_sid`) VALUES (?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, SignatureDefEntity signatureDefEntity) {
        // A null account or def_sid binds SQL NULL.
        if (signatureDefEntity.getAccount() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, signatureDefEntity.getAccount());
        }
        if (signatureDefEntity.getDefSid() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, signatureDefEntity.getDefSid());
        }
    }
}
