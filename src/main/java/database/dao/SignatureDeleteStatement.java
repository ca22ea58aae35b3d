/*
 * Shared Room statement that deletes every signature_def row whose account column equals its
 * single bound argument.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

public final class SignatureDeleteStatement extends SharedSQLiteStatement {
    public SignatureDeleteStatement(JMCoreDb __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM signature_def WHERE account =?";
    }
}
