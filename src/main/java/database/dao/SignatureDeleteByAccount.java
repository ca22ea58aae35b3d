/*
 * Supplies a reusable statement that deletes every signature row whose account equals the one
 * bound argument; a NULL argument matches nothing.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

public final class SignatureDeleteByAccount extends SharedSQLiteStatement {
    public SignatureDeleteByAccount(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM signature WHERE account = ?";
    }
}
