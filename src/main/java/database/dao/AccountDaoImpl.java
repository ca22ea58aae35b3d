/*
 * Reads and writes rows of the account table through Room, using one database handle that is
 * shared with four helpers made in the constructor: three entity adapters for insert, delete and
 * update, and a shared statement for the sort update. Every blocking method first checks that it
 * isn't running inside a suspending transaction. Each write is then wrapped in a begin/success/end
 * transaction, and each read runs a pooled query and maps cursor rows to Account. Pooled queries
 * and the shared statement are handed back in a finally block, except the query behind observeAll,
 * which lives as long as its callable.
 */
package database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Account;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class AccountDaoImpl implements AccountDao {
    /**
     * Database handle shared with all four helpers; because the transaction calls below go through
     * it, each adapter call runs inside the transaction opened here.
     */
    public final RoomDatabase db;
    public final AccountDeleter deleteAdapter;
    public final AccountInsertAdapter insertAdapter;
    public final AccountUpdater updateAdapter;
    /**
     * Shared statement used only by updateSort; each acquire must be matched by a release so the
     * compiled statement can be handed out again.
     */
    public final AccountSortUpdater accountStatement;

    /**
     * Builds every helper on the same database passed in, so they all write through the handle
     * kept in db.
     */
    public AccountDaoImpl(JMCoreDb __db) {
        this.db = __db;
        this.insertAdapter = new AccountInsertAdapter(__db);
        this.deleteAdapter = new AccountDeleter(__db);
        this.updateAdapter = new AccountUpdater(__db);
        this.accountStatement = new AccountSortUpdater(__db);
    }

    /**
     * Inserts one account inside its own transaction and returns the row id the adapter reports;
     * if the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * insert back.
     */
    @Override
    public long insert(Account account) {
        // Runs before beginTransaction so that a call made from inside a suspending Room
        // transaction fails before anything is written.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            long id = this.insertAdapter.insertAndReturnId(account);
            // Marking success before the finally is what lets endTransaction commit;
            // endTransaction has to stay in finally or a failed write would leave the transaction
            // open.
            this.db.setTransactionSuccessful();
            return id;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes all the given accounts in one transaction, so on an exception none of the removals
     * are kept; returns the count the adapter reports.
     */
    @Override
    public int delete(Account... accountArr) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            int handleMultiple = this.deleteAdapter.handleMultiple(accountArr) + 0;
            this.db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Updates all the given accounts in one transaction with the same all-or-nothing rule as
     * delete, returning the count the adapter reports.
     */
    @Override
    public int update(Account... accountArr) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            int handleMultiple = this.updateAdapter.handleMultiple(accountArr) + 0;
            this.db.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Loads every account row into a new list in cursor order; an empty table gives an empty list,
     * not null.
     */
    @Override
    public final ArrayList<Account> getAll() {
        String str = "SELECT * FROM account";
        // The pooled query takes no arguments; it goes back to the pool in the finally below,
        // after the cursor closes, and must not be used after that.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(str, 0);
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws here instead of filling a field from the wrong column.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "email");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "pwd");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imap_host");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "imap_port");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "imap_ssl");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "smtp_host");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "smtp_port");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "smtp_ssl");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "sort");
            // Sized from the row count so the list doesn't grow while it fills.
            ArrayList<Account> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Nullable columns are checked with isNull so that SQL NULL becomes Java null
                // rather than a default value.
                Long id = query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow));
                String uuid = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String email = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String pwd = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String imapHost = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // Ports, type and sort are read as primitives without an isNull check, and each
                // ssl flag becomes true for any nonzero value: a stored 1 gives true, a stored 0
                // gives false.
                arrayList.add(new Account(id, uuid, email, pwd, imapHost, query.getInt(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10) != 0, query.getInt(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns a Flow that runs the callable below to emit the full account list, and runs it again
     * when Room reports that the account table changed; every run reuses the same query object.
     */
    @Override
    public final Flow<List<Account>> observeAll() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM account", 0);
        // Only changes to the tables named in this array trigger a new emission.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"account"}, new Callable<List<Account>>() {
            @Override
            public final void finalize() {
                acquire.release();
            }

            @Override
            public List<Account> call() throws Exception {
                Cursor query = DBUtil.query(AccountDaoImpl.this.db, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "email");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "pwd");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imap_host");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "imap_port");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "imap_ssl");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "smtp_host");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "smtp_port");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "smtp_ssl");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "sort");
                    ArrayList<Account> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        Long id = query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow));
                        String uuid = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String email = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String pwd = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String imapHost = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        int imapPort = query.getInt(columnIndexOrThrow6);
                        boolean imapSsl = query.getInt(columnIndexOrThrow7) != 0;
                        String smtpHost = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                        int smtpPort = query.getInt(columnIndexOrThrow9);
                        boolean smtpSsl = query.getInt(columnIndexOrThrow10) != 0;
                        int type = query.getInt(columnIndexOrThrow11);
                        long sort = query.getLong(columnIndexOrThrow12);
                        arrayList.add(new Account(id, uuid, email, pwd, imapHost, imapPort, imapSsl, smtpHost, smtpPort, smtpSsl, type, sort));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        });
    }

    /**
     * Returns the first account whose email equals the argument, or null when no row matches; a
     * null email is bound as SQL NULL, and because = NULL never holds in SQL, that case matches no
     * row and returns null.
     */
    @Override
    public final Account findByEmail(String email) {
        String str = "SELECT * FROM account WHERE email = ?";
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(str, 1);
        if (email == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, email);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "email");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "pwd");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imap_host");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "imap_port");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "imap_ssl");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "smtp_host");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "smtp_port");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "smtp_ssl");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "sort");
            Account account = null;
            // Only the first row is read; any further rows with the same email are ignored.
            if (query.moveToFirst()) {
                Long id = query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow));
                String uuid = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                String accountEmail = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                String pwd = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String imapHost = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                int imapPort = query.getInt(columnIndexOrThrow6);
                // smtpSsl starts true and is cleared only when the stored value is 0, so a stored
                // 2 still reads as true, which matches the != 0 test used for imapSsl.
                boolean smtpSsl = true;
                boolean imapSsl = query.getInt(columnIndexOrThrow7) != 0;
                String smtpHost = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                int smtpPort = query.getInt(columnIndexOrThrow9);
                if (query.getInt(columnIndexOrThrow10) == 0) {
                    smtpSsl = false;
                }
                account = new Account(id, uuid, accountEmail, pwd, imapHost, imapPort, imapSsl, smtpHost, smtpPort, smtpSsl, query.getInt(columnIndexOrThrow11), query.getLong(columnIndexOrThrow12));
            }
            return account;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns only the _id of the first account with this email, or null when none matches,
     * without building an Account.
     */
    @Override
    public final Long findIdByEmail(String email) {
        String str = "SELECT _id FROM account WHERE email = ? LIMIT 1";
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(str, 1);
        if (email == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, email);
        }
        this.db.assertNotSuspendingTransaction();
        Long l = null;
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // The query selects a single column, so index 0 is _id; null comes back both when no
            // row exists and when that row's _id is NULL.
            if (query.moveToFirst() && !query.isNull(0)) {
                l = Long.valueOf(query.getLong(0));
            }
            return l;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the shared sort statement with id and email bound and returns the number of rows
     * changed, as reported by executeUpdateDelete.
     */
    @Override
    public final int updateSort(long id, String email) {
        this.db.assertNotSuspendingTransaction();
        // Acquired from the shared statement, which hands out a compiled statement; it must go
        // back through release, which happens last in the finally.
        SupportSQLiteStatement acquire = this.accountStatement.acquire();
        // Placeholders 1 and 3 both take id and placeholder 2 takes email; this order must match
        // the SQL in AccountSortUpdater.
        acquire.bindLong(1, id);
        if (email == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, email);
        }
        acquire.bindLong(3, id);
        // All binding is done before beginTransaction, so only the execute itself runs inside the
        // transaction.
        this.db.beginTransaction();
        try {
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.db.endTransaction();
            // Release runs even when the execute throws, so the shared statement is never left
            // acquired.
            this.accountStatement.release(acquire);
        }
    }

    /**
     * Returns the largest sort value in the table, or null when the table is empty; for sort
     * values 3, 7 and 5 the descending order puts 7 first and LIMIT 1 keeps only that row.
     */
    @Override
    public final Long getMaxSort() {
        String str = "SELECT sort FROM account ORDER BY sort DESC LIMIT 1";
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(str, 0);
        this.db.assertNotSuspendingTransaction();
        Long l = null;
        Cursor query = DBUtil.query(this.db, acquire, false, null);
        try {
            // A NULL in the first row also yields null; SQLite orders NULL below every other
            // value, so under DESC it comes first only when every sort is NULL.
            if (query.moveToFirst() && !query.isNull(0)) {
                l = Long.valueOf(query.getLong(0));
            }
            return l;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
