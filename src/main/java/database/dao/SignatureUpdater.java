/*
 * Binds every column of a SignatureEntity into one UPDATE that rewrites the row whose _id equals
 * the entity's key, for Room to run per entity. Room calls bind before running the SQL from
 * createQuery, so bind's placeholder numbers must match the column order in that SQL.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.SignatureEntity;

public final class SignatureUpdater extends EntityDeletionOrUpdateAdapter<SignatureEntity> {
    public SignatureUpdater(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    /**
     * Placeholders 1 to 8 fill the SET list and 9 fills the WHERE clause; a null key binds NULL to
     * both, and since `_id` = NULL is never true, no row changes.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SignatureEntity signatureEntity) {
        SignatureEntity signatureEntity2 = signatureEntity;
        Long pkey = signatureEntity2.getPkey();
        if (pkey == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, pkey.longValue());
        }
        String uuid = signatureEntity2.getUuid();
        if (uuid == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, uuid);
        }
        String sid = signatureEntity2.getSid();
        if (sid == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, sid);
        }
        String title = signatureEntity2.getTitle();
        if (title == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, title);
        }
        String content = signatureEntity2.getContent();
        if (content == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, content);
        }
        // The type getter is called twice, once for the null check and once for the bound value.
        if (signatureEntity2.getType() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, signatureEntity2.getType());
        }
        String account = signatureEntity2.getAccount();
        if (account == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, account);
        }
        // Sort is bound without a null check.
        supportSQLiteStatement.bindLong(8, signatureEntity2.getSort());
        // The key is read again for the WHERE placeholder, so the row is matched by the same value
        // written back in position 1.
        Long wherePkey = signatureEntity2.getPkey();
        if (wherePkey == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindLong(9, wherePkey.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `signature` SET `_id` = ?,`uuid` = ?,`sid` = ?,`title` = ?,`content` = ?,`type` = ?,`account` = ?,`sort` = ? WHERE `_id` = ?";
    }
}
