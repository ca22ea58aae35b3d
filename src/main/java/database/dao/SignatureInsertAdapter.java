/*
 * Room insertion adapter that writes one SignatureEntity per insert into the signature table,
 * binding its eight fields to the placeholders in the order the SQL lists them.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.SignatureEntity;

public final class SignatureInsertAdapter extends EntityInsertionAdapter<SignatureEntity> {
    public SignatureInsertAdapter(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR ABORT fails the statement with an exception on a constraint conflict, leaving the
        // existing row as it was.
        return "INSERT OR ABORT INTO `signature` (`_id`,`uuid`,`sid`,`title`,`content`,`type`,`account`,`sort`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, SignatureEntity signatureEntity) {
        // The entity's pkey fills _id, and a null key binds SQL NULL.
        if (signatureEntity.getPkey() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, signatureEntity.getPkey().longValue());
        }
        // Each nullable string binds NULL when absent; indices are 1-based and follow the column
        // list.
        if (signatureEntity.getUuid() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, signatureEntity.getUuid());
        }
        if (signatureEntity.getSid() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, signatureEntity.getSid());
        }
        if (signatureEntity.getTitle() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, signatureEntity.getTitle());
        }
        if (signatureEntity.getContent() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, signatureEntity.getContent());
        }
        if (signatureEntity.getType() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, signatureEntity.getType());
        }
        if (signatureEntity.getAccount() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, signatureEntity.getAccount());
        }
        // sort is a primitive, so it is always bound.
        supportSQLiteStatement.bindLong(8, signatureEntity.getSort());
    }
}
