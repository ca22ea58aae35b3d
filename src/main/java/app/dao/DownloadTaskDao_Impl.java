/*
 * Maps the download_task table to DownloadTaskEntity objects. Whole-entity writes go through one
 * insert, one delete and one update adapter, and five shared UPDATE statements change single
 * columns. Each write binds its parameters in placeholder order inside a transaction that is
 * marked successful only after the statement returns, then releases its statement. Blocking reads
 * check they are not inside a suspending transaction, resolve column indexes by name and build
 * entities field by field, turning SQL NULL into null for reference fields. The three Flow queries
 * bind once and rerun the same statement whenever download_task changes.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.sina.mail.core.database.SMCommonCoreDb;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.DownloadTaskEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of DownloadTaskDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadTaskDao_Impl implements DownloadTaskDao {
  // Typed as RoomDatabase although the constructor takes SMCommonCoreDb. Every adapter, shared
  // statement and query in this class runs against this one database.
  private final RoomDatabase __db;

  // Writes all twelve columns, with _id first. Under INSERT OR ABORT, a constraint conflict such
  // as a repeated _id throws, and the surrounding transaction then rolls back.
  private final EntityInsertionAdapter<DownloadTaskEntity> __insertionAdapterOfDownloadTaskEntity;

  // Deletes by _id alone, so only the entity's key is read and its other fields are ignored.
  private final EntityDeletionOrUpdateAdapter<DownloadTaskEntity> __deletionAdapterOfDownloadTaskEntity;

  // Rewrites every column of the row whose _id equals the entity's key, including _id itself.
  private final EntityDeletionOrUpdateAdapter<DownloadTaskEntity> __updateAdapterOfDownloadTaskEntity;

  // Each SharedSQLiteStatement compiles its SQL once and lends the statement through acquire.
  // Every method using one releases it in finally, so a later call gets the cached statement back.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStateAndError;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateIfChanged;

  private final SharedSQLiteStatement __preparedStmtOfReplaceState;

  private final SharedSQLiteStatement __preparedStmtOfResetInterruptedStates;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRemoteFileLength;

  // Only query text and bind logic are fixed here; values are bound per call, so every adapter and
  // statement lasts as long as the DAO.
  public DownloadTaskDao_Impl(SMCommonCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadTaskEntity = new EntityInsertionAdapter<DownloadTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow the column list in order, so adding a column means
        // changing this text and every bind index below together.
        return "INSERT OR ABORT INTO `download_task` (`_id`,`ref_id`,`ref_type`,`account`,`target_file_path`,`ext_info`,`remote_file_length`,`state`,`create_time`,`sort`,`complete_time`,`error_msg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskEntity value) {
        // A null key binds NULL. insertAndReturnId then reports the id the database gave the new
        // row.
        if (value.getPkey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPkey());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefId());
        }
        // Primitive getters go straight to bindLong; only the String and Long getters need a null
        // branch.
        stmt.bindLong(3, value.getRefType());
        if (value.getAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccount());
        }
        if (value.getTargetFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTargetFilePath());
        }
        if (value.getExtInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtInfo());
        }
        // Indexes 7 to 11 hold the numeric columns in the same order as the column list in
        // createQuery.
        stmt.bindLong(7, value.getRemoteFileLength());
        stmt.bindLong(8, value.getState());
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.getSort());
        stmt.bindLong(11, value.getCompleteTime());
        if (value.getErrorMsg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getErrorMsg());
        }
      }
    };
    this.__deletionAdapterOfDownloadTaskEntity = new EntityDeletionOrUpdateAdapter<DownloadTaskEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download_task` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskEntity value) {
        // A null key binds NULL, and _id = NULL is never true in SQL. An entity without a key
        // therefore deletes nothing and adds 0 to the total.
        if (value.getPkey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPkey());
        }
      }
    };
    this.__updateAdapterOfDownloadTaskEntity = new EntityDeletionOrUpdateAdapter<DownloadTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen placeholders: the first twelve are the SET values in column order, and the last
        // is the WHERE key.
        return "UPDATE OR ABORT `download_task` SET `_id` = ?,`ref_id` = ?,`ref_type` = ?,`account` = ?,`target_file_path` = ?,`ext_info` = ?,`remote_file_length` = ?,`state` = ?,`create_time` = ?,`sort` = ?,`complete_time` = ?,`error_msg` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadTaskEntity value) {
        if (value.getPkey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPkey());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRefId());
        }
        stmt.bindLong(3, value.getRefType());
        if (value.getAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccount());
        }
        if (value.getTargetFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTargetFilePath());
        }
        if (value.getExtInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getExtInfo());
        }
        stmt.bindLong(7, value.getRemoteFileLength());
        stmt.bindLong(8, value.getState());
        stmt.bindLong(9, value.getCreateTime());
        stmt.bindLong(10, value.getSort());
        stmt.bindLong(11, value.getCompleteTime());
        if (value.getErrorMsg() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getErrorMsg());
        }
        // The key is bound a second time for the WHERE match. An entity with a null key matches no
        // row and updates nothing.
        if (value.getPkey() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getPkey());
        }
      }
    };
    this.__preparedStmtOfUpdateStateAndError = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows already holding this state and message are skipped. A NULL on either side of !=
        // gives no match, so with a null errorMsg a row changes only if its state differs. When
        // both messages are non-null, a different message alone is enough.
        final String _query = "UPDATE download_task SET state=?, error_msg=? WHERE ref_id=? AND (state!=? OR error_msg!=?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateIfChanged = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The state!=? guard leaves rows already in the target state unwritten, so repeating a
        // call with the same state changes no row.
        final String _query = "UPDATE download_task SET state=? WHERE ref_id=? AND state!=?";
        return _query;
      }
    };
    this.__preparedStmtOfReplaceState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Moves every row from one state to another, whatever its ref_id. The first placeholder is
        // the new state and the second is the old one.
        final String _query = "UPDATE download_task SET state=? WHERE state=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetInterruptedStates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no parameters. Every row with state below 2 is set to 2 and the rest are
        // untouched, so states 0, 1 and 3 become 2, 2 and 3.
        final String _query = "UPDATE download_task SET state=2 WHERE state<2";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRemoteFileLength = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The != guard skips rows whose length already equals the new value, so that case reports
        // 0 rows changed.
        final String _query = "UPDATE download_task SET remote_file_length=? WHERE ref_id=? AND remote_file_length!=?";
        return _query;
      }
    };
  }

  // The insert runs inside its own transaction. A thrown insert leaves the transaction unmarked,
  // and endTransaction rolls it back.
  @Override
  public long insert(final DownloadTaskEntity entity) {
    // Room's check that this thread has not inherited a suspending transaction it is not running
    // in. It throws IllegalStateException in that case, before any statement runs.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDownloadTaskEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends DownloadTaskEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One id is produced per entity, in the same order as the input.
      List<Long> _result = __insertionAdapterOfDownloadTaskEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final DownloadTaskEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // _total starts at 0, so it simply equals the count from handleMultiple.
      _total +=__deletionAdapterOfDownloadTaskEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<? extends DownloadTaskEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDownloadTaskEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final DownloadTaskEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDownloadTaskEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<? extends DownloadTaskEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDownloadTaskEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStateAndError(final int state, final String errorMsg, final String refId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateAndError.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    _argIndex = 3;
    if (refId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refId);
    }
    _argIndex = 4;
    // These repeat the first two values for the change guard. Binding different values here would
    // make the guard compare against the wrong state.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 5;
    if (errorMsg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, errorMsg);
    }
    __db.beginTransaction();
    try {
      // The number of changed rows is not reported to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is not lent to another call while this one
      // still holds it.
      __preparedStmtOfUpdateStateAndError.release(_stmt);
    }
  }

  @Override
  public void updateStateIfChanged(final int state, final String refId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateIfChanged.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (refId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refId);
    }
    _argIndex = 3;
    // The same state fills the guard placeholder, so rows already in that state are skipped.
    _stmt.bindLong(_argIndex, state);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateIfChanged.release(_stmt);
    }
  }

  @Override
  public void replaceState(final int from, final int to) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReplaceState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, to);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, from);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfReplaceState.release(_stmt);
    }
  }

  @Override
  public void resetInterruptedStates() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetInterruptedStates.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetInterruptedStates.release(_stmt);
    }
  }

  @Override
  public int updateRemoteFileLength(final long fileLength, final String refId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRemoteFileLength.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileLength);
    _argIndex = 2;
    if (refId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, refId);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, fileLength);
    __db.beginTransaction();
    try {
      // The count is read before the transaction is marked, so a throw here returns nothing and
      // rolls back.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRemoteFileLength.release(_stmt);
    }
  }

  @Override
  public DownloadTaskEntity load(final String refId) {
    final String _sql = "SELECT * FROM download_task WHERE ref_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (refId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, before any row is read. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a column.
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
      final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfRemoteFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_length");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
      final DownloadTaskEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpPkey;
        // Reference fields check isNull first so that SQL NULL becomes null.
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
        }
        final String _tmpRefId;
        if (_cursor.isNull(_cursorIndexOfRefId)) {
          _tmpRefId = null;
        } else {
          _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        }
        final int _tmpRefType;
        // Primitive fields are read directly, with no NULL check.
        _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpTargetFilePath;
        if (_cursor.isNull(_cursorIndexOfTargetFilePath)) {
          _tmpTargetFilePath = null;
        } else {
          _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
        }
        final String _tmpExtInfo;
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _tmpExtInfo = null;
        } else {
          _tmpExtInfo = _cursor.getString(_cursorIndexOfExtInfo);
        }
        final long _tmpRemoteFileLength;
        _tmpRemoteFileLength = _cursor.getLong(_cursorIndexOfRemoteFileLength);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final long _tmpCompleteTime;
        _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        // Arguments are passed in the constructor's parameter order, which matches the column
        // order used by the adapters.
        _result = new DownloadTaskEntity(_tmpPkey,_tmpRefId,_tmpRefType,_tmpAccount,_tmpTargetFilePath,_tmpExtInfo,_tmpRemoteFileLength,_tmpState,_tmpCreateTime,_tmpSort,_tmpCompleteTime,_tmpErrorMsg);
      } else {
        // No matching row: the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query object goes back only after the cursor is closed, and both happen even if
      // mapping throws.
      _statement.release();
    }
  }

  @Override
  public ArrayList<DownloadTaskEntity> findByStates(final LinkedHashSet<Integer> states) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM download_task WHERE state IN (");
    final int _inputSize = states.size();
    // An empty set yields IN (), which SQLite treats as matching nothing, so the method returns an
    // empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY sort ASC, create_time ASC");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The bind slot count must equal the number of placeholders just appended, or binding would
    // overrun or leave slots empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : states) {
      // A null element binds NULL, and IN never matches NULL, so that element adds no rows.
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
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
      final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfRemoteFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_length");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
      // Sized to the row count so the list does not grow while filling.
      final ArrayList<DownloadTaskEntity> _result = new ArrayList<DownloadTaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskEntity _item_1;
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
        }
        final String _tmpRefId;
        if (_cursor.isNull(_cursorIndexOfRefId)) {
          _tmpRefId = null;
        } else {
          _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        }
        final int _tmpRefType;
        _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpTargetFilePath;
        if (_cursor.isNull(_cursorIndexOfTargetFilePath)) {
          _tmpTargetFilePath = null;
        } else {
          _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
        }
        final String _tmpExtInfo;
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _tmpExtInfo = null;
        } else {
          _tmpExtInfo = _cursor.getString(_cursorIndexOfExtInfo);
        }
        final long _tmpRemoteFileLength;
        _tmpRemoteFileLength = _cursor.getLong(_cursorIndexOfRemoteFileLength);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final long _tmpCompleteTime;
        _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        // Each row is mapped as in load and appended, keeping the query's order.
        _item_1 = new DownloadTaskEntity(_tmpPkey,_tmpRefId,_tmpRefType,_tmpAccount,_tmpTargetFilePath,_tmpExtInfo,_tmpRemoteFileLength,_tmpState,_tmpCreateTime,_tmpSort,_tmpCompleteTime,_tmpErrorMsg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DownloadTaskEntity findFirstByState(final int state) {
    final String _sql = "SELECT * FROM download_task WHERE state=? ORDER BY sort ASC, create_time ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // state is a primitive int, so it is always bound as a number and never as NULL.
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
      final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfRemoteFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_length");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
      final DownloadTaskEntity _result;
      // With LIMIT 1 at most one row exists, so moveToFirst reads either that row or nothing.
      if(_cursor.moveToFirst()) {
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
        }
        final String _tmpRefId;
        if (_cursor.isNull(_cursorIndexOfRefId)) {
          _tmpRefId = null;
        } else {
          _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        }
        final int _tmpRefType;
        _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpTargetFilePath;
        if (_cursor.isNull(_cursorIndexOfTargetFilePath)) {
          _tmpTargetFilePath = null;
        } else {
          _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
        }
        final String _tmpExtInfo;
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _tmpExtInfo = null;
        } else {
          _tmpExtInfo = _cursor.getString(_cursorIndexOfExtInfo);
        }
        final long _tmpRemoteFileLength;
        _tmpRemoteFileLength = _cursor.getLong(_cursorIndexOfRemoteFileLength);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final long _tmpCompleteTime;
        _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _result = new DownloadTaskEntity(_tmpPkey,_tmpRefId,_tmpRefType,_tmpAccount,_tmpTargetFilePath,_tmpExtInfo,_tmpRemoteFileLength,_tmpState,_tmpCreateTime,_tmpSort,_tmpCompleteTime,_tmpErrorMsg);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<DownloadTaskEntity>> observeAll() {
    final String _sql = "SELECT * FROM download_task ORDER BY sort ASC, create_time ASC";
    // Zero bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only download_task is watched, so changes to other tables never rerun this query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"download_task"}, new Callable<List<DownloadTaskEntity>>() {
      @Override
      public List<DownloadTaskEntity> call() throws Exception {
        // call() closes only its cursor. The statement must outlive each run because the next
        // change runs it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
          final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
          final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
          final int _cursorIndexOfRemoteFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_length");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
          final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
          final List<DownloadTaskEntity> _result = new ArrayList<DownloadTaskEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadTaskEntity _item;
            final Long _tmpPkey;
            if (_cursor.isNull(_cursorIndexOfPkey)) {
              _tmpPkey = null;
            } else {
              _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
            }
            final String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
              _tmpRefId = null;
            } else {
              _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }
            final int _tmpRefType;
            _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _tmpTargetFilePath;
            if (_cursor.isNull(_cursorIndexOfTargetFilePath)) {
              _tmpTargetFilePath = null;
            } else {
              _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
            }
            final String _tmpExtInfo;
            if (_cursor.isNull(_cursorIndexOfExtInfo)) {
              _tmpExtInfo = null;
            } else {
              _tmpExtInfo = _cursor.getString(_cursorIndexOfExtInfo);
            }
            final long _tmpRemoteFileLength;
            _tmpRemoteFileLength = _cursor.getLong(_cursorIndexOfRemoteFileLength);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final long _tmpCompleteTime;
            _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
            final String _tmpErrorMsg;
            if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
              _tmpErrorMsg = null;
            } else {
              _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
            }
            _item = new DownloadTaskEntity(_tmpPkey,_tmpRefId,_tmpRefType,_tmpAccount,_tmpTargetFilePath,_tmpExtInfo,_tmpRemoteFileLength,_tmpState,_tmpCreateTime,_tmpSort,_tmpCompleteTime,_tmpErrorMsg);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor per run avoids holding result rows between emissions.
          _cursor.close();
        }
      }

      // Releases the statement when the callable is garbage-collected, which ends its use by the
      // Flow. The JVM decides when that happens.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ArrayList<DownloadTaskEntity> findByRefIds(final Set<String> refIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM download_task WHERE ref_id in (");
    final int _inputSize = refIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : refIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
      final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
      final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
      final int _cursorIndexOfRemoteFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_length");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
      final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
      final ArrayList<DownloadTaskEntity> _result = new ArrayList<DownloadTaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadTaskEntity _item_1;
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
        }
        final String _tmpRefId;
        if (_cursor.isNull(_cursorIndexOfRefId)) {
          _tmpRefId = null;
        } else {
          _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
        }
        final int _tmpRefType;
        _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _tmpTargetFilePath;
        if (_cursor.isNull(_cursorIndexOfTargetFilePath)) {
          _tmpTargetFilePath = null;
        } else {
          _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
        }
        final String _tmpExtInfo;
        if (_cursor.isNull(_cursorIndexOfExtInfo)) {
          _tmpExtInfo = null;
        } else {
          _tmpExtInfo = _cursor.getString(_cursorIndexOfExtInfo);
        }
        final long _tmpRemoteFileLength;
        _tmpRemoteFileLength = _cursor.getLong(_cursorIndexOfRemoteFileLength);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        final long _tmpCompleteTime;
        _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
        final String _tmpErrorMsg;
        if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
          _tmpErrorMsg = null;
        } else {
          _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
        }
        _item_1 = new DownloadTaskEntity(_tmpPkey,_tmpRefId,_tmpRefType,_tmpAccount,_tmpTargetFilePath,_tmpExtInfo,_tmpRemoteFileLength,_tmpState,_tmpCreateTime,_tmpSort,_tmpCompleteTime,_tmpErrorMsg);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<DownloadTaskEntity>> observeByAccount(final String account) {
    final String _sql = "SELECT * FROM download_task WHERE account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Like observeAll, any change to download_task reruns the query, even when no row for this
    // account changed.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"download_task"}, new Callable<List<DownloadTaskEntity>>() {
      @Override
      public List<DownloadTaskEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
          final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
          final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
          final int _cursorIndexOfRemoteFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_length");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
          final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
          final List<DownloadTaskEntity> _result = new ArrayList<DownloadTaskEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadTaskEntity _item;
            final Long _tmpPkey;
            if (_cursor.isNull(_cursorIndexOfPkey)) {
              _tmpPkey = null;
            } else {
              _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
            }
            final String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
              _tmpRefId = null;
            } else {
              _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }
            final int _tmpRefType;
            _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _tmpTargetFilePath;
            if (_cursor.isNull(_cursorIndexOfTargetFilePath)) {
              _tmpTargetFilePath = null;
            } else {
              _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
            }
            final String _tmpExtInfo;
            if (_cursor.isNull(_cursorIndexOfExtInfo)) {
              _tmpExtInfo = null;
            } else {
              _tmpExtInfo = _cursor.getString(_cursorIndexOfExtInfo);
            }
            final long _tmpRemoteFileLength;
            _tmpRemoteFileLength = _cursor.getLong(_cursorIndexOfRemoteFileLength);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final long _tmpCompleteTime;
            _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
            final String _tmpErrorMsg;
            if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
              _tmpErrorMsg = null;
            } else {
              _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
            }
            _item = new DownloadTaskEntity(_tmpPkey,_tmpRefId,_tmpRefType,_tmpAccount,_tmpTargetFilePath,_tmpExtInfo,_tmpRemoteFileLength,_tmpState,_tmpCreateTime,_tmpSort,_tmpCompleteTime,_tmpErrorMsg);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Long getRemoteFileLength(final String refId) {
    final String _sql = "SELECT remote_file_length FROM download_task WHERE ref_id=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (refId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, refId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only selected column, so it is read by position with no name lookup.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        // An empty result also maps to null, so a null return alone does not tell a missing row
        // from a NULL length.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<DownloadTaskEntity>> observeByRefIds(final Set<String> ids) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM download_task WHERE ref_id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Each change to download_task reruns the query with those bound ids and emits the new
    // matching rows.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"download_task"}, new Callable<List<DownloadTaskEntity>>() {
      @Override
      public List<DownloadTaskEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_id");
          final int _cursorIndexOfRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_type");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfTargetFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "target_file_path");
          final int _cursorIndexOfExtInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_info");
          final int _cursorIndexOfRemoteFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_file_length");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
          final int _cursorIndexOfErrorMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "error_msg");
          final List<DownloadTaskEntity> _result = new ArrayList<DownloadTaskEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadTaskEntity _item_1;
            final Long _tmpPkey;
            if (_cursor.isNull(_cursorIndexOfPkey)) {
              _tmpPkey = null;
            } else {
              _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
            }
            final String _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
              _tmpRefId = null;
            } else {
              _tmpRefId = _cursor.getString(_cursorIndexOfRefId);
            }
            final int _tmpRefType;
            _tmpRefType = _cursor.getInt(_cursorIndexOfRefType);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _tmpTargetFilePath;
            if (_cursor.isNull(_cursorIndexOfTargetFilePath)) {
              _tmpTargetFilePath = null;
            } else {
              _tmpTargetFilePath = _cursor.getString(_cursorIndexOfTargetFilePath);
            }
            final String _tmpExtInfo;
            if (_cursor.isNull(_cursorIndexOfExtInfo)) {
              _tmpExtInfo = null;
            } else {
              _tmpExtInfo = _cursor.getString(_cursorIndexOfExtInfo);
            }
            final long _tmpRemoteFileLength;
            _tmpRemoteFileLength = _cursor.getLong(_cursorIndexOfRemoteFileLength);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final int _tmpSort;
            _tmpSort = _cursor.getInt(_cursorIndexOfSort);
            final long _tmpCompleteTime;
            _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
            final String _tmpErrorMsg;
            if (_cursor.isNull(_cursorIndexOfErrorMsg)) {
              _tmpErrorMsg = null;
            } else {
              _tmpErrorMsg = _cursor.getString(_cursorIndexOfErrorMsg);
            }
            _item_1 = new DownloadTaskEntity(_tmpPkey,_tmpRefId,_tmpRefType,_tmpAccount,_tmpTargetFilePath,_tmpExtInfo,_tmpRemoteFileLength,_tmpState,_tmpCreateTime,_tmpSort,_tmpCompleteTime,_tmpErrorMsg);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because every field here is bound and read as a plain long, string or
  // null, with no type converter involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
