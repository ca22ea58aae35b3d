/*
 * Room insertion adapter for account rows: Room compiles the SQL from createQuery and calls bind
 * for each Account, filling the twelve placeholders in the column order the SQL lists.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Account;

/**
 * Maps one Account onto the account INSERT.
 */
public final class AccountInsertAdapter extends EntityInsertionAdapter<Account> {
    public AccountInsertAdapter(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail the statement with
        // an exception instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `account` (`_id`,`uuid`,`email`,`pwd`,`imap_host`,`imap_port`,`imap_ssl`,`smtp_host`,`smtp_port`,`smtp_ssl`,`type`,`sort`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement supportSQLiteStatement, Account account) {
        // Nullable references bind SQL NULL; bind indices are 1-based and must match the column
        // order in createQuery.
        if (account.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, account.getId().longValue());
        }
        if (account.getUuid() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, account.getUuid());
        }
        if (account.getEmail() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, account.getEmail());
        }
        if (account.getPwd() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, account.getPwd());
        }
        if (account.getImapHost() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, account.getImapHost());
        }
        // Ports, type and sort are primitives and are always bound directly.
        supportSQLiteStatement.bindLong(6, account.getImapPort());
        // Booleans are stored as 1 or 0.
        supportSQLiteStatement.bindLong(7, account.getImapSsl() ? 1 : 0);
        if (account.getSmtpHost() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, account.getSmtpHost());
        }
        supportSQLiteStatement.bindLong(9, account.getSmtpPort());
        supportSQLiteStatement.bindLong(10, account.getSmtpSsl() ? 1 : 0);
        supportSQLiteStatement.bindLong(11, account.getType());
        supportSQLiteStatement.bindLong(12, account.getSort());
    }
}
