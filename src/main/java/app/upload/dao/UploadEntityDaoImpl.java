/*
 * Stores and loads upload records in the `upload_entity` table of a Room database, turning each
 * row into an `UploadEntity` and back. Writes go through three adapters built once in the
 * constructor: an insert and an update that bind all seventeen columns in the same order, and a
 * delete that binds only `_id`. Each write runs inside its own transaction on the calling thread,
 * so a failure partway through a list rolls back the whole batch. Reads build a SELECT, bind their
 * arguments, read every column by a name looked up once per cursor, and rebuild entities with the
 * shared `Converters` instance, which turns the completed-segment list into text and back.
 * `observeAll` instead returns a Flow that runs the same SELECT again each time Room reports a
 * change to the table.
 */
package app.upload.dao;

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

import app.upload.dao.UploadEntity.ApiInfo;
import app.upload.dao.UploadEntity.CompletedSeg;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class UploadEntityDaoImpl implements UploadDao {
    /**
     * The database that every method works against. Write methods use its begin/set-successful/end
     * transaction calls. Read methods pass it to `DBUtil.query`, and `observeAll` also passes it
     * to `CoroutinesRoom.createFlow`.
     */
    public final RoomDatabase database;

    /**
     * Writes one full row for each entity. Both `insert` overloads use it, so adding, removing or
     * reordering a column means changing the SQL text in `createQuery` and the numbered binds in
     * `bind` together.
     */
    public final EntityInsertionAdapter<UploadEntity> insertionAdapter;

    /**
     * Deletes by primary key alone. Only `getPkey()` of the entity passed in is read; all its
     * other fields are ignored when the row is matched.
     */
    public final EntityDeletionOrUpdateAdapter<UploadEntity> deleteAdapter;

    /**
     * Overwrites every column of the row whose `_id` equals the entity's key. It needs the same
     * column order as the insert adapter, plus one extra trailing parameter for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<UploadEntity> updateAdapter;

    /**
     * A single converter instance shared by both binders, which write the segment list as text,
     * and by every reader, which parses that text back. Whatever format it writes must be one it
     * can read back.
     */
    public final Converters converter = new Converters();

    /**
     * Builds the three adapters against the given database. Each adapter supplies its SQL through
     * `createQuery` and fills the placeholders in `bind`, so the two methods of an adapter must
     * agree on how many parameters there are and in what order.
     */
    public UploadEntityDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UploadEntity>(database) {
            @Override
            protected String createQuery() {
                // Placeholders 1 to 17 follow the column list left to right. `OR ABORT` makes a
                // constraint violation, for example an `_id` that already exists, abort this
                // statement and throw, and the caller's transaction then rolls back.
                return "INSERT OR ABORT INTO `upload_entity` (`_id`,`email`,`filename`,`mime_type`,`bytes`,`sha1`,`remote_path`,`create_time`,`seg_count`,`seg_bytes`,`completed_segs`,`state`,`complete_time`,`completedRemotePath`,`completedRemoteId`,`upload_id`,`upload_key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, UploadEntity value) {
                // The key is a nullable `Long`. When it is null it is bound as SQL NULL rather
                // than 0, so a new entity's key is not sent as a real number.
                if (value.getPkey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPkey());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    // Each nullable text field follows the same pattern: a null reference becomes
                    // SQL NULL, and anything else is bound as a string at its fixed index.
                    stmt.bindString(2, value.getEmail());
                }
                if (value.getFilename() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFilename());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMimeType());
                }
                // `bytes` is read through a primitive getter, so it is bound directly with no null
                // check. The same holds for columns 8, 9, 10, 12 and 13.
                stmt.bindLong(5, value.getBytes());
                if (value.getSha1() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSha1());
                }
                if (value.getRemotePath() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRemotePath());
                }
                stmt.bindLong(8, value.getCreateTime());
                stmt.bindLong(9, value.getSegCount());
                stmt.bindLong(10, value.getSegBytes());
                // Converts the completed-segment list to a string for column 11. Because
                // `bindString` is used with no null branch, column 11 holds whatever string the
                // converter returns.
                final String _tmp = converter.segmentsToJson(value.getCompletedSegs());
                stmt.bindString(11, _tmp);
                // The state is a `byte` that is widened to `long` before binding. A state of 3 is
                // stored as the integer 3, and a state of -1 as -1.
                stmt.bindLong(12, value.getState());
                stmt.bindLong(13, value.getCompleteTime());
                if (value.getCompletedRemotePath() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCompletedRemotePath());
                }
                if (value.getCompletedRemoteId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCompletedRemoteId());
                }
                // `ApiInfo` is flattened into two columns, `upload_id` (16) and `upload_key` (17).
                // It is fetched once into a local so both fields are read from the same object.
                final ApiInfo _tmpApiInfo = value.getApiInfo();
                if (_tmpApiInfo != null) {
                    // When an `ApiInfo` is present, each of its two fields can still be null on
                    // its own. A null field becomes SQL NULL in its own column only.
                    if (_tmpApiInfo.getUploadId() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpApiInfo.getUploadId());
                    }
                    if (_tmpApiInfo.getUploadKey() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpApiInfo.getUploadKey());
                    }
                } else {
                    // A missing `ApiInfo` writes NULL to both columns. The readers treat two NULLs
                    // as "no ApiInfo", so an `ApiInfo` whose fields are both null is also read
                    // back as null rather than as an empty object.
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UploadEntity>(database) {
            @Override
            protected String createQuery() {
                // The single placeholder is the key. A null key binds NULL, and `_id = NULL` is
                // never true in SQL, so such an entity deletes nothing and adds 0 to the returned
                // count.
                return "DELETE FROM `upload_entity` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, UploadEntity value) {
                if (value.getPkey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPkey());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UploadEntity>(database) {
            @Override
            protected String createQuery() {
                // Eighteen placeholders: 1 to 17 set the columns in the same order as the insert,
                // and 18 is the WHERE key. Both ends are bound from the same `getPkey()`, so `_id`
                // is rewritten to its own value and never moves.
                return "UPDATE OR ABORT `upload_entity` SET `_id` = ?,`email` = ?,`filename` = ?,`mime_type` = ?,`bytes` = ?,`sha1` = ?,`remote_path` = ?,`create_time` = ?,`seg_count` = ?,`seg_bytes` = ?,`completed_segs` = ?,`state` = ?,`complete_time` = ?,`completedRemotePath` = ?,`completedRemoteId` = ?,`upload_id` = ?,`upload_key` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, UploadEntity value) {
                // Parameters 1 to 17 are bound exactly as in the insert adapter. A change to one
                // binder has to be copied into the other, or updates will write values into the
                // wrong columns.
                if (value.getPkey() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getPkey());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEmail());
                }
                if (value.getFilename() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFilename());
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMimeType());
                }
                stmt.bindLong(5, value.getBytes());
                if (value.getSha1() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSha1());
                }
                if (value.getRemotePath() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getRemotePath());
                }
                stmt.bindLong(8, value.getCreateTime());
                stmt.bindLong(9, value.getSegCount());
                stmt.bindLong(10, value.getSegBytes());
                // The segment list is converted on every update, so the whole list is written
                // again, not just the segments added since the last write.
                final String _tmp = converter.segmentsToJson(value.getCompletedSegs());
                stmt.bindString(11, _tmp);
                stmt.bindLong(12, value.getState());
                stmt.bindLong(13, value.getCompleteTime());
                if (value.getCompletedRemotePath() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getCompletedRemotePath());
                }
                if (value.getCompletedRemoteId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getCompletedRemoteId());
                }
                final ApiInfo _tmpApiInfo = value.getApiInfo();
                if (_tmpApiInfo != null) {
                    if (_tmpApiInfo.getUploadId() == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindString(16, _tmpApiInfo.getUploadId());
                    }
                    if (_tmpApiInfo.getUploadKey() == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpApiInfo.getUploadKey());
                    }
                } else {
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                }
                // Parameter 18 selects the row. For key 42, both parameter 1 and parameter 18 get
                // 42. A null key binds NULL here, so the update matches no row and counts 0.
                if (value.getPkey() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getPkey());
                }
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM upload_entity";
                return _query;
            }
        };
    }

    @Override
    public void insert(final List<UploadEntity> entity) {
        // Room's guard that this blocking write is not being made from inside a suspending,
        // coroutine-based transaction.
        database.assertNotSuspendingTransaction();
        // Opens a transaction so that every row of the list commits together. If any insert
        // throws, `setTransactionSuccessful` is skipped and `endTransaction` rolls back the rows
        // inserted before the failure.
        database.beginTransaction();
        try {
            // Inserts the entities one after another with the shared statement. Nothing is
            // returned, so callers of this overload do not learn the new row IDs.
            insertionAdapter.insert(entity);
            database.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure alike. Without it the transaction would stay open on
            // this connection.
            database.endTransaction();
        }
    }

    @Override
    public int update(final List<UploadEntity> entity) {
        // The running total of rows changed. `handleMultiple` runs the update once per entity and
        // adds up the rows each run affected. For example, three entities where one key is missing
        // from the table give 2.
        int _total = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If any single update throws, for example on a constraint failure, the updates
            // already made in this call are rolled back and the exception reaches the caller
            // instead of a count.
            _total +=updateAdapter.handleMultiple(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _total;
    }

    @Override
    public int delete(final List<UploadEntity> entity) {
        // The count is the number of rows actually removed, which can be lower than the list size
        // when some keys are null or not present in the table.
        int _total = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes run inside the same all-or-nothing transaction as the other list writes.
            _total +=deleteAdapter.handleMultiple(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _total;
    }

    @Override
    public long insert(final UploadEntity entity) {
        // Stays 0 only when the insert throws, and in that case the exception propagates, so the
        // caller never sees this initial value.
        long _result = 0;

        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Returns the row ID SQLite assigned to the inserted row. A caller that inserted an
            // entity with a null key can use this value to learn its key.
            _result = insertionAdapter.insertAndReturnId(entity);
            // The insert is committed only once the ID has been obtained. A constraint failure
            // skips this line and rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _result;
    }

    @Override
    public int update(final UploadEntity... entity) {
        // The varargs form counts rows the same way as the list form. An empty argument array
        // opens and commits an empty transaction and returns 0.
        int _total = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The same update adapter and 18-parameter statement as the list overload, fed from an
            // array instead of a list.
            _total +=updateAdapter.handleMultiple(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _total;
    }

    @Override
    public int delete(final UploadEntity... entity) {
        // The varargs delete. It returns the number of rows removed, summed over the given
        // entities.
        int _total = 0;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each entity is matched by `_id` alone. Passing the same entity twice removes its row
            // once and counts it once, because the second delete finds no row.
            _total +=deleteAdapter.handleMultiple(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return _total;
    }
    @Override
    public List<UploadEntity> findListByPkeys(final List<Long> pkeys) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The SQL is built for each call because the number of placeholders depends on the input.
        // For three keys it becomes `SELECT * FROM upload_entity WHERE _id IN (?,?,?)`.
        _stringBuilder.append("SELECT * FROM upload_entity WHERE _id IN (");
        final int _inputSize = pkeys.size();
        // Appends one `?` per key, separated by commas. For an empty list nothing is appended,
        // which gives `IN ()`, an empty list that SQLite accepts and that matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Each placeholder takes one argument, so the argument count equals the list size.
        final int _argCount = 0 + _inputSize;
        // Takes a query object from Room's pool that can hold this many arguments. It must be
        // given back with `release()`, which the `finally` block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);

        int _argIndex = 1;
        // Arguments are bound starting at index 1 in list order. For the keys [5, null, 7] this
        // binds 5, NULL and 7. The NULL never matches, so at most rows 5 and 7 come back.
        for (Long _item : pkeys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal. The cursor
        // stays open until the `finally` block closes it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, and then reused for
            // every row. If a column is missing, this throws straight away instead of reading the
            // wrong data.
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
            final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSegCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_count");
            final int _cursorIndexOfSegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_bytes");
            final int _cursorIndexOfCompletedSegs = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_segs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemotePath");
            final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemoteId");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
            // The list is given an initial size equal to the cursor's row count, so it does not
            // grow while rows are added.
            final List<UploadEntity> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadEntity _item_1;
                final Long _tmpPkey;
                // Nullable columns are checked with `isNull` first, so SQL NULL becomes a Java
                // null instead of a default number or an empty string.
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpBytes;
                // `bytes`, `create_time`, `seg_count`, `seg_bytes` and `complete_time` map to
                // primitive fields and are read with no NULL check.
                _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
                final String _tmpSha1;
                if (_cursor.isNull(_cursorIndexOfSha1)) {
                    _tmpSha1 = null;
                } else {
                    _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                }
                final String _tmpRemotePath;
                if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                    _tmpRemotePath = null;
                } else {
                    _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpSegCount;
                _tmpSegCount = _cursor.getInt(_cursorIndexOfSegCount);
                final long _tmpSegBytes;
                _tmpSegBytes = _cursor.getLong(_cursorIndexOfSegBytes);
                final String _tmp;
                // A NULL `completed_segs` column is passed on as null, so the converter decides
                // what list, if any, a NULL becomes.
                if (_cursor.isNull(_cursorIndexOfCompletedSegs)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompletedSegs);
                }
                final List<CompletedSeg> _tmpCompletedSegs;
                _tmpCompletedSegs = converter.jsonToSegments(_tmp);
                final byte _tmpState;
                // The state is read as a `short` and narrowed to `byte`, which keeps its low 8
                // bits. A stored 2 comes back as 2, while a stored 200 would come back as -56.
                _tmpState = (byte)(_cursor.getShort(_cursorIndexOfState));
                final long _tmpCompleteTime;
                _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                final String _tmpCompletedRemotePath;
                if (_cursor.isNull(_cursorIndexOfCompletedRemotePath)) {
                    _tmpCompletedRemotePath = null;
                } else {
                    _tmpCompletedRemotePath = _cursor.getString(_cursorIndexOfCompletedRemotePath);
                }
                final String _tmpCompletedRemoteId;
                if (_cursor.isNull(_cursorIndexOfCompletedRemoteId)) {
                    _tmpCompletedRemoteId = null;
                } else {
                    _tmpCompletedRemoteId = _cursor.getString(_cursorIndexOfCompletedRemoteId);
                }
                final ApiInfo _tmpApiInfo;
                // `ApiInfo` stays null only when both of its columns are NULL. If just one of them
                // holds text, an `ApiInfo` is built with the other field null. This mirrors the
                // binder, which writes two NULLs for a missing `ApiInfo`.
                if ((_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey))) {
                    _tmpApiInfo = null;
                } else {
                    final String _tmpUploadId;
                    if (_cursor.isNull(_cursorIndexOfUploadId)) {
                        _tmpUploadId = null;
                    } else {
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                    }
                    final String _tmpUploadKey;
                    if (_cursor.isNull(_cursorIndexOfUploadKey)) {
                        _tmpUploadKey = null;
                    } else {
                        _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                    }
                    _tmpApiInfo = new ApiInfo(_tmpUploadId,_tmpUploadKey);
                }
                // The constructor's arguments are not in column order: `ApiInfo` comes right after
                // the segment size and before the segment list. Any change to the entity's
                // constructor must be copied here and into every other reader.
                _item_1 = new UploadEntity(_tmpPkey,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiInfo,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when reading throws, for
            // example when a column is missing or the converter fails.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public UploadEntity findByPkey(final long pkey) {
        // `LIMIT 1` stops the scan after the first match. Since `_id` is the key the delete and
        // update adapters match on, at most one row is expected anyway.
        final String _sql = "SELECT * FROM upload_entity WHERE _id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, pkey);
        database.assertNotSuspendingTransaction();
        // Like the other blocking reads, this one runs on the calling thread right after Room's
        // suspending-transaction check.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
            final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSegCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_count");
            final int _cursorIndexOfSegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_bytes");
            final int _cursorIndexOfCompletedSegs = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_segs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemotePath");
            final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemoteId");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
            final UploadEntity _result;
            // `moveToFirst` returns false when no row matched. That path leads to the `null`
            // result below, so callers must handle a missing record.
            if(_cursor.moveToFirst()) {
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpBytes;
                _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
                final String _tmpSha1;
                if (_cursor.isNull(_cursorIndexOfSha1)) {
                    _tmpSha1 = null;
                } else {
                    _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                }
                final String _tmpRemotePath;
                if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                    _tmpRemotePath = null;
                } else {
                    _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpSegCount;
                _tmpSegCount = _cursor.getInt(_cursorIndexOfSegCount);
                final long _tmpSegBytes;
                _tmpSegBytes = _cursor.getLong(_cursorIndexOfSegBytes);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompletedSegs)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompletedSegs);
                }
                final List<CompletedSeg> _tmpCompletedSegs;
                // The same converter turns the segment text back into a list, exactly as in the
                // list readers.
                _tmpCompletedSegs = converter.jsonToSegments(_tmp);
                final byte _tmpState;
                _tmpState = (byte)(_cursor.getShort(_cursorIndexOfState));
                final long _tmpCompleteTime;
                _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                final String _tmpCompletedRemotePath;
                if (_cursor.isNull(_cursorIndexOfCompletedRemotePath)) {
                    _tmpCompletedRemotePath = null;
                } else {
                    _tmpCompletedRemotePath = _cursor.getString(_cursorIndexOfCompletedRemotePath);
                }
                final String _tmpCompletedRemoteId;
                if (_cursor.isNull(_cursorIndexOfCompletedRemoteId)) {
                    _tmpCompletedRemoteId = null;
                } else {
                    _tmpCompletedRemoteId = _cursor.getString(_cursorIndexOfCompletedRemoteId);
                }
                final ApiInfo _tmpApiInfo;
                // The same both-NULL rule as the other readers decides whether this single entity
                // gets an `ApiInfo`.
                if ((_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey))) {
                    _tmpApiInfo = null;
                } else {
                    final String _tmpUploadId;
                    if (_cursor.isNull(_cursorIndexOfUploadId)) {
                        _tmpUploadId = null;
                    } else {
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                    }
                    final String _tmpUploadKey;
                    if (_cursor.isNull(_cursorIndexOfUploadKey)) {
                        _tmpUploadKey = null;
                    } else {
                        _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                    }
                    _tmpApiInfo = new ApiInfo(_tmpUploadId,_tmpUploadKey);
                }
                _result = new UploadEntity(_tmpPkey,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiInfo,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
            } else {
                // No row with that key exists, so the method returns null instead of throwing.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<UploadEntity> findByPkeys(final Set<Long> pkeys) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM upload_entity WHERE _id IN (");
        final int _inputSize = pkeys.size();
        // For a set of size n, n placeholders are appended, and an empty set produces `IN ()`,
        // which returns an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null element in the set is bound as NULL and matches nothing, in the same way as in
        // the list overload.
        for (Long _item : pkeys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
            final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSegCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_count");
            final int _cursorIndexOfSegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_bytes");
            final int _cursorIndexOfCompletedSegs = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_segs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemotePath");
            final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemoteId");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
            // The list is sized from the cursor's row count, which can be smaller than the set
            // when some keys have no row.
            final List<UploadEntity> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadEntity _item_1;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpBytes;
                _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
                final String _tmpSha1;
                if (_cursor.isNull(_cursorIndexOfSha1)) {
                    _tmpSha1 = null;
                } else {
                    _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                }
                final String _tmpRemotePath;
                if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                    _tmpRemotePath = null;
                } else {
                    _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpSegCount;
                _tmpSegCount = _cursor.getInt(_cursorIndexOfSegCount);
                final long _tmpSegBytes;
                _tmpSegBytes = _cursor.getLong(_cursorIndexOfSegBytes);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompletedSegs)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompletedSegs);
                }
                final List<CompletedSeg> _tmpCompletedSegs;
                // The segment text is decoded for each row. A large list of segments therefore
                // costs parsing time for every entity this method returns.
                _tmpCompletedSegs = converter.jsonToSegments(_tmp);
                final byte _tmpState;
                _tmpState = (byte)(_cursor.getShort(_cursorIndexOfState));
                final long _tmpCompleteTime;
                _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                final String _tmpCompletedRemotePath;
                if (_cursor.isNull(_cursorIndexOfCompletedRemotePath)) {
                    _tmpCompletedRemotePath = null;
                } else {
                    _tmpCompletedRemotePath = _cursor.getString(_cursorIndexOfCompletedRemotePath);
                }
                final String _tmpCompletedRemoteId;
                if (_cursor.isNull(_cursorIndexOfCompletedRemoteId)) {
                    _tmpCompletedRemoteId = null;
                } else {
                    _tmpCompletedRemoteId = _cursor.getString(_cursorIndexOfCompletedRemoteId);
                }
                final ApiInfo _tmpApiInfo;
                if ((_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey))) {
                    _tmpApiInfo = null;
                } else {
                    final String _tmpUploadId;
                    if (_cursor.isNull(_cursorIndexOfUploadId)) {
                        _tmpUploadId = null;
                    } else {
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                    }
                    final String _tmpUploadKey;
                    if (_cursor.isNull(_cursorIndexOfUploadKey)) {
                        _tmpUploadKey = null;
                    } else {
                        _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                    }
                    // Built only when at least one of the two columns is non-NULL.
                    _tmpApiInfo = new ApiInfo(_tmpUploadId,_tmpUploadKey);
                }
                _item_1 = new UploadEntity(_tmpPkey,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiInfo,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled query once the cursor is closed, so later calls can reuse it.
            _statement.release();
        }
    }

    @Override
    public List<UploadEntity> getAll() {
        final String _sql = "SELECT * FROM upload_entity";
        // The query has no placeholders, so it is acquired with an argument count of 0 and nothing
        // is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
            final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSegCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_count");
            final int _cursorIndexOfSegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_bytes");
            final int _cursorIndexOfCompletedSegs = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_segs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemotePath");
            final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemoteId");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
            // All rows are turned into entities at once. A large table is fully loaded into memory
            // before the method returns.
            final List<UploadEntity> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadEntity _item;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpBytes;
                _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
                final String _tmpSha1;
                if (_cursor.isNull(_cursorIndexOfSha1)) {
                    _tmpSha1 = null;
                } else {
                    _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                }
                final String _tmpRemotePath;
                if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                    _tmpRemotePath = null;
                } else {
                    _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpSegCount;
                _tmpSegCount = _cursor.getInt(_cursorIndexOfSegCount);
                final long _tmpSegBytes;
                _tmpSegBytes = _cursor.getLong(_cursorIndexOfSegBytes);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompletedSegs)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompletedSegs);
                }
                final List<CompletedSeg> _tmpCompletedSegs;
                _tmpCompletedSegs = converter.jsonToSegments(_tmp);
                final byte _tmpState;
                // The same `short`-then-`byte` narrowing used by every reader, so all of them
                // agree on the state value.
                _tmpState = (byte)(_cursor.getShort(_cursorIndexOfState));
                final long _tmpCompleteTime;
                _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                final String _tmpCompletedRemotePath;
                if (_cursor.isNull(_cursorIndexOfCompletedRemotePath)) {
                    _tmpCompletedRemotePath = null;
                } else {
                    _tmpCompletedRemotePath = _cursor.getString(_cursorIndexOfCompletedRemotePath);
                }
                final String _tmpCompletedRemoteId;
                if (_cursor.isNull(_cursorIndexOfCompletedRemoteId)) {
                    _tmpCompletedRemoteId = null;
                } else {
                    _tmpCompletedRemoteId = _cursor.getString(_cursorIndexOfCompletedRemoteId);
                }
                final ApiInfo _tmpApiInfo;
                if ((_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey))) {
                    _tmpApiInfo = null;
                } else {
                    final String _tmpUploadId;
                    if (_cursor.isNull(_cursorIndexOfUploadId)) {
                        _tmpUploadId = null;
                    } else {
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                    }
                    final String _tmpUploadKey;
                    if (_cursor.isNull(_cursorIndexOfUploadKey)) {
                        _tmpUploadKey = null;
                    } else {
                        _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                    }
                    _tmpApiInfo = new ApiInfo(_tmpUploadId,_tmpUploadKey);
                }
                // Each row becomes an independent entity, and the cursor is not referenced after
                // this point.
                _item = new UploadEntity(_tmpPkey,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiInfo,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
    @Override
    public Flow<List<UploadEntity>> observeAll() {
        final String _sql = "SELECT * FROM upload_entity";
        // The query object is acquired once here and reused by every run of the callable below, so
        // it is not released after each emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // `createFlow` runs the callable at the start and again each time Room's invalidation
        // tracker reports a change to `upload_entity`, outside any transaction (`false`). Writes
        // made through this class's adapters therefore trigger a new list.
        return CoroutinesRoom.createFlow(database, false, new String[] {"upload_entity"}, new Callable<List<UploadEntity>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<UploadEntity> call() throws Exception {
                // Each emission opens a new cursor over the same query object and reads the full
                // table again.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
                    final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
                    final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
                    final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
                    final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
                    final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    final int _cursorIndexOfSegCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_count");
                    final int _cursorIndexOfSegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_bytes");
                    final int _cursorIndexOfCompletedSegs = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_segs");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
                    final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemotePath");
                    final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemoteId");
                    final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                    final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
                    // A new list is built for each emission, so a list a collector already
                    // received is not changed by later table changes.
                    final List<UploadEntity> _result = new ArrayList<UploadEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final UploadEntity _item;
                        final Long _tmpPkey;
                        if (_cursor.isNull(_cursorIndexOfPkey)) {
                            _tmpPkey = null;
                        } else {
                            _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                        }
                        final String _tmpEmail;
                        if (_cursor.isNull(_cursorIndexOfEmail)) {
                            _tmpEmail = null;
                        } else {
                            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                        }
                        final String _tmpFilename;
                        if (_cursor.isNull(_cursorIndexOfFilename)) {
                            _tmpFilename = null;
                        } else {
                            _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                        }
                        final String _tmpMimeType;
                        if (_cursor.isNull(_cursorIndexOfMimeType)) {
                            _tmpMimeType = null;
                        } else {
                            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        }
                        final long _tmpBytes;
                        _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
                        final String _tmpSha1;
                        if (_cursor.isNull(_cursorIndexOfSha1)) {
                            _tmpSha1 = null;
                        } else {
                            _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                        }
                        final String _tmpRemotePath;
                        if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                            _tmpRemotePath = null;
                        } else {
                            _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                        }
                        final long _tmpCreateTime;
                        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        final int _tmpSegCount;
                        _tmpSegCount = _cursor.getInt(_cursorIndexOfSegCount);
                        final long _tmpSegBytes;
                        _tmpSegBytes = _cursor.getLong(_cursorIndexOfSegBytes);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfCompletedSegs)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfCompletedSegs);
                        }
                        final List<CompletedSeg> _tmpCompletedSegs;
                        // Segment text is converted back to a list on each emission, just as in
                        // the blocking readers.
                        _tmpCompletedSegs = converter.jsonToSegments(_tmp);
                        final byte _tmpState;
                        _tmpState = (byte)(_cursor.getShort(_cursorIndexOfState));
                        final long _tmpCompleteTime;
                        _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                        final String _tmpCompletedRemotePath;
                        if (_cursor.isNull(_cursorIndexOfCompletedRemotePath)) {
                            _tmpCompletedRemotePath = null;
                        } else {
                            _tmpCompletedRemotePath = _cursor.getString(_cursorIndexOfCompletedRemotePath);
                        }
                        final String _tmpCompletedRemoteId;
                        if (_cursor.isNull(_cursorIndexOfCompletedRemoteId)) {
                            _tmpCompletedRemoteId = null;
                        } else {
                            _tmpCompletedRemoteId = _cursor.getString(_cursorIndexOfCompletedRemoteId);
                        }
                        final ApiInfo _tmpApiInfo;
                        // Gives the same `ApiInfo` result as the blocking readers, so observed
                        // entities and loaded entities compare alike.
                        if ((_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey))) {
                            _tmpApiInfo = null;
                        } else {
                            final String _tmpUploadId;
                            if (_cursor.isNull(_cursorIndexOfUploadId)) {
                                _tmpUploadId = null;
                            } else {
                                _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                            }
                            final String _tmpUploadKey;
                            if (_cursor.isNull(_cursorIndexOfUploadKey)) {
                                _tmpUploadKey = null;
                            } else {
                                _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                            }
                            _tmpApiInfo = new ApiInfo(_tmpUploadId,_tmpUploadKey);
                        }
                        _item = new UploadEntity(_tmpPkey,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiInfo,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The query object has to stay usable for the
                    // next emission and is released in `finalize`.
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public List<UploadEntity> findByStates(final Set<Byte> state) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // For the states {0, 2} the SQL becomes ``SELECT * FROM upload_entity WHERE `state` IN
        // (?,?)``.
        _stringBuilder.append("SELECT * FROM upload_entity WHERE `state` IN (");
        final int _inputSize = state.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Each `Byte` is widened to `long` for binding, matching how the binders store the state.
        // A state of 2 is bound as 2, and a null element is bound as NULL and matches nothing.
        for (Byte _item : state) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // This blocking read is guarded by the same suspending-transaction check as the other
        // reads.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "bytes");
            final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
            final int _cursorIndexOfRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_path");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfSegCount = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_count");
            final int _cursorIndexOfSegBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "seg_bytes");
            final int _cursorIndexOfCompletedSegs = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_segs");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
            final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemotePath");
            final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completedRemoteId");
            final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
            final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
            // The result holds one entity per matching row. No duplicates arise from the set,
            // since IN only tests membership.
            final List<UploadEntity> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UploadEntity _item_1;
                final Long _tmpPkey;
                if (_cursor.isNull(_cursorIndexOfPkey)) {
                    _tmpPkey = null;
                } else {
                    _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpFilename;
                if (_cursor.isNull(_cursorIndexOfFilename)) {
                    _tmpFilename = null;
                } else {
                    _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                }
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                final long _tmpBytes;
                _tmpBytes = _cursor.getLong(_cursorIndexOfBytes);
                final String _tmpSha1;
                if (_cursor.isNull(_cursorIndexOfSha1)) {
                    _tmpSha1 = null;
                } else {
                    _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                }
                final String _tmpRemotePath;
                if (_cursor.isNull(_cursorIndexOfRemotePath)) {
                    _tmpRemotePath = null;
                } else {
                    _tmpRemotePath = _cursor.getString(_cursorIndexOfRemotePath);
                }
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpSegCount;
                _tmpSegCount = _cursor.getInt(_cursorIndexOfSegCount);
                final long _tmpSegBytes;
                _tmpSegBytes = _cursor.getLong(_cursorIndexOfSegBytes);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCompletedSegs)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCompletedSegs);
                }
                final List<CompletedSeg> _tmpCompletedSegs;
                _tmpCompletedSegs = converter.jsonToSegments(_tmp);
                final byte _tmpState;
                // Narrowed as in the other readers. A row therefore matches by its stored integer
                // value, but it is read back through an 8-bit `byte`.
                _tmpState = (byte)(_cursor.getShort(_cursorIndexOfState));
                final long _tmpCompleteTime;
                _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                final String _tmpCompletedRemotePath;
                if (_cursor.isNull(_cursorIndexOfCompletedRemotePath)) {
                    _tmpCompletedRemotePath = null;
                } else {
                    _tmpCompletedRemotePath = _cursor.getString(_cursorIndexOfCompletedRemotePath);
                }
                final String _tmpCompletedRemoteId;
                if (_cursor.isNull(_cursorIndexOfCompletedRemoteId)) {
                    _tmpCompletedRemoteId = null;
                } else {
                    _tmpCompletedRemoteId = _cursor.getString(_cursorIndexOfCompletedRemoteId);
                }
                final ApiInfo _tmpApiInfo;
                if ((_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey))) {
                    _tmpApiInfo = null;
                } else {
                    final String _tmpUploadId;
                    if (_cursor.isNull(_cursorIndexOfUploadId)) {
                        _tmpUploadId = null;
                    } else {
                        _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                    }
                    final String _tmpUploadKey;
                    if (_cursor.isNull(_cursorIndexOfUploadKey)) {
                        _tmpUploadKey = null;
                    } else {
                        _tmpUploadKey = _cursor.getString(_cursorIndexOfUploadKey);
                    }
                    _tmpApiInfo = new ApiInfo(_tmpUploadId,_tmpUploadKey);
                }
                // Built in the same constructor argument order as every other reader, with
                // `ApiInfo` placed before the segment list.
                _item_1 = new UploadEntity(_tmpPkey,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiInfo,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query whether the loop finishes or throws.
            _cursor.close();
            _statement.release();
        }
    }
}
