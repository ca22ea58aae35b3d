/*
 * Holds a reusable statement that sets the sort of accounts with a given email, leaving rows whose
 * sort already equals the third argument untouched.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

public final class AccountSortUpdater extends SharedSQLiteStatement {
    public AccountSortUpdater(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE account SET sort = ? WHERE email = ? AND sort != ?";
    }
}
