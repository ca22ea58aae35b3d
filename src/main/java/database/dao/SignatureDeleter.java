/*
 * Deletes one signature row by its _id: Room calls bind to put the entity's key into the single
 * placeholder of the DELETE from createQuery.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.SignatureEntity;

public final class SignatureDeleter extends EntityDeletionOrUpdateAdapter<SignatureEntity> {
    public SignatureDeleter(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, SignatureEntity signatureEntity) {
        // The key comes from getPkey; a null key binds NULL, which no `_id` equals, so nothing is
        // deleted.
        Long l = signatureEntity.getPkey();
        if (l == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, l.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `signature` WHERE `_id` = ?";
    }
}
