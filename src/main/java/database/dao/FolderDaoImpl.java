/*
 * Maps the folder table to FolderEntity objects and back for one Room database. Each blocking read
 * binds its arguments to a pooled RoomSQLiteQuery, runs it through DBUtil.query, resolves the
 * twelve column indices by name, copies each row into a FolderEntity, and then closes the cursor
 * and releases the statement in a finally block. observeAll wraps the same row mapping in a
 * coroutine Flow that runs the query again whenever the folder table changes. Each write opens a
 * transaction on the shared database field, hands the entities to one of three adapters bound to
 * that same database, and commits only if the adapter returns without throwing.
 */
package database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.FolderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Each read builds FolderEntity from the same twelve columns in the same order: _id, uuid,
 * account, name, imap_path, imap_flag, imap_uid_next, imap_uid_validity, standard_type, sort,
 * msg_count and unread_count. Adding or reordering a column means changing all five mapping blocks
 * and the entity constructor together.
 */
public final class FolderDaoImpl implements FolderDao {
    /**
     * Shared by every query, transaction and adapter in this class. It is held as RoomDatabase
     * even though the constructor requires a JMCoreDb.
     */
    public final RoomDatabase database;
    /**
     * The three adapters are created once in the constructor and reused. Every write goes through
     * one of them inside a transaction opened on the same database.
     */
    public final FolderInsertionAdapter insertionAdapter;
    public final FolderDeletionAdapter deletionAdapter;
    public final FolderUpdateAdapter updateAdapter;

    /**
     * Binding all three adapters to the same database instance lets insert, delete and update run
     * their adapter work inside the transaction this class opens on that database.
     */
    public FolderDaoImpl(JMCoreDb database) {
        this.database = database;
        this.insertionAdapter = new FolderInsertionAdapter(database);
        this.deletionAdapter = new FolderDeletionAdapter(database);
        this.updateAdapter = new FolderUpdateAdapter(database);
    }

    /**
     * Looks up a single folder by uuid and returns null when no row matches. A null uuid also
     * gives null, because the null branch binds SQL NULL and "uuid = NULL" is never true in SQL.
     */
    @Override
    public FolderEntity load(final String uuid) {
        final String _sql = "SELECT * FROM folder WHERE uuid = ? LIMIT 1";
        // The second argument is the number of ? placeholders. The pooled statement must go back
        // to the pool, which the finally block does on every path, including when a column lookup
        // throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // Bind indices are 1-based, so the only placeholder here is index 1.
        int _argIndex = 1;
        if (uuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uuid);
        }
        // Room checks here that this blocking call is not being made from inside a suspending
        // transaction's coroutine context, and throws if it is.
        this.database.assertNotSuspendingTransaction();
        // The false and null arguments ask for no cursor copy and no cancellation signal, so the
        // cursor reads straight from the query.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indices are resolved by column name once, before any row is read. A missing column
            // throws here, so renaming a column in the folder table fails loudly instead of
            // silently reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
            final int _cursorIndexOfImapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_flag");
            final int _cursorIndexOfImapUidNext = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_next");
            final int _cursorIndexOfImapUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_validity");
            final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            final FolderEntity _result;
            // moveToFirst returns false on an empty result, which is how the not-found case
            // reaches the null branch. LIMIT 1 keeps the cursor to at most one row.
            if (_cursor.moveToFirst()) {
                // The key is read as a nullable Long, so a row whose _id is NULL maps to a null
                // key instead of 0.
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpImapPath;
                if (_cursor.isNull(_cursorIndexOfImapPath)) {
                    _tmpImapPath = null;
                } else {
                    _tmpImapPath = _cursor.getString(_cursorIndexOfImapPath);
                }
                final String _tmpImapFlag;
                if (_cursor.isNull(_cursorIndexOfImapFlag)) {
                    _tmpImapFlag = null;
                } else {
                    _tmpImapFlag = _cursor.getString(_cursorIndexOfImapFlag);
                }
                // The two UID columns, sort and the two counts are read with no isNull check and
                // stored in primitives, so they are treated as always present. The text columns
                // each have a null branch and may come back null.
                final long _tmpImapUidNext;
                _tmpImapUidNext = _cursor.getLong(_cursorIndexOfImapUidNext);
                final long _tmpImapUidValidity;
                _tmpImapUidValidity = _cursor.getLong(_cursorIndexOfImapUidValidity);
                final String _tmpStandardType;
                if (_cursor.isNull(_cursorIndexOfStandardType)) {
                    _tmpStandardType = null;
                } else {
                    _tmpStandardType = _cursor.getString(_cursorIndexOfStandardType);
                }
                // sort is the value that getByAccount and observeAll order their lists by.
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                // Argument order must match the FolderEntity constructor exactly. Swapping two
                // adjacent String or long arguments would still compile but would put data in the
                // wrong fields.
                _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpImapPath,_tmpImapFlag,_tmpImapUidNext,_tmpImapUidValidity,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount);
            } else {
                // An empty cursor gives null, so callers must handle a folder that is absent.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the statement returns to the pool. Both steps run even
            // when a read above throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every folder whose standard_type is inbox, with no account filter, so folders from
     * several accounts can appear together. An empty table gives an empty list, not null.
     */
    @Override
    public ArrayList<FolderEntity> getInbox() {
        final String _sql = "SELECT * FROM folder WHERE standard_type = \"inbox\"";
        // There are zero placeholders because the inbox value is written into the SQL text itself,
        // so nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
            final int _cursorIndexOfImapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_flag");
            final int _cursorIndexOfImapUidNext = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_next");
            final int _cursorIndexOfImapUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_validity");
            final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            // getCount sizes the list up front, which makes the cursor count its rows before
            // iteration starts. With zero rows the loop below never runs.
            final ArrayList<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row one and
            // the loop ends after the last row. Rows arrive in whatever order SQLite returns them,
            // since this query has no ORDER BY.
            while (_cursor.moveToNext()) {
                final FolderEntity _item;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpImapPath;
                if (_cursor.isNull(_cursorIndexOfImapPath)) {
                    _tmpImapPath = null;
                } else {
                    _tmpImapPath = _cursor.getString(_cursorIndexOfImapPath);
                }
                final String _tmpImapFlag;
                if (_cursor.isNull(_cursorIndexOfImapFlag)) {
                    _tmpImapFlag = null;
                } else {
                    _tmpImapFlag = _cursor.getString(_cursorIndexOfImapFlag);
                }
                final long _tmpImapUidNext;
                _tmpImapUidNext = _cursor.getLong(_cursorIndexOfImapUidNext);
                final long _tmpImapUidValidity;
                _tmpImapUidValidity = _cursor.getLong(_cursorIndexOfImapUidValidity);
                final String _tmpStandardType;
                if (_cursor.isNull(_cursorIndexOfStandardType)) {
                    _tmpStandardType = null;
                } else {
                    _tmpStandardType = _cursor.getString(_cursorIndexOfStandardType);
                }
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                _item = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpImapPath,_tmpImapFlag,_tmpImapUidNext,_tmpImapUidValidity,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one folder by the pair of account and IMAP path. If either argument is null it is
     * bound as SQL NULL, the equality test then matches nothing, and the result is null.
     */
    @Override
    public FolderEntity findByAccountAndImapPath(final String account, final String imapPath) {
        // There is no ORDER BY, so if several rows share the same account and imap_path, SQLite
        // decides which one LIMIT 1 keeps.
        final String _sql = "SELECT * FROM folder WHERE account = ? AND imap_path = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        // imap_path is the second ? in the SQL, so it is bound at index 2. The bind indices must
        // follow the order of the ? marks.
        _argIndex = 2;
        if (imapPath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, imapPath);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
            final int _cursorIndexOfImapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_flag");
            final int _cursorIndexOfImapUidNext = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_next");
            final int _cursorIndexOfImapUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_validity");
            final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            final FolderEntity _result;
            // Same single-row mapping as load: an empty cursor leads to the null result.
            if (_cursor.moveToFirst()) {
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpImapPath;
                if (_cursor.isNull(_cursorIndexOfImapPath)) {
                    _tmpImapPath = null;
                } else {
                    _tmpImapPath = _cursor.getString(_cursorIndexOfImapPath);
                }
                final String _tmpImapFlag;
                if (_cursor.isNull(_cursorIndexOfImapFlag)) {
                    _tmpImapFlag = null;
                } else {
                    _tmpImapFlag = _cursor.getString(_cursorIndexOfImapFlag);
                }
                final long _tmpImapUidNext;
                _tmpImapUidNext = _cursor.getLong(_cursorIndexOfImapUidNext);
                final long _tmpImapUidValidity;
                _tmpImapUidValidity = _cursor.getLong(_cursorIndexOfImapUidValidity);
                final String _tmpStandardType;
                if (_cursor.isNull(_cursorIndexOfStandardType)) {
                    _tmpStandardType = null;
                } else {
                    _tmpStandardType = _cursor.getString(_cursorIndexOfStandardType);
                }
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpImapPath,_tmpImapFlag,_tmpImapUidNext,_tmpImapUidValidity,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds one folder of an account by its standard_type value. For example, an account with a
     * type of "inbox" returns that account's first matching row, or null if there is none.
     */
    @Override
    public FolderEntity findByAccountAndStandardType(final String account,
                                                     final String standardType) {
        final String _sql = "SELECT * FROM folder WHERE account = ? AND standard_type = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        // Unlike account, standardType has no null branch and is passed straight to bindString, so
        // callers are expected to supply a non-null type.
        _statement.bindString(_argIndex, standardType);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
            final int _cursorIndexOfImapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_flag");
            final int _cursorIndexOfImapUidNext = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_next");
            final int _cursorIndexOfImapUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_validity");
            final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            final FolderEntity _result;
            if (_cursor.moveToFirst()) {
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpImapPath;
                if (_cursor.isNull(_cursorIndexOfImapPath)) {
                    _tmpImapPath = null;
                } else {
                    _tmpImapPath = _cursor.getString(_cursorIndexOfImapPath);
                }
                final String _tmpImapFlag;
                if (_cursor.isNull(_cursorIndexOfImapFlag)) {
                    _tmpImapFlag = null;
                } else {
                    _tmpImapFlag = _cursor.getString(_cursorIndexOfImapFlag);
                }
                final long _tmpImapUidNext;
                _tmpImapUidNext = _cursor.getLong(_cursorIndexOfImapUidNext);
                final long _tmpImapUidValidity;
                _tmpImapUidValidity = _cursor.getLong(_cursorIndexOfImapUidValidity);
                final String _tmpStandardType;
                if (_cursor.isNull(_cursorIndexOfStandardType)) {
                    _tmpStandardType = null;
                } else {
                    _tmpStandardType = _cursor.getString(_cursorIndexOfStandardType);
                }
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpImapPath,_tmpImapFlag,_tmpImapUidNext,_tmpImapUidValidity,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists all folders of one account, highest sort first. For sort values 5, 9 and 1, the list
     * comes back in the order 9, 5, 1. A null account binds NULL, which never matches, so the list
     * is empty.
     */
    @Override
    public ArrayList<FolderEntity> getByAccount(final String account) {
        // Rows with equal sort values have no second ordering key, so this query does not fix
        // their order relative to each other.
        final String _sql = "SELECT * FROM folder WHERE account = ? ORDER BY sort DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
            final int _cursorIndexOfImapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_flag");
            final int _cursorIndexOfImapUidNext = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_next");
            final int _cursorIndexOfImapUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_validity");
            final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
            final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
            final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
            final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
            // With no matching rows, getCount is 0 and an empty list is returned, not null.
            final ArrayList<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final FolderEntity _item;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfId);
                }
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpImapPath;
                if (_cursor.isNull(_cursorIndexOfImapPath)) {
                    _tmpImapPath = null;
                } else {
                    _tmpImapPath = _cursor.getString(_cursorIndexOfImapPath);
                }
                final String _tmpImapFlag;
                if (_cursor.isNull(_cursorIndexOfImapFlag)) {
                    _tmpImapFlag = null;
                } else {
                    _tmpImapFlag = _cursor.getString(_cursorIndexOfImapFlag);
                }
                final long _tmpImapUidNext;
                _tmpImapUidNext = _cursor.getLong(_cursorIndexOfImapUidNext);
                final long _tmpImapUidValidity;
                _tmpImapUidValidity = _cursor.getLong(_cursorIndexOfImapUidValidity);
                final String _tmpStandardType;
                if (_cursor.isNull(_cursorIndexOfStandardType)) {
                    _tmpStandardType = null;
                } else {
                    _tmpStandardType = _cursor.getString(_cursorIndexOfStandardType);
                }
                final int _tmpSort;
                _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                final int _tmpMsgCount;
                _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                final int _tmpUnreadCount;
                _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                _item = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpImapPath,_tmpImapFlag,_tmpImapUidNext,_tmpImapUidValidity,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a Flow that emits the full folder list, ordered by sort descending, when it is
     * collected. It emits again each time a write touches the folder table.
     */
    @Override
    public Flow<List<FolderEntity>> observeAll() {
        final String _sql = "SELECT * FROM folder ORDER BY sort DESC";
        // The statement is acquired once, outside the callable, and reused for every run of the
        // query. That is why it cannot be released in the callable's finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means the callable is not wrapped in a transaction. The table array {"folder"} is
        // the set of tables whose changes trigger a new query and a new emission.
        return CoroutinesRoom.createFlow(this.database, false, new String[] {"folder"}, new Callable<List<FolderEntity>>() {
            @Override
            public List<FolderEntity> call() throws Exception {
                // Only the cursor is opened and closed on each run; the same statement is kept for
                // the next emission.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
                    final int _cursorIndexOfImapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_flag");
                    final int _cursorIndexOfImapUidNext = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_next");
                    final int _cursorIndexOfImapUidValidity = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid_validity");
                    final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
                    final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
                    final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
                    final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
                    // An empty table emits an empty list rather than emitting nothing.
                    final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final FolderEntity _item;
                        final Long _tmpPkey;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpPkey = null;
                        } else {
                            _tmpPkey = _cursor.getLong(_cursorIndexOfId);
                        }
                        final String _tmpUuid;
                        if (_cursor.isNull(_cursorIndexOfUuid)) {
                            _tmpUuid = null;
                        } else {
                            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                        }
                        final String _tmpAccount;
                        if (_cursor.isNull(_cursorIndexOfAccount)) {
                            _tmpAccount = null;
                        } else {
                            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImapPath;
                        if (_cursor.isNull(_cursorIndexOfImapPath)) {
                            _tmpImapPath = null;
                        } else {
                            _tmpImapPath = _cursor.getString(_cursorIndexOfImapPath);
                        }
                        final String _tmpImapFlag;
                        if (_cursor.isNull(_cursorIndexOfImapFlag)) {
                            _tmpImapFlag = null;
                        } else {
                            _tmpImapFlag = _cursor.getString(_cursorIndexOfImapFlag);
                        }
                        final long _tmpImapUidNext;
                        _tmpImapUidNext = _cursor.getLong(_cursorIndexOfImapUidNext);
                        final long _tmpImapUidValidity;
                        _tmpImapUidValidity = _cursor.getLong(_cursorIndexOfImapUidValidity);
                        final String _tmpStandardType;
                        if (_cursor.isNull(_cursorIndexOfStandardType)) {
                            _tmpStandardType = null;
                        } else {
                            _tmpStandardType = _cursor.getString(_cursorIndexOfStandardType);
                        }
                        final int _tmpSort;
                        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
                        final int _tmpMsgCount;
                        _tmpMsgCount = _cursor.getInt(_cursorIndexOfMsgCount);
                        final int _tmpUnreadCount;
                        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                        _item = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpImapPath,_tmpImapFlag,_tmpImapUidNext,_tmpImapUidValidity,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is released only when the garbage collector finalizes this
            // callable object, after the Flow no longer references it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Inserts one folder in its own transaction and returns the row id the insertion adapter
     * reports for it.
     */
    @Override
    public long insert(final FolderEntity folder) {
        this.database.assertNotSuspendingTransaction();
        // The transaction opens only after the assertion above, so a call from a disallowed
        // context fails before any transaction is started.
        this.database.beginTransaction();
        try {
            final long _result = this.insertionAdapter.insertAndReturnId(folder);
            // Marks the transaction for commit only after the adapter returns. If the adapter
            // throws, this line is skipped and endTransaction in the finally block rolls the
            // insert back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Ends the transaction on every path: it commits if marked successful and rolls back
            // otherwise.
            this.database.endTransaction();
        }
    }

    /**
     * All folders are inserted in one transaction, so an exception on any of them rolls back the
     * whole batch and no id list is returned.
     */
    @Override
    public List<Long> insert(final List<? extends FolderEntity> folders) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final List<Long> _result = this.insertionAdapter.insertAndReturnIdsList(folders);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes the given folders in a single transaction and returns the count the deletion adapter
     * reports from handleMultiple.
     */
    @Override
    public int delete(final FolderEntity... folders) {
        // _total starts at 0 and receives one handleMultiple result. If the adapter throws, no
        // value is returned and the deletions are rolled back.
        int _total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _total +=this.deletionAdapter.handleMultiple(folders);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * List form of the varargs delete, with the same single-transaction behavior: either all given
     * folders are deleted or, on an exception, none are.
     */
    @Override
    public int delete(final List<? extends FolderEntity> folders) {
        int _total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _total +=this.deletionAdapter.handleMultiple(folders);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Updates the given folders in one transaction and returns the count reported by the update
     * adapter. As with delete, an exception from the adapter rolls back every update in the call.
     */
    @Override
    public int update(final FolderEntity... folders) {
        int _total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _total +=this.updateAdapter.handleMultiple(folders);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * List form of the varargs update, with the same transaction, rollback and count handling.
     */
    @Override
    public int update(final List<? extends FolderEntity> folders) {
        int _total = 0;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            _total +=this.updateAdapter.handleMultiple(folders);
            this.database.setTransactionSuccessful();
            return _total;
        } finally {
            this.database.endTransaction();
        }
    }
}
