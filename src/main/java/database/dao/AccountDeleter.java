/*
 * Deletes one account row by its _id: Room calls bind to put the entity's id into the single
 * placeholder of the DELETE statement built by createQuery.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Account;

public final class AccountDeleter extends EntityDeletionOrUpdateAdapter<Account> {
    public AccountDeleter(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Account account) {
        Long l = account.getId();
        // A null id binds NULL, and `_id` = NULL is never true in SQL, so such an entity deletes
        // no row.
        if (l == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, l.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `account` WHERE `_id` = ?";
    }
}
