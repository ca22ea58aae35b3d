/*
 * Stores, reads and watches upload records in the Room table upload_entity. Writes either pass
 * entities to the insertion, deletion or update adapters or run one of four pooled statements, and
 * each is wrapped in a transaction that is committed only when the call returns normally. Reads
 * build a RoomSQLiteQuery, bind its arguments, run it through DBUtil.query and turn each row into
 * an UploadEntity with the same field-by-field mapping. That mapping parses completed_segs with
 * the shared Converters and folds upload_id and upload_key into an ApiInfo. The two observe
 * methods return Flows that rerun their query when Room reports a change to upload_entity. Every
 * method that does not return a Flow first asserts it is not inside a suspending transaction, so
 * callers must block on a plain thread rather than inside a coroutine transaction.
 */
package com.sina.mail.vdiskuploader.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.vdiskuploader.db.UploadEntity.ApiInfo;
import com.sina.mail.vdiskuploader.db.UploadEntity.CompletedSeg;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import t7.ClearUploadsStatement;
import t7.ResetStateStatement;
import t7.SetRemotePathStatement;
import app.upload.dao.UploadDao;
import t7.UploadEntityDeleteAdapter;
import t7.UploadEntityQueryAdapter;
import t7.UpdateStateStatement;

/**
 * Implements UploadDao against the database passed to the constructor. Every adapter, statement
 * and converter is created once per instance and reused by each call, so one instance can serve
 * many calls. All reads list the same seventeen columns by name, and each write path manages its
 * own transaction, so callers need no transaction of their own for a single call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadEntityDaoImpl implements UploadDao {
  // Database that every query, statement and transaction in this class runs against.
  // beginTransaction, setTransactionSuccessful and endTransaction are always called on this object
  // in that order, with endTransaction in a finally block.
  public final RoomDatabase __db;

  // Adapter that writes new rows. The single-entity insert asks it for the new row id, and the
  // list insert uses its batch insert. It receives this DAO as well as the database.
  public final UploadEntityInsertionAdapter __insertionAdapterOfUploadEntity;

  // Adapter that removes rows for given entities. Both delete overloads return the count its
  // handleMultiple reports.
  public final UploadEntityDeleteAdapter __deletionAdapterOfUploadEntity;

  // Adapter that rewrites existing rows from given entities. Both update overloads return the
  // count its handleMultiple reports.
  public final UploadEntityUpdateAdapter __updateAdapterOfUploadEntity;

  // Shared text converter. Every read path passes it the raw completed_segs string, or null when
  // the column is NULL, and stores the resulting List<CompletedSeg> in the entity.
  public final Converters __converters = new Converters();

  // Pooled statement behind updateState. acquire hands out a compiled statement for binding, and
  // release in the finally block returns it so the next call can reuse it.
  public final UpdateStateStatement __updateStateStatement;

  // Pooled statement behind deleteAll. It takes no arguments and follows the same acquire/release
  // cycle as the other statements.
  public final ClearUploadsStatement __clearUploadsStatement;

  // Pooled statement behind resetUploadState. It is bound with two arguments, the constant 0 first
  // and the caller's state second.
  public final ResetStateStatement __resetStateStatement;

  // Pooled statement behind setCompletedRemotePath. It is bound with the path first and the entity
  // id second.
  public final SetRemotePathStatement __setRemotePathStatement;

  // Takes an UploadDb, which is stored as a RoomDatabase, and builds every adapter and pooled
  // statement against it at once. No queries run here, so construction is cheap and has no effect
  // on the database.
  public UploadEntityDaoImpl(UploadDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadEntity = new UploadEntityInsertionAdapter(this, __db);
    this.__deletionAdapterOfUploadEntity = new UploadEntityDeleteAdapter(__db);
    this.__updateAdapterOfUploadEntity = new UploadEntityUpdateAdapter(this, __db);
    new UploadEntityQueryAdapter(__db);
    this.__updateStateStatement = new UpdateStateStatement(__db);
    this.__clearUploadsStatement = new ClearUploadsStatement(__db);
    this.__resetStateStatement = new ResetStateStatement(__db);
    this.__setRemotePathStatement = new SetRemotePathStatement(__db);
  }

  // Inserts one entity and returns the row id that insertAndReturnId reports. If the insert
  // throws, setTransactionSuccessful is skipped, endTransaction rolls the change back, and the
  // exception reaches the caller with no id returned.
  @Override
  public long insert(final UploadEntity entity) {
    // Fails fast when called from inside a suspending transaction, where a blocking transaction on
    // this thread would not join the coroutine's transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfUploadEntity.insertAndReturnId(entity);
      // Must come after the insert and before endTransaction. Only this call marks the transaction
      // for commit, so an exception thrown earlier leaves it unmarked and it is rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure, so the transaction opened above is always closed and a
      // commit or rollback always happens.
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction, so it is all-or-nothing. If the third of five
  // entities fails, the two already written in this call are rolled back too. An empty list opens
  // and commits a transaction that writes nothing. No ids are returned.
  @Override
  public void insert(final List<UploadEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the given entities in one transaction and returns the count from the deletion adapter.
  // _total starts at 0 and receives a single addition. With no arguments, the varargs array is
  // empty and the adapter is still called.
  @Override
  public int delete(final UploadEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is added before the commit is marked. If handleMultiple throws, nothing is
      // returned and the partial deletes are rolled back.
      _total +=__deletionAdapterOfUploadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the varargs delete with the same transaction and return rules. A failure on any
  // element rolls back the deletes of every element in this call.
  @Override
  public int delete(final List<UploadEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count comes from the adapter's list overload of handleMultiple, and nothing is removed
      // when the list is empty.
      _total +=__deletionAdapterOfUploadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the given entities back in one transaction and returns the count the update adapter
  // reports. If the adapter throws, every update made in this call is rolled back.
  @Override
  public int update(final UploadEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Only one call feeds _total, so the result is exactly what handleMultiple returns for this
      // array.
      _total +=__updateAdapterOfUploadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the varargs update. It opens one transaction for the whole list and returns the
  // adapter's count.
  @Override
  public int update(final List<UploadEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // An exception here skips the commit mark, so endTransaction undoes any rows already
      // rewritten in this call.
      _total +=__updateAdapterOfUploadEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Loads the row whose _id equals id, or returns null when there is none. LIMIT 1 stops the query
  // after the first match. The row is mapped field by field into a new UploadEntity, and the
  // cursor and query are always closed and released, even when mapping throws.
  @Override
  public UploadEntity getById(final long id) {
    final String _sql = "SELECT * FROM upload_entity WHERE _id = ? LIMIT 1";
    // Takes a pooled query object sized for one argument. It must be given back with release,
    // which the finally block does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Argument positions start at 1, so this fills the single ? in the WHERE clause.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The third argument false asks DBUtil not to copy the cursor into memory, and null means no
    // cancellation signal. The cursor therefore reads straight from the database until it is
    // closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. If the table lacks a
      // column, getColumnIndexOrThrow throws at this point rather than while reading a row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
      final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
      final UploadEntity _result;
      // A false result means no row has this id, and the method then returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        // _id is read into a boxed Long so a NULL column becomes null instead of a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        // bytes, create_time, seg_count, seg_bytes, state and complete_time are read with no NULL
        // check because the constructor takes them as primitives.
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
        // completed_segs is kept as raw text, null when the column is NULL, so that the converter,
        // not the cursor, decides what a missing list becomes.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCompletedSegs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCompletedSegs);
        }
        final List<CompletedSeg> _tmpCompletedSegs;
        // The converter builds the segment list from the stored text. The null case reaches it
        // unchanged.
        _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
        final byte _tmpState;
        final short _tmp_1;
        // state is read as a short and then narrowed to a byte. Values from -128 to 127 survive
        // unchanged, but a stored 200 would wrap to -56 after the cast.
        _tmp_1 = _cursor.getShort(_cursorIndexOfState);
        _tmpState = (byte)_tmp_1;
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
        // The two upload columns are folded into one ApiInfo value rather than two entity fields.
        final ApiInfo _tmpApiResult;
        // The ApiInfo is left out only when both columns are NULL. If just one is NULL, an ApiInfo
        // is still built with that field set to null.
        if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
          _tmpApiResult = null;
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
          _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
        }
        // The constructor's argument order is not the column order. The ApiInfo goes after
        // seg_bytes and before completed_segs, so adding or moving a column means editing every
        // copy of this call in this class.
        _result = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, so the pooled query is not
      // reused while a cursor still reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every row whose _id is in ids by building one ? per id. For example, three ids give
  // "SELECT * FROM upload_entity WHERE _id IN (?,?,?)". The result holds at most one entry per
  // matching row, and because there is no ORDER BY, the order follows SQLite's result rather than
  // the set's iteration order.
  @Override
  public ArrayList<UploadEntity> getByIds(final Set<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM upload_entity WHERE _id IN (");
    final int _inputSize = ids.size();
    // Appends one placeholder per element, separated by commas. The count must equal the number of
    // values bound below, because the query object is sized from that same number.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The query object is sized to the total argument count. The "0 +" means there are no fixed
    // arguments ahead of the IN list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in the set's iteration order, starting at position 1. A null element is bound as SQL
    // NULL, which never compares equal to any _id under IN and so matches nothing.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The check runs after binding but before the query, so a call from inside a suspending
    // transaction fails before touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
      final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
      // The list is pre-sized from the cursor's row count so adding every row does not grow it.
      final ArrayList<UploadEntity> _result = new ArrayList<UploadEntity>(_cursor.getCount());
      // Each row goes through the same mapping as getById. An empty match leaves the loop
      // unentered and returns an empty list, not null.
      while (_cursor.moveToNext()) {
        final UploadEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        // The segment text for this row is parsed here, once per row, with the same converter
        // instance used by every other read.
        _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
        final byte _tmpState;
        final short _tmp_1;
        _tmp_1 = _cursor.getShort(_cursorIndexOfState);
        // The same short-to-byte narrowing as in getById applies to every row of this result.
        _tmpState = (byte)_tmp_1;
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
        final ApiInfo _tmpApiResult;
        // An ApiInfo exists for a row only when upload_id or upload_key holds a value. Rows with
        // both NULL get a null ApiInfo.
        if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
          _tmpApiResult = null;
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
          _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
        }
        // Same argument order as in getById, with the ApiInfo placed before the completed
        // segments.
        _item_1 = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor and pooled query are released even when a row fails to map, so an exception
      // does not leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  // Same query as getByIds but takes a List, so duplicate ids are possible. For [5, 5, 7], three
  // placeholders are bound, yet IN tests membership and each matching row comes back only once, so
  // at most two entities are returned.
  @Override
  public ArrayList<UploadEntity> getByIdList(final List<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM upload_entity WHERE _id IN (");
    final int _inputSize = ids.size();
    // The placeholder count follows the list's size, duplicates included, and matches the number
    // of values bound in the loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in list order, starting at position 1. A null entry becomes SQL NULL and matches no
    // row.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
      final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
      // The result capacity is the number of rows found, which can be smaller than ids.size() when
      // ids repeat or are missing.
      final ArrayList<UploadEntity> _result = new ArrayList<UploadEntity>(_cursor.getCount());
      // Rows are mapped as in getById, and an id with no row simply adds nothing to the list.
      while (_cursor.moveToNext()) {
        final UploadEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        // The completed segments for this row come from the converter and may be built from null
        // text.
        _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
        final byte _tmpState;
        final short _tmp_1;
        _tmp_1 = _cursor.getShort(_cursorIndexOfState);
        // The state column is narrowed to a byte here, so only values that fit a byte keep their
        // stored number.
        _tmpState = (byte)_tmp_1;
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
        final ApiInfo _tmpApiResult;
        // Both upload columns must be NULL for the entity to get no ApiInfo.
        if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
          _tmpApiResult = null;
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
          _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
        }
        // The constructor receives the ApiInfo between the segment size and the segment list,
        // matching the other read methods.
        _item_1 = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // The cursor closes first and then the pooled query goes back, on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every row whose state is one of the given values. The LinkedHashSet keeps its insertion
  // order, which fixes the order in which values are bound but not the order of the returned rows.
  @Override
  public ArrayList<UploadEntity> getByStates(final LinkedHashSet<Byte> states) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM upload_entity WHERE `state` IN (");
    final int _inputSize = states.size();
    // One placeholder per state value. An empty set adds no placeholders between the parentheses.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each Byte is widened to a long for binding, so a state of -1 is bound as -1L. A null element
    // is bound as SQL NULL and matches no row.
    for (Byte _item : states) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      // Positions advance once per element, so the last bound position equals states.size().
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
      final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
      // The list is sized to the matched row count before the loop fills it.
      final ArrayList<UploadEntity> _result = new ArrayList<UploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadEntity _item_1;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        // The segment list is parsed per row, like the other reads do.
        _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
        final byte _tmpState;
        final short _tmp_1;
        _tmp_1 = _cursor.getShort(_cursorIndexOfState);
        // Every returned entity's state passes through this byte cast, so its value equals what
        // was matched in the query only when that value fits a byte.
        _tmpState = (byte)_tmp_1;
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
        final ApiInfo _tmpApiResult;
        // The rule for the ApiInfo is the same here. It is null only when both upload columns are
        // NULL.
        if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
          _tmpApiResult = null;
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
          _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
        }
        // Built with the same sixteen arguments, in the same order, as every other read in this
        // class.
        _item_1 = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Cleanup runs whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads every row of the table into memory at once, in whatever order SQLite returns them. The
  // query has no arguments, so the pooled object is acquired with a count of 0.
  @Override
  public ArrayList<UploadEntity> getAll() {
    final String _sql = "SELECT * FROM upload_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same non-copying, non-cancellable cursor as the other blocking reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
      final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
      // The capacity equals the table's row count at query time. An empty table returns an empty
      // list.
      final ArrayList<UploadEntity> _result = new ArrayList<UploadEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UploadEntity _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        // The segment text is converted per row, with null passed through when the column is
        // empty.
        _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
        final byte _tmpState;
        final short _tmp_1;
        _tmp_1 = _cursor.getShort(_cursorIndexOfState);
        // The stored state is cast to a byte for each row here.
        _tmpState = (byte)_tmp_1;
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
        final ApiInfo _tmpApiResult;
        // The ApiInfo is omitted only when neither upload column has a value.
        if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
          _tmpApiResult = null;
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
          _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
        }
        // The constructor takes the ApiInfo ahead of the completed segments, as the other reads
        // do.
        _item = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed, and then the pooled query is handed back.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that runs SELECT * on collection and again whenever Room invalidates
  // upload_entity, emitting the whole table as a fresh list each time. Nothing touches the
  // database until the Flow is collected, and this method does not assert against suspending
  // transactions because the query runs inside the Callable.
  @Override
  public Flow<List<UploadEntity>> observeAll() {
    final String _sql = "SELECT * FROM upload_entity";
    // Acquired once and reused for every emission of the Flow. It is not released after each
    // query, only when the Callable below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The table array lists upload_entity as the
    // only table whose changes make the Flow rerun the Callable.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"upload_entity"}, new Callable<List<UploadEntity>>() {
      @Override
      public List<UploadEntity> call() throws Exception {
        // Each emission opens a new cursor on the shared query object. Only the cursor is closed
        // at the end of each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
          final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
          final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
          final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
          final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
          // A new list is built on every run, so every emitted list is a different object from the
          // previous one.
          final List<UploadEntity> _result = new ArrayList<UploadEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UploadEntity _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            // The segment list is rebuilt from the column on each emission, not kept between runs.
            _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
            final byte _tmpState;
            final short _tmp_1;
            _tmp_1 = _cursor.getShort(_cursorIndexOfState);
            // State narrowing happens for every row of every emission.
            _tmpState = (byte)_tmp_1;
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
            final ApiInfo _tmpApiResult;
            // Each emitted entity gets an ApiInfo only when at least one upload column is
            // non-NULL.
            if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
              _tmpApiResult = null;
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
              _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
            }
            // The argument order matches the blocking reads, with the ApiInfo between the segment
            // size and the segment list.
            _item = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor while keeping _statement lets the next emission bind nothing new
          // and rerun the same query.
          _cursor.close();
        }
      }

      // Hands the shared query object back when the Callable is garbage collected, since no single
      // emission owns it.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  // Like observeAll but limited to the given ids. The ids are bound once, when this method runs,
  // not per emission. Changing the set afterwards does not change what the Flow selects, and the
  // number of placeholders is fixed by the set's size at call time.
  @Override
  public Flow<List<UploadEntity>> observeByIds(final Set<Long> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM upload_entity WHERE _id IN (");
    final int _inputSize = ids.size();
    // The placeholder count is taken from ids.size() now and cannot change for the life of the
    // returned Flow.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Values are bound eagerly in the set's iteration order. A null element is bound as NULL and
    // never matches.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Reruns only when upload_entity is invalidated, and each run may return fewer rows if some
    // ids were deleted meanwhile.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"upload_entity"}, new Callable<List<UploadEntity>>() {
      @Override
      public List<UploadEntity> call() throws Exception {
        // Reuses the query object bound above. Each run reads through a new cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
          final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
          final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
          final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
          final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
          // Each emission gets a freshly sized list with one entry per matching row.
          final List<UploadEntity> _result = new ArrayList<UploadEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UploadEntity _item_1;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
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
            // The completed segments are parsed anew for every row of every emission.
            _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
            final byte _tmpState;
            final short _tmp_1;
            _tmp_1 = _cursor.getShort(_cursorIndexOfState);
            // The stored state is narrowed to a byte once per row on each run.
            _tmpState = (byte)_tmp_1;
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
            final ApiInfo _tmpApiResult;
            // The ApiInfo is dropped only when both upload_id and upload_key are NULL in this row.
            if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
              _tmpApiResult = null;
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
              _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
            }
            // The same constructor argument order as the other readers.
            _item_1 = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The bound query stays alive for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Returns the bound query object to the pool once the Callable holding it is collected.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the update-state statement for one row inside its own transaction. The number of rows
  // changed is discarded, so an id with no row passes silently.
  @Override
  public void updateState(final long id, final byte state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateStateStatement.acquire();
    int _argIndex = 1;
    // Positions 1 and 3 both receive state and position 2 receives id. This order must match the
    // placeholders of the statement held by __updateStateStatement.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, state);
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the bound statement. A throw skips the commit mark and the change
      // is rolled back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to its pool only after the transaction closes, on both success and
      // failure.
      __updateStateStatement.release(_stmt);
    }
  }

  // Runs the clear-uploads statement, which takes no arguments, in its own transaction. Nothing is
  // returned, including the number of rows affected.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __clearUploadsStatement.acquire();
    __db.beginTransaction();
    try {
      // If this throws, endTransaction below rolls back and the statement is still released.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __clearUploadsStatement.release(_stmt);
    }
  }

  // Runs the reset statement with the constant 0 in position 1 and the caller's state in position
  // 2, inside one transaction. The count of rows changed is not returned.
  @Override
  public void resetUploadState(final byte state) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __resetStateStatement.acquire();
    int _argIndex = 1;
    // The constant 0 always fills the first position, whatever state is passed. Only the second
    // position depends on the caller.
    _stmt.bindLong(_argIndex, 0);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, state);
    __db.beginTransaction();
    try {
      // The whole reset commits or rolls back as one unit, so a failure leaves no row partly
      // reset.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __resetStateStatement.release(_stmt);
    }
  }

  // Runs the set-path statement for one entity in its own transaction. The path fills position 1
  // and the id fills position 2, and a missing id changes nothing without error.
  @Override
  public void setCompletedRemotePath(final long entityId, final String completedRemotePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __setRemotePathStatement.acquire();
    int _argIndex = 1;
    // The path is bound as text to the first placeholder, ahead of the id.
    _stmt.bindString(_argIndex, completedRemotePath);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, entityId);
    __db.beginTransaction();
    try {
      // Any exception skips the commit mark, and the finally block rolls back and releases the
      // statement.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __setRemotePathStatement.release(_stmt);
    }
  }

  // Returns the row with state 0 that has the smallest create_time, or null when no row has state
  // 0. Two rows with equal create_time have no tie-break in the query, so which one comes back is
  // not fixed.
  @Override
  public UploadEntity getNextPending() {
    final String _sql = "SELECT * FROM upload_entity WHERE state=? ORDER BY create_time ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The state filter is always the constant 0, and this method takes no parameter to change it.
    _statement.bindLong(_argIndex, 0);
    __db.assertNotSuspendingTransaction();
    // The blocking cursor is read at most once, because of LIMIT 1 and the single moveToFirst
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      final int _cursorIndexOfCompletedRemotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_path");
      final int _cursorIndexOfCompletedRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "completed_remote_id");
      final int _cursorIndexOfUploadId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
      final int _cursorIndexOfUploadKey = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_key");
      final UploadEntity _result;
      // With no row whose state is 0, this is false and the method returns null.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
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
        // The segment list of the chosen row is parsed here.
        _tmpCompletedSegs = __converters.parseCompletedSegs(_tmp);
        final byte _tmpState;
        final short _tmp_1;
        _tmp_1 = _cursor.getShort(_cursorIndexOfState);
        // The chosen row's state is narrowed to a byte, as in the other reads.
        _tmpState = (byte)_tmp_1;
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
        final ApiInfo _tmpApiResult;
        // The ApiInfo of the chosen row is null only when both upload columns are NULL.
        if (_cursor.isNull(_cursorIndexOfUploadId) && _cursor.isNull(_cursorIndexOfUploadKey)) {
          _tmpApiResult = null;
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
          _tmpApiResult = new ApiInfo(_tmpUploadId,_tmpUploadKey);
        }
        // The arguments are passed in the same order as in getById.
        _result = new UploadEntity(_tmpId,_tmpEmail,_tmpFilename,_tmpMimeType,_tmpBytes,_tmpSha1,_tmpRemotePath,_tmpCreateTime,_tmpSegCount,_tmpSegBytes,_tmpApiResult,_tmpCompletedSegs,_tmpState,_tmpCompleteTime,_tmpCompletedRemotePath,_tmpCompletedRemoteId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on every exit path.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only completed_remote_path for one id. It returns null both when no row has that id and
  // when the row's column is NULL, so a null result cannot tell the caller which case occurred.
  @Override
  public String getCompletedRemotePath(final long entityId) {
    final String _sql = "SELECT completed_remote_path FROM upload_entity WHERE _id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entityId);
    __db.assertNotSuspendingTransaction();
    // The query selects one column, so the result is read at position 0 instead of being looked up
    // by name.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A NULL column is checked before reading, so the result is null rather than whatever
        // getString would return.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor closes before the pooled query is returned, for both found and not-found
      // results.
      _cursor.close();
      _statement.release();
    }
  }
}
