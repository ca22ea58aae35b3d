package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.SignatureEntity;

/**
 * Room update adapter for signature rows. Binding order must match the placeholders in
 * createQuery: eight SET values as parameters 1 to 8, then the key as parameter 9 for WHERE.
 */
public final class SignatureUpdater extends EntityDeletionOrUpdateAdapter<SignatureEntity> {
    public SignatureUpdater(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SignatureEntity signatureEntity) {
        SignatureEntity signatureEntity2 = signatureEntity;
        Long l = signatureEntity2.getPkey();
        if (l == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, l.longValue());
        }
        String str = signatureEntity2.getUuid();
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        String str2 = signatureEntity2.getSid();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
        String str3 = signatureEntity2.getTitle();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str3);
        }
        String str4 = signatureEntity2.getContent();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str4);
        }
        // type is read through its getter, while the other fields are read directly.
        if (signatureEntity2.getType() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, signatureEntity2.getType());
        }
        String str5 = signatureEntity2.getAccount();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, str5);
        }
        // sort is a primitive, so it is always bound and never NULL.
        supportSQLiteStatement.bindLong(8, signatureEntity2.getSort());
        // Parameter 9 repeats pkey for the WHERE clause, so `_id` is set to its own value. With a
        // null pkey no row matches and nothing changes.
        Long l2 = signatureEntity2.getPkey();
        if (l2 == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindLong(9, l2.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo its changes with an
        // error.
        return "UPDATE OR ABORT `signature` SET `_id` = ?,`uuid` = ?,`sid` = ?,`title` = ?,`content` = ?,`type` = ?,`account` = ?,`sort` = ? WHERE `_id` = ?";
    }
}
