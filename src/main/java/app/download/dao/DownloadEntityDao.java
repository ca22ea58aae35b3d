/*
 * Maps DownloadEntity objects to rows of the download_entity table in a Room database and turns
 * rows back into entities. Writes go through three statement adapters built once in the
 * constructor: insert, delete by _id, and full-row update by _id. Each write method wraps its
 * batch in one transaction, so an exception rolls back every row of that call. Reads build their
 * SQL, bind arguments, and map each cursor row through the same nine-column mapping; blocking
 * reads release their pooled statement right away, while the two Flow readers keep theirs and
 * re-run the query whenever download_entity changes. Each blocking method first checks that it is
 * not called inside a suspending transaction.
 */
package app.download.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every write and every read runs against the one database passed to the constructor. Column order
 * in all statements matches the nine-argument DownloadEntity constructor that the readers call.
 */
public final class DownloadEntityDao implements DownloadDao {
    /**
     * The adapters are tied to this database when they are built, and every query method runs its
     * cursor against it, so all members share its connection and transaction state.
     */
    public final RoomDatabase database;

    /**
     * Handles both single and list inserts. "OR ABORT" makes a constraint violation fail the
     * statement with an exception instead of replacing or skipping the row.
     */
    public final EntityInsertionAdapter<DownloadEntity> insertAdapter;

    /**
     * Matches each entity's pkey against _id and ignores its other fields. An entity with a null
     * pkey binds NULL, and `_id = NULL` is never true, so it removes nothing and adds 0 to the
     * count.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadEntity> deleteAdapter;

    /**
     * Rewrites every column of the row whose _id equals the entity's pkey. The pkey is bound
     * twice, once in SET and once in WHERE.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadEntity> updateAdapter;

    /**
     * Builds the three adapters once; each keeps its SQL text and reuses a compiled statement
     * across calls instead of compiling per call.
     */
    public DownloadEntityDao(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 9 follow this column list, and bind below must fill them in
                // the same order. Adding a column means changing both the list and every bind
                // index after it.
                return "INSERT OR ABORT INTO `download_entity` (`_id`,`key`,`create_time`,`complete_time`,`data_ready`,`unique_name`,`content_length`,`e_tag`,`state`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                // When pkey is null, _id is bound as NULL; if _id is the table's INTEGER PRIMARY
                // KEY, SQLite then picks a new rowid, which insert hands back to the caller.
                if (value.getPkey() == null) {
                    stmt.bindNull(1);
                } else {
                    // The null check on pkey is needed because bindLong(1, value.getPkey()) would unbox
                    // a null Long and throw.
                    stmt.bindLong(1, value.getPkey());
                }
                // Nullable text columns (key, unique_name, e_tag) get an explicit bindNull,
                // because the platform binder rejects a null string passed to bindString.
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                // create_time is a primitive long, so it always has a value and needs no null
                // branch.
                stmt.bindLong(3, value.getCreateTime());
                // complete_time is a boxed Long that may be null; null is stored as SQL NULL, and
                // the readers turn it back into null.
                if (value.getCompleteTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getCompleteTime());
                }
                final int _tmp;
                // SQLite has no boolean type, so dataReady is stored as 1 for true and 0 for
                // false. The readers treat any nonzero value as true.
                _tmp = value.getDataReady() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getUniqueName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUniqueName());
                }
                stmt.bindLong(7, value.getContentLength());
                if (value.getETag() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getETag());
                }
                // state is a byte widened to long for binding, so a state of -1 is stored as -1
                // and a state of 5 as 5.
                stmt.bindLong(9, value.getState());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // Only the primary key is bound, so two entities with the same pkey but different
                // fields delete the same row.
                return "DELETE FROM `download_entity` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                if (value.getPkey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPkey());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntity>(database) {
            @Override
            public String createQuery() {
                // Ten placeholders: 1 to 9 set every column exactly as the insert does, and 10
                // selects the row. "OR ABORT" makes the update throw if the new values break a
                // constraint.
                return "UPDATE OR ABORT `download_entity` SET `_id` = ?,`key` = ?,`create_time` = ?,`complete_time` = ?,`data_ready` = ?,`unique_name` = ?,`content_length` = ?,`e_tag` = ?,`state` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DownloadEntity value) {
                // Position 1 writes back the same pkey that position 10 matches, so the updated
                // row keeps its id.
                if (value.getPkey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPkey());
                }
                if (value.getKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getKey());
                }
                stmt.bindLong(3, value.getCreateTime());
                if (value.getCompleteTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getCompleteTime());
                }
                final int _tmp;
                _tmp = value.getDataReady() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                if (value.getUniqueName() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getUniqueName());
                }
                stmt.bindLong(7, value.getContentLength());
                if (value.getETag() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getETag());
                }
                stmt.bindLong(9, value.getState());
                // A null pkey yields `WHERE _id = NULL`, which never matches, so an entity without
                // a pkey updates nothing and adds 0 to the count.
                if (value.getPkey() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getPkey());
                }
            }
        };
        // Clear-table statement; created but not kept.
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM download_entity";
                return _query;
            }
        };
    }

    @Override
    public long insert(final DownloadEntity entity) {
        // Throws if this blocking call is made inside a suspending Room transaction, instead of
        // running the write there.
        database.assertNotSuspendingTransaction();
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        database.beginTransaction();
        try {
            // Returns the rowid of the new row. When _id is the integer primary key, an entity
            // with pkey 7 yields 7, and one with a null pkey yields the id SQLite picked.
            final long _result = insertAdapter.insertAndReturnId(entity);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every path, both success and exception; without it the transaction would
            // stay open and hold the database.
            database.endTransaction();
        }
    }

    @Override
    public int delete(final DownloadEntity... entries) {
        database.assertNotSuspendingTransaction();
        // _total counts rows actually removed, not entities passed: deleting three entities of
        // which only two have rows returns 2.
        int _total = 0;
        database.beginTransaction();
        try {
            // handleMultiple binds and runs the delete once per entity inside this single
            // transaction, so an exception on a later entity also undoes the deletes already done
            // for earlier ones.
            _total += deleteAdapter.handleMultiple(entries);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(final List<DownloadEntity> entries) {
        // Behaves like the varargs overload; an empty list runs no statement and returns 0.
        database.assertNotSuspendingTransaction();
        int _total = 0;
        database.beginTransaction();
        try {
            _total += deleteAdapter.handleMultiple(entries);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insert(final List<DownloadEntity> entities) {
        // Unlike the single-entity insert, this returns nothing, so the ids of the new rows are
        // not reported to the caller.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Entities are inserted one after another within the transaction; if any insert
            // aborts, the inserts already made for this list are rolled back too.
            insertAdapter.insert(entities);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(final DownloadEntity... entity) {
        database.assertNotSuspendingTransaction();
        // Counts rows changed, not entities given: updating two entities where only one pkey
        // exists in the table returns 1.
        int _total = 0;
        database.beginTransaction();
        try {
            // One UPDATE per entity, all in this transaction, so a constraint failure on one
            // entity leaves every row of the call unchanged.
            _total += updateAdapter.handleMultiple(entity);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(final List<DownloadEntity> entities) {
        // Behaves like the varargs overload; an empty list returns 0 without touching the table.
        database.assertNotSuspendingTransaction();
        int _total = 0;
        database.beginTransaction();
        try {
            _total += updateAdapter.handleMultiple(entities);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<DownloadEntity> getAll() {
        final String _sql = "SELECT * FROM download_entity";
        // acquire hands out a pooled statement sized for 0 arguments; it must be released once,
        // which the finally block does after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and null passes no cancellation signal,
        // so the query cannot be cancelled from outside.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if any of these nine columns is missing, so a mismatched schema fails here
            // instead of per row.
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
            final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            // Presized to the row count. An empty table yields an empty list, never null.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEntity _item;
                final Long _tmpPkey;
                // The NULL check keeps pkey as null instead of reading a number from a NULL
                // column.
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final long _tmpCreateTime;
                // Read without a null check, matching the primitive field in DownloadEntity.
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final Long _tmpCompleteTime;
                if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                    _tmpCompleteTime = null;
                } else {
                    _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                }
                final boolean _tmpDataReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                // Any nonzero stored value maps to true, so 1 and 2 both give true and only 0
                // gives false.
                _tmpDataReady = _tmp != 0;
                final String _tmpUniqueName;
                if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                    _tmpUniqueName = null;
                } else {
                    _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final byte _tmpState;
                // Read as a short and narrowed to byte, keeping only the low 8 bits: a stored 5
                // gives 5, a stored 200 gives -56.
                _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
                // Argument order is the same as the column order bound by the insert adapter; a
                // change to one must be mirrored in the other.
                _item = new DownloadEntity(_tmpPkey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpETag,_tmpState);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor before the statement goes back to the pool; both steps run even if
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadEntity> getByKeyList(final List<String> keys) {
        // The IN list is built per call because its placeholder count depends on the input size:
        // three keys give "IN (?,?,?)".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM download_entity WHERE `key` IN (");
        // An empty list gives "IN ()", which SQLite accepts and which matches no row, so the
        // result is an empty list.
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One argument per key; the query has no other parameters.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Binds keys in list order starting at index 1. A null key binds NULL, and `key IN (NULL)`
        // matches nothing, so null keys never find rows; a key listed twice still returns its row
        // once.
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
            final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            // Each matching row becomes one entity; the query has no ORDER BY, so the list order
            // is whatever SQLite returns.
            while(_cursor.moveToNext()) {
                final DownloadEntity _item_1;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final Long _tmpCompleteTime;
                if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                    _tmpCompleteTime = null;
                } else {
                    _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                }
                final boolean _tmpDataReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                _tmpDataReady = _tmp != 0;
                final String _tmpUniqueName;
                if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                    _tmpUniqueName = null;
                } else {
                    _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final byte _tmpState;
                _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
                _item_1 = new DownloadEntity(_tmpPkey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpETag,_tmpState);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<DownloadEntity>> observeAll() {
        final String _sql = "SELECT * FROM download_entity";
        // The statement is acquired once and shared by every run of the callable below, so it
        // cannot be released after a single query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // createFlow runs call() and emits a fresh list each time Room reports a change to
        // download_entity; false means each run is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(database, false, new String[]{"download_entity"}, new Callable<List<DownloadEntity>>() {
            @Override
            public List<DownloadEntity> call() throws Exception {
                // Each emission opens and closes its own cursor while reusing the same statement.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
                    final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
                    final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
                    final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
                    final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    // A new list per emission, so a collector holding an earlier list does not see
                    // later rows added to it.
                    final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DownloadEntity _item;
                        final Long _tmpPkey;
                        if (_cursor.isNull(_cursorIndexOfPkey)) {
                            _tmpPkey = null;
                        } else {
                            _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                        }
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final Long _tmpCompleteTime;
                        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                            _tmpCompleteTime = null;
                        } else {
                            _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                        }
                        final boolean _tmpDataReady;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                        _tmpDataReady = _tmp != 0;
                        final String _tmpUniqueName;
                        if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                            _tmpUniqueName = null;
                        } else {
                            _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                        }
                        final long _tmpContentLength;
                        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                        final String _tmpETag;
                        if (_cursor.isNull(_cursorIndexOfETag)) {
                            _tmpETag = null;
                        } else {
                            _tmpETag = _cursor.getString(_cursorIndexOfETag);
                        }
                        final byte _tmpState;
                        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
                        _item = new DownloadEntity(_tmpPkey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpETag,_tmpState);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; releasing the statement now would leave the
                    // next re-run of the flow without a statement.
                    _cursor.close();
                }
            }

            // The shared statement returns to the pool only when this Callable is finalized by the
            // garbage collector, after nothing references the flow any more.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public List<DownloadEntity> getByStates(final Set<Byte> states) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same IN-list building as getByKeyList, but it filters on the state column: states {1, 3}
        // give "IN (?,?)".
        _stringBuilder.append("SELECT * FROM download_entity WHERE `state` IN (");
        final int _inputSize = states.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each Byte is unboxed and widened to long, matching how the adapters store state, so
        // state 3 binds 3. Set iteration order does not matter for IN.
        for (Byte _item : states) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
            final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            // Rows whose state is not in the set are skipped; an empty set yields "IN ()" and an
            // empty list.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEntity _item_1;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final Long _tmpCompleteTime;
                if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                    _tmpCompleteTime = null;
                } else {
                    _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                }
                final boolean _tmpDataReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                _tmpDataReady = _tmp != 0;
                final String _tmpUniqueName;
                if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                    _tmpUniqueName = null;
                } else {
                    _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final byte _tmpState;
                // Same 8-bit narrowing as in getAll, so it returns the same state values this
                // query matched on.
                _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
                _item_1 = new DownloadEntity(_tmpPkey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpETag,_tmpState);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<DownloadEntity>> observeByKeys(final Set<String> keys) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM download_entity WHERE `key` IN (");
        // The set is read only here: keys are bound once when the flow is built, and later changes
        // to the passed set do not change which rows it returns.
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // Room tracks changes per table, so the list is re-queried and emitted after any write to
        // download_entity, including writes to rows whose key is not in the set.
        return CoroutinesRoom.createFlow(database, false, new String[]{"download_entity"}, new Callable<List<DownloadEntity>>() {
            @Override
            public List<DownloadEntity> call() throws Exception {
                // Same statement reused for every emission, holding the keys bound when the flow
                // was created.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
                    final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
                    final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
                    final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
                    final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DownloadEntity _item;
                        final Long _tmpPkey;
                        if (_cursor.isNull(_cursorIndexOfPkey)) {
                            _tmpPkey = null;
                        } else {
                            _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                        }
                        final String _tmpKey;
                        if (_cursor.isNull(_cursorIndexOfKey)) {
                            _tmpKey = null;
                        } else {
                            _tmpKey = _cursor.getString(_cursorIndexOfKey);
                        }
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final Long _tmpCompleteTime;
                        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                            _tmpCompleteTime = null;
                        } else {
                            _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                        }
                        final boolean _tmpDataReady;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                        _tmpDataReady = _tmp != 0;
                        final String _tmpUniqueName;
                        if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                            _tmpUniqueName = null;
                        } else {
                            _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                        }
                        final long _tmpContentLength;
                        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                        final String _tmpETag;
                        if (_cursor.isNull(_cursorIndexOfETag)) {
                            _tmpETag = null;
                        } else {
                            _tmpETag = _cursor.getString(_cursorIndexOfETag);
                        }
                        final byte _tmpState;
                        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
                        _item = new DownloadEntity(_tmpPkey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpETag,_tmpState);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The statement stays unreleased here so later emissions can re-run it.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // As in observeAll, the statement goes back to the pool only when this Callable is
                // finalized.
                _statement.release();
            }
        });
    }

    @Override
    public List<DownloadEntity> getByKeys(final Set<String> keys) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM download_entity WHERE `key` IN (");
        // Takes a Set, so each key is bound at most once; otherwise it builds, binds and maps
        // exactly like getByKeyList.
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null element binds NULL and finds no row, as in getByKeyList.
        for (String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The check runs after binding but before any cursor is opened, so a wrong-context call
        // fails without running the query.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
            final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            // Several rows sharing one key are all returned; the set only limits which key values
            // match.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEntity _item_1;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final Long _tmpCompleteTime;
                if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                    _tmpCompleteTime = null;
                } else {
                    _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                }
                final boolean _tmpDataReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                _tmpDataReady = _tmp != 0;
                final String _tmpUniqueName;
                if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                    _tmpUniqueName = null;
                } else {
                    _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final byte _tmpState;
                _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
                _item_1 = new DownloadEntity(_tmpPkey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpETag,_tmpState);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DownloadEntity getByKey(final String key) {
        // LIMIT 1 keeps at most one row; if several rows share a key, the query does not fix which
        // one is returned.
        final String _sql = "SELECT * FROM download_entity WHERE `key` = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null key binds NULL, and `key = NULL` is never true, so getByKey(null) returns null.
        if (key == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, key);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
            final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
            final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
            final int _cursorIndexOfETag = CursorUtil.getColumnIndexOrThrow(_cursor, "e_tag");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final DownloadEntity _result;
            // moveToFirst is false when no row matched; the method then returns null instead of
            // throwing.
            if(_cursor.moveToFirst()) {
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final Long _tmpCompleteTime;
                if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                    _tmpCompleteTime = null;
                } else {
                    _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                }
                final boolean _tmpDataReady;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                _tmpDataReady = _tmp != 0;
                final String _tmpUniqueName;
                if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                    _tmpUniqueName = null;
                } else {
                    _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                }
                final long _tmpContentLength;
                _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                final String _tmpETag;
                if (_cursor.isNull(_cursorIndexOfETag)) {
                    _tmpETag = null;
                } else {
                    _tmpETag = _cursor.getString(_cursorIndexOfETag);
                }
                final byte _tmpState;
                _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
                // Built with the same field mapping as the list readers, so an entity read here
                // matches one read by getAll.
                _result = new DownloadEntity(_tmpPkey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpETag,_tmpState);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released after the cursor closes, on both the found and not-found paths.
            _statement.release();
        }
    }
}
