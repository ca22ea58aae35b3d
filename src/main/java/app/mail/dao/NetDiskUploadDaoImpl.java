/*
 * Stores and reads upload records in the SQLite table net_disk_upload through the Room runtime.
 * Writes go through three statement adapters built once in the constructor, and insert, delete and
 * update each run inside their own transaction. The blocking reads bind their arguments into a
 * pooled RoomSQLiteQuery, walk a cursor and rebuild each row into a NetDiskUploadEntity from
 * thirteen column values in table order. All members share the one RoomDatabase passed in.
 * observeAll instead hands Room a Callable that is run again whenever the table changes, and emits
 * each fresh list through a Flow.
 */
package app.mail.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sina.mail.model.room.entity.NetDiskUploadEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of NetDiskUploadDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NetDiskUploadDaoImpl implements NetDiskUploadDao {
  // Database shared by every adapter and query here; each blocking method checks the
  // suspending-transaction state before touching it.
  private final RoomDatabase __db;

  // Holds the 13-column INSERT; its bind order must match the column list in createQuery one for
  // one, since parameters are bound by position, not by name.
  private final EntityInsertionAdapter<NetDiskUploadEntity> __insertionAdapterOfNetDiskUploadEntity;

  // Holds the delete-by-_id statement; only the entity's id is read, and every other field is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<NetDiskUploadEntity> __deletionAdapterOfNetDiskUploadEntity;

  // Holds the full-row UPDATE keyed on _id; it rewrites every column, so a caller must pass a
  // complete entity, not just the changed fields.
  private final EntityDeletionOrUpdateAdapter<NetDiskUploadEntity> __updateAdapterOfNetDiskUploadEntity;

  // Builds the three adapters once; they keep their SQL text and are reused by insert, delete and
  // update on every call made on this instance.
  public NetDiskUploadDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNetDiskUploadEntity = new EntityInsertionAdapter<NetDiskUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail this statement with an exception instead of
        // replacing or skipping the row; insert then leaves its transaction without marking it
        // successful, so nothing is kept.
        return "INSERT OR ABORT INTO `net_disk_upload` (`_id`,`key`,`fid`,`toPath`,`password`,`email`,`state`,`fileLength`,`fileName`,`mimeType`,`createTime`,`completeTime`,`errorMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetDiskUploadEntity value) {
        // Nullable values are checked before binding because passing a null Long to bindLong would
        // unbox it and throw NullPointerException; a null id is bound as SQL NULL instead.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // key, state, fileLength and createTime are bound with no null check; the reads likewise
        // treat these four columns as never null, rebuilding them as primitive long and byte
        // values.
        stmt.bindLong(2, value.getKey());
        if (value.getFid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFid());
        }
        if (value.getToPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToPath());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        // state goes in as an integer, but every read casts it back to byte (see findById), so
        // only values in -128..127 survive a round trip unchanged.
        stmt.bindLong(7, value.getState());
        stmt.bindLong(8, value.getFileLength());
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMimeType());
        }
        stmt.bindLong(11, value.getCreateTime());
        // completeTime and _id are the only numeric columns bound as nullable; the reads return
        // them as a null Long when the column holds NULL.
        if (value.getCompleteTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCompleteTime());
        }
        if (value.getErrorMsg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getErrorMsg());
        }
      }
    };
    this.__deletionAdapterOfNetDiskUploadEntity = new EntityDeletionOrUpdateAdapter<NetDiskUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by _id alone; when an entity's id is null the comparison `_id = NULL`
        // is never true in SQL, so that entity deletes nothing and adds 0 to the count.
        return "DELETE FROM `net_disk_upload` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetDiskUploadEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfNetDiskUploadEntity = new EntityDeletionOrUpdateAdapter<NetDiskUploadEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list writes _id to the same value the WHERE clause selects on, so the row keeps
        // its key; parameters 1 to 13 follow the insert order and parameter 14 is the WHERE id.
        return "UPDATE OR ABORT `net_disk_upload` SET `_id` = ?,`key` = ?,`fid` = ?,`toPath` = ?,`password` = ?,`email` = ?,`state` = ?,`fileLength` = ?,`fileName` = ?,`mimeType` = ?,`createTime` = ?,`completeTime` = ?,`errorMsg` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NetDiskUploadEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getKey());
        if (value.getFid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFid());
        }
        if (value.getToPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getToPath());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail());
        }
        stmt.bindLong(7, value.getState());
        stmt.bindLong(8, value.getFileLength());
        if (value.getFileName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileName());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMimeType());
        }
        stmt.bindLong(11, value.getCreateTime());
        if (value.getCompleteTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getCompleteTime());
        }
        if (value.getErrorMsg() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getErrorMsg());
        }
        // Parameter 14 repeats the id for the WHERE clause; a null id matches no row, so such an
        // entity is not updated and contributes 0 to the returned count.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getId());
        }
      }
    };
  }

  // Inserts one entity and returns the row id reported by insertAndReturnId; a conflict raises an
  // exception from inside the try, and the finally block still ends the transaction, which then
  // rolls back.
  @Override
  public long insert(final NetDiskUploadEntity entity) {
    // Fails fast with IllegalStateException when called from a coroutine context inherited from a
    // suspending Room transaction, but on a thread that is not inside that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNetDiskUploadEntity.insertAndReturnId(entity);
      // Marking success before endTransaction is what makes the insert commit; if
      // insertAndReturnId throws, this line is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given entity by its id and returns the total rows removed; handleMultiple runs
  // the delete once per element and sums the counts, so three entities of which one has no row
  // give 2. An empty list runs nothing and returns 0.
  @Override
  public int delete(final List<NetDiskUploadEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // One transaction around all the deletes means a failure partway rolls back the deletes
      // already run, so the list is removed entirely or not at all.
      _total +=__deletionAdapterOfNetDiskUploadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites each given entity's full row, matched by id, and returns how many rows were updated;
  // a duplicate in the array updates the same row twice and is counted twice.
  @Override
  public int update(final NetDiskUploadEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // As in delete, every update shares the transaction opened above, so they commit together or
      // not at all.
      _total +=__updateAdapterOfNetDiskUploadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one row by _id and returns null when no row matches, so callers must handle a null
  // result.
  @Override
  public NetDiskUploadEntity findById(final long id) {
    // LIMIT 1 stops after the first match; only the first row is read below anyway, via
    // moveToFirst.
    final String _sql = "select * from net_disk_upload where `_id` = ? LIMIT 1";
    // acquire takes a statement object from Room's shared pool, sized for one argument; it is
    // handed back through release in the finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The trailing false and null ask for no cursor copy and no cancellation signal, so the query
    // runs directly on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; getColumnIndexOrThrow
      // throws if a column is absent, so a schema mismatch fails loudly instead of reading the
      // wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfToPath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPath");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final NetDiskUploadEntity _result;
      // moveToFirst is false on an empty result, which is the only path to the null return.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        // key has no isNull check because the entity takes a primitive long here, so the column is
        // read straight with getLong.
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpFid;
        if (_cursor.isNull(_cursorIndexOfFid)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getString(_cursorIndexOfFid);
        }
        final String _tmpToPath;
        if (_cursor.isNull(_cursorIndexOfToPath)) {
          _tmpToPath = null;
        } else {
          _tmpToPath = _cursor.getString(_cursorIndexOfToPath);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final byte _tmpState;
        // state is read as a short and then cast to byte, keeping only the low eight bits: a
        // stored 5 comes back as 5, but a stored 300 would come back as 44 (300 − 256).
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpCompleteTime;
        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
          _tmpCompleteTime = null;
        } else {
          _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        }
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        // Arguments follow the entity constructor's order, which matches the table's column order
        // in the INSERT above.
        _result = new NetDiskUploadEntity(_tmpId,_tmpKey,_tmpFid,_tmpToPath,_tmpPassword,_tmpEmail,_tmpState,_tmpFileLength,_tmpFileName,_tmpMimeType,_tmpCreateTime,_tmpCompleteTime,_tmpErrorMsg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, inside finally, so both happen even
      // if mapping the row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Works like findById but matches on the key column; if several rows share a key, LIMIT 1
  // returns whichever one SQLite reaches first, since there is no ORDER BY.
  @Override
  public NetDiskUploadEntity findByKey(final long key) {
    final String _sql = "select * from net_disk_upload where `key` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, key);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfToPath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPath");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final NetDiskUploadEntity _result;
      // Same null rule as findById: when no row has this key the method returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpFid;
        if (_cursor.isNull(_cursorIndexOfFid)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getString(_cursorIndexOfFid);
        }
        final String _tmpToPath;
        if (_cursor.isNull(_cursorIndexOfToPath)) {
          _tmpToPath = null;
        } else {
          _tmpToPath = _cursor.getString(_cursorIndexOfToPath);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final byte _tmpState;
        // The same byte narrowing as in findById applies to every read of state in this class.
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpCompleteTime;
        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
          _tmpCompleteTime = null;
        } else {
          _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        }
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _result = new NetDiskUploadEntity(_tmpId,_tmpKey,_tmpFid,_tmpToPath,_tmpPassword,_tmpEmail,_tmpState,_tmpFileLength,_tmpFileName,_tmpMimeType,_tmpCreateTime,_tmpCompleteTime,_tmpErrorMsg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose _id is in the given list, in the order SQLite yields them rather than
  // the list's order; ids with no row are simply absent, and a repeated id still yields its row
  // only once.
  @Override
  public List<NetDiskUploadEntity> findByIds(final List<Long> ids) {
    // The SQL text is built on each call because the IN list needs one placeholder per element:
    // for ids [4, 9, 12] it becomes "select * from net_disk_upload where `_id` in (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from net_disk_upload where `_id` in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The list elements are the only arguments, so the argument count equals the list size and the
    // acquired statement gets exactly that many slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element binds NULL, and `_id IN (NULL)` never matches, so a null entry adds a
      // placeholder but no rows.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Bind positions are 1-based and advance once per element, so element i goes to placeholder
      // i + 1.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfToPath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPath");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      // getCount sizes the list up front to the exact number of result rows.
      final List<NetDiskUploadEntity> _result = new ArrayList<NetDiskUploadEntity>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits every row once and builds
      // one entity per row.
      while(_cursor.moveToNext()) {
        final NetDiskUploadEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpFid;
        if (_cursor.isNull(_cursorIndexOfFid)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getString(_cursorIndexOfFid);
        }
        final String _tmpToPath;
        if (_cursor.isNull(_cursorIndexOfToPath)) {
          _tmpToPath = null;
        } else {
          _tmpToPath = _cursor.getString(_cursorIndexOfToPath);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final byte _tmpState;
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpCompleteTime;
        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
          _tmpCompleteTime = null;
        } else {
          _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        }
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _item_1 = new NetDiskUploadEntity(_tmpId,_tmpKey,_tmpFid,_tmpToPath,_tmpPassword,_tmpEmail,_tmpState,_tmpFileLength,_tmpFileName,_tmpMimeType,_tmpCreateTime,_tmpCompleteTime,_tmpErrorMsg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Released in finally after the cursor closes, as in the single-row lookups.
      _cursor.close();
      _statement.release();
    }
  }

  // Mirrors findByIds on the key column: one placeholder per key, null keys match nothing, and no
  // ORDER BY fixes the order of the rows. Several rows that share one key are all returned.
  @Override
  public List<NetDiskUploadEntity> findByKeyList(final List<Long> keys) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from net_disk_upload where `key` in (");
    final int _inputSize = keys.size();
    // For keys [7, 7] this still appends two placeholders; a matching row is returned once,
    // because IN tests membership and does not repeat rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : keys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfToPath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPath");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      final List<NetDiskUploadEntity> _result = new ArrayList<NetDiskUploadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetDiskUploadEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpFid;
        if (_cursor.isNull(_cursorIndexOfFid)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getString(_cursorIndexOfFid);
        }
        final String _tmpToPath;
        if (_cursor.isNull(_cursorIndexOfToPath)) {
          _tmpToPath = null;
        } else {
          _tmpToPath = _cursor.getString(_cursorIndexOfToPath);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final byte _tmpState;
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpCompleteTime;
        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
          _tmpCompleteTime = null;
        } else {
          _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        }
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _item_1 = new NetDiskUploadEntity(_tmpId,_tmpKey,_tmpFid,_tmpToPath,_tmpPassword,_tmpEmail,_tmpState,_tmpFileLength,_tmpFileName,_tmpMimeType,_tmpCreateTime,_tmpCompleteTime,_tmpErrorMsg);
        _result.add(_item_1);
      }
      // When no row matches, an empty list is returned, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the whole table with no filter and no ordering; the list is built fully in memory, so
  // its size grows with the table.
  @Override
  public List<NetDiskUploadEntity> getAll() {
    final String _sql = "select * from net_disk_upload";
    // There are no arguments, so the pooled statement is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfToPath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPath");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      // Same row mapping as the filtered queries; only the WHERE clause differs.
      final List<NetDiskUploadEntity> _result = new ArrayList<NetDiskUploadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetDiskUploadEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpFid;
        if (_cursor.isNull(_cursorIndexOfFid)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getString(_cursorIndexOfFid);
        }
        final String _tmpToPath;
        if (_cursor.isNull(_cursorIndexOfToPath)) {
          _tmpToPath = null;
        } else {
          _tmpToPath = _cursor.getString(_cursorIndexOfToPath);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final byte _tmpState;
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpCompleteTime;
        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
          _tmpCompleteTime = null;
        } else {
          _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        }
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _item = new NetDiskUploadEntity(_tmpId,_tmpKey,_tmpFid,_tmpToPath,_tmpPassword,_tmpEmail,_tmpState,_tmpFileLength,_tmpFileName,_tmpMimeType,_tmpCreateTime,_tmpCompleteTime,_tmpErrorMsg);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow of the whole table: Room runs the Callable below when the Flow is collected and
  // again after each change its invalidation tracker reports for net_disk_upload, emitting a fresh
  // list each time.
  @Override
  public Flow<List<NetDiskUploadEntity>> observeAll() {
    // There is no assertNotSuspendingTransaction call here; the query only runs when Room invokes
    // the Callable, not when observeAll returns.
    final String _sql = "select * from net_disk_upload";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the Callable is not wrapped in a transaction; the table-name array ties re-runs
    // to changes in net_disk_upload only, so writes to other tables do not trigger a new query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"net_disk_upload"}, new Callable<List<NetDiskUploadEntity>>() {
      @Override
      public List<NetDiskUploadEntity> call() throws Exception {
        // The same statement object is reused on every run, so each run opens a new cursor over it
        // without acquiring or binding again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfToPath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPath");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
          final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
          // Each run builds a new list, so a list already emitted is not changed by later runs.
          final List<NetDiskUploadEntity> _result = new ArrayList<NetDiskUploadEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NetDiskUploadEntity _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpKey;
            _tmpKey = _cursor.getLong(_cursorIndexOfKey);
            final String _tmpFid;
            if (_cursor.isNull(_cursorIndexOfFid)) {
              _tmpFid = null;
            } else {
              _tmpFid = _cursor.getString(_cursorIndexOfFid);
            }
            final String _tmpToPath;
            if (_cursor.isNull(_cursorIndexOfToPath)) {
              _tmpToPath = null;
            } else {
              _tmpToPath = _cursor.getString(_cursorIndexOfToPath);
            }
            final String _tmpPassword;
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _tmpPassword = null;
            } else {
              _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final byte _tmpState;
            _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
            final long _tmpFileLength;
            _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpCompleteTime;
            if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
              _tmpCompleteTime = null;
            } else {
              _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
            }
            final String _tmpErrorMsg;
            if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
              _tmpErrorMsg = null;
            } else {
              _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
            }
            _item = new NetDiskUploadEntity(_tmpId,_tmpKey,_tmpFid,_tmpToPath,_tmpPassword,_tmpEmail,_tmpState,_tmpFileLength,_tmpFileName,_tmpMimeType,_tmpCreateTime,_tmpCompleteTime,_tmpErrorMsg);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; releasing the statement here would hand it back to
          // the pool while later runs still need it.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this Callable is finalized by the garbage
      // collector, tying its lifetime to the Flow that holds it rather than to a single query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns every row whose state is one of the given values; the set's iteration order decides
  // which placeholder each value binds to, which does not change the result.
  @Override
  public List<NetDiskUploadEntity> findByStates(final Set<Byte> states) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // For states {1, 3} the SQL becomes "select * from net_disk_upload where `state` in (?,?)".
    _stringBuilder.append("select * from net_disk_upload where `state` in (");
    final int _inputSize = states.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Byte _item : states) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        // A Byte is unboxed and widened to long for binding, so a negative state such as -1 binds
        // as -1.
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfToPath = CursorUtil.getColumnIndexOrThrow(_cursor, "toPath");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "completeTime");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "errorMsg");
      // As in findByIds, rows come back as one entity each, in the order SQLite returns them.
      final List<NetDiskUploadEntity> _result = new ArrayList<NetDiskUploadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NetDiskUploadEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfKey);
        final String _tmpFid;
        if (_cursor.isNull(_cursorIndexOfFid)) {
          _tmpFid = null;
        } else {
          _tmpFid = _cursor.getString(_cursorIndexOfFid);
        }
        final String _tmpToPath;
        if (_cursor.isNull(_cursorIndexOfToPath)) {
          _tmpToPath = null;
        } else {
          _tmpToPath = _cursor.getString(_cursorIndexOfToPath);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final byte _tmpState;
        // A row matched by the IN clause holds one of the set's byte values, which already lie in
        // -128..127, so this cast leaves the state unchanged for every returned row.
        _tmpState = (byte) _cursor.getShort(_cursorIndexOfState);
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final Long _tmpCompleteTime;
        if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
          _tmpCompleteTime = null;
        } else {
          _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        }
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _item_1 = new NetDiskUploadEntity(_tmpId,_tmpKey,_tmpFid,_tmpToPath,_tmpPassword,_tmpEmail,_tmpState,_tmpFileLength,_tmpFileName,_tmpMimeType,_tmpCreateTime,_tmpCompleteTime,_tmpErrorMsg);
        _result.add(_item_1);
      }
      // When no row has any of the states, the list is empty, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO uses no Room type converters; every column maps directly to a long, byte
  // or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
