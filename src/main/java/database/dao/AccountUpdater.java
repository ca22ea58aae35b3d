package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Account;

/**
 * Room update adapter for account rows. Twelve SET values are bound as parameters 1 to 12 and the
 * id again as 13 for WHERE, so adding a column shifts the key's index.
 */
public final class AccountUpdater extends EntityDeletionOrUpdateAdapter<Account> {
    public AccountUpdater(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Account account) {
        Account account2 = account;
        Long l = account2.getId();
        if (l == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, l.longValue());
        }
        String str = account2.getUuid();
        if (str == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, str);
        }
        String str2 = account2.getEmail();
        if (str2 == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, str2);
        }
        String str3 = account2.getPwd();
        if (str3 == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, str3);
        }
        String str4 = account2.getImapHost();
        if (str4 == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, str4);
        }
        supportSQLiteStatement.bindLong(6, account2.getImapPort());
        // SSL flags are stored as 1 or 0, matching how booleans read back as non-zero.
        supportSQLiteStatement.bindLong(7, account2.getImapSsl() ? 1L : 0L);
        String str5 = account2.getSmtpHost();
        if (str5 == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, str5);
        }
        supportSQLiteStatement.bindLong(9, account2.getSmtpPort());
        supportSQLiteStatement.bindLong(10, account2.getSmtpSsl() ? 1L : 0L);
        // type is bound as a number here, unlike the string type of signatures.
        supportSQLiteStatement.bindLong(11, account2.getType());
        supportSQLiteStatement.bindLong(12, account2.getSort());
        // Parameter 13 repeats id, so `_id` keeps its value. A null id matches no row and nothing
        // is updated.
        Long l2 = account2.getId();
        if (l2 == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindLong(13, l2.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo its changes with an
        // error.
        return "UPDATE OR ABORT `account` SET `_id` = ?,`uuid` = ?,`email` = ?,`pwd` = ?,`imap_host` = ?,`imap_port` = ?,`imap_ssl` = ?,`smtp_host` = ?,`smtp_port` = ?,`smtp_ssl` = ?,`type` = ?,`sort` = ? WHERE `_id` = ?";
    }
}
