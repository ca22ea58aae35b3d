/*
 * Binds every column of an Account into one UPDATE that rewrites the row with the same _id, for
 * Room to run once per entity. Room calls bind before it executes the SQL from createQuery, so
 * each placeholder number in bind must follow the column order in that SQL.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Account;

public final class AccountUpdater extends EntityDeletionOrUpdateAdapter<Account> {
    public AccountUpdater(JMCoreDb jMCoreDb) {
        super(jMCoreDb);
    }

    /**
     * Placeholders 1 to 12 fill the SET list and 13 fills the WHERE clause; a null id binds NULL
     * to both, and because `_id` = NULL is never true, no row changes.
     */
    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Account account) {
        Account account2 = account;
        Long id = account2.getId();
        if (id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, id.longValue());
        }
        String uuid = account2.getUuid();
        if (uuid == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, uuid);
        }
        String email = account2.getEmail();
        if (email == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, email);
        }
        String pwd = account2.getPwd();
        if (pwd == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, pwd);
        }
        String imapHost = account2.getImapHost();
        if (imapHost == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, imapHost);
        }
        // Ports, type and sort are bound without a null check, and each SSL flag is stored as 1
        // for true and 0 for false.
        supportSQLiteStatement.bindLong(6, account2.getImapPort());
        supportSQLiteStatement.bindLong(7, account2.getImapSsl() ? 1L : 0L);
        String smtpHost = account2.getSmtpHost();
        if (smtpHost == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, smtpHost);
        }
        supportSQLiteStatement.bindLong(9, account2.getSmtpPort());
        supportSQLiteStatement.bindLong(10, account2.getSmtpSsl() ? 1L : 0L);
        supportSQLiteStatement.bindLong(11, account2.getType());
        supportSQLiteStatement.bindLong(12, account2.getSort());
        // The id is read a second time for the WHERE placeholder, so the row is matched by the
        // same id that is written back in position 1.
        Long whereId = account2.getId();
        if (whereId == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindLong(13, whereId.longValue());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "UPDATE OR ABORT `account` SET `_id` = ?,`uuid` = ?,`email` = ?,`pwd` = ?,`imap_host` = ?,`imap_port` = ?,`imap_ssl` = ?,`smtp_host` = ?,`smtp_port` = ?,`smtp_ssl` = ?,`type` = ?,`sort` = ? WHERE `_id` = ?";
    }
}
