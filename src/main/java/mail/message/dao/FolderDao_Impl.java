/*
 * Reads and writes rows of the folder table for the FolderDao interface through one shared Room
 * database handle. Inserts, deletes and updates go through entity adapters or a reusable DELETE
 * statement. Each write runs in a transaction that is marked successful only after the write
 * returns, so an exception rolls it back. Queries bind their arguments into a pooled
 * RoomSQLiteQuery, read the cursor column by column into new FolderEntity objects, and release the
 * cursor and query in finally blocks. Two methods instead return Flows that rerun their query
 * whenever the folder table changes, and every blocking method first checks it is not inside a
 * suspending transaction.
 */
package mail.message.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.sina.mail.fmcore.database.FMCoreDb;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sina.mail.fmcore.database.entity.FolderEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of FolderDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDao_Impl implements FolderDao {
  // The database handle shared by every method here. It opens and ends the transactions around
  // writes, runs each query, and is the source the two Flows watch for changes to the folder
  // table.
  private final RoomDatabase __db;

  // Inserts FolderEntity rows and reports their row ids, and is used by both insert overloads. How
  // a conflicting row is handled is decided inside FolderInsertAdapter.
  private final EntityInsertionAdapter<FolderEntity> __insertionAdapterOfFolderEntity;

  // Deletes the rows that match the given entities and reports how many were removed. Both delete
  // overloads share it.
  private final EntityDeletionOrUpdateAdapter<FolderEntity> __deletionAdapterOfFolderEntity;

  // Writes changed entities back to their existing rows and reports how many rows changed. Both
  // update overloads share it.
  private final EntityDeletionOrUpdateAdapter<FolderEntity> __updateAdapterOfFolderEntity;

  // One compiled DELETE statement kept for reuse across calls of deleteByAccount. It must be
  // acquired before binding and released afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  // Builds every adapter and the shared statement once against the given database, so later calls
  // only bind values and execute.
  public FolderDao_Impl(FMCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfFolderEntity = new FolderInsertAdapter(__db);
    this.__deletionAdapterOfFolderEntity = new FolderDeleteAdapter(__db);
    this.__updateAdapterOfFolderEntity = new FolderUpdateAdapter(__db);
    // Supplies the SQL text of the shared statement. Its single placeholder is filled with the
    // account string in deleteByAccount.
    this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM folder WHERE account = ?";
        return _query;
      }
    };
  }

  // Inserts one folder inside its own transaction and returns the row id that the insertion
  // adapter reports for it.
  @Override
  public long insert(final FolderEntity entity) {
    // Room's check that this blocking call is not made from within a suspending coroutine
    // transaction. If it is, this throws before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row id comes back from SQLite's insert of this single row.
      long _result = __insertionAdapterOfFolderEntity.insertAndReturnId(entity);
      // Marked successful only after the insert has returned. If the insert threw, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, commits or rolls back, and keeps each beginTransaction above matched
      // even when an exception escapes.
      __db.endTransaction();
    }
  }

  // Inserts all given folders in a single transaction, so a failure on any one rolls back the
  // whole batch. Returns one id per entity.
  @Override
  public List<Long> insert(final List<? extends FolderEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids follow the order of the entities in the given list.
      List<Long> _result = __insertionAdapterOfFolderEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given entity's row in one transaction and returns how many rows went away. An
  // entity with no matching row adds nothing to the count. Example: three entities, one of them
  // already deleted, gives 2.
  @Override
  public int delete(final FolderEntity... entities) {
    __db.assertNotSuspendingTransaction();
    // Starts at zero, so the value returned is exactly what the adapter reports for this call.
    int _total = 0;
    __db.beginTransaction();
    try {
      // Runs one DELETE per entity and sums them into the total. An exception from any of them
      // leaves the transaction unmarked, so none of the deletes stay.
      _total +=__deletionAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Same as the varargs delete, but takes a list. An empty list deletes nothing and returns 0.
  @Override
  public int delete(final List<? extends FolderEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites each entity's row in one transaction and returns the number of rows changed. An
  // entity whose row no longer exists counts as 0. Example: updating two present folders and one
  // removed one returns 2.
  @Override
  public int update(final FolderEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The count is summed per entity, and any failure rolls back every update in this call.
      _total +=__updateAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the update above, with the same all-or-nothing transaction and summed count.
  @Override
  public int update(final List<? extends FolderEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfFolderEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every folder row whose account column equals email and returns how many were deleted.
  // A null email binds SQL NULL, and since account = NULL is never true in SQL, it deletes nothing
  // and returns 0.
  @Override
  public int deleteByAccount(final String email) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement, or a fresh one if it is already in use elsewhere. The
    // release in finally gives it back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccount.acquire();
    // Placeholders are numbered from 1, which matches the single ? in the DELETE text.
    int _argIndex = 1;
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    // Binding happens before the transaction begins, so only the execution itself runs inside it.
    __db.beginTransaction();
    try {
      // Returns the number of rows SQLite reports as deleted by this statement. Example: an
      // account with 5 folder rows gives 5.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends so the next call can reuse the statement. Without
      // this, the statement stays held and later calls must compile new ones.
      __preparedStmtOfDeleteByAccount.release(_stmt);
    }
  }

  // Returns all folders of one account as a new list, highest sort value first. No match, or a
  // null email, gives an empty list.
  @Override
  public ArrayList<FolderEntity> getByAccount(final String email) {
    // Example: sort values 1, 5 and 3 come back in the order 5, 3, 1. Rows with equal sort have no
    // fixed order among themselves.
    final String _sql = "SELECT * FROM folder WHERE account = ? ORDER BY sort DESC";
    // Borrows a pooled query object sized for one argument. It goes back to the pool in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // Checked after binding but before touching the database, so the query never runs from inside
    // a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Runs the query right away and returns a cursor over every matching row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name before the loop. A missing column throws
      // here instead of filling fields with the wrong values, which ties this code to the folder
      // table's column names.
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
      final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // Sized to the cursor's row count so adding the items does not regrow the list.
      final ArrayList<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
      // Each pass builds one FolderEntity from the current row, in cursor order.
      while(_cursor.moveToNext()) {
        final FolderEntity _item;
        final Long _tmpPkey;
        // Nullable columns are tested before reading, so SQL NULL arrives in the entity as Java
        // null.
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
        final int _tmpFid;
        // fid, sort, the two counts and size map to primitive fields, so they are read without a
        // null test.
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpHidden;
        final int _tmp;
        // hidden is stored as an integer, and any nonzero value means true. Example: 1 or 2 give
        // true, 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        final String _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        }
        final String _tmpFlagColor;
        if (_cursor.isNull(_cursorIndexOfFlagColor)) {
          _tmpFlagColor = null;
        } else {
          _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
        }
        final boolean _tmpEnable;
        final int _tmp_1;
        // enable follows the same integer-to-boolean rule as hidden.
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        // The arguments follow the FolderEntity constructor's parameter order. Reordering them
        // here without changing the constructor would put values into the wrong fields.
        _item = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object returns to the pool. Both steps happen on
      // success and also when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow of one account's folders, highest sort first, that emits a list when collected
  // and again after each write to the folder table. The email is bound once here, so every
  // emission uses the value given to this call. A null email yields empty lists.
  @Override
  public Flow<List<FolderEntity>> observeByAccount(final String email) {
    final String _sql = "SELECT * FROM folder WHERE account = ? ORDER BY sort DESC";
    // Unlike the blocking reads, this query object is not released after one run, because the Flow
    // reruns it on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // The false means the callable is not wrapped in a transaction. The table name array is what
    // Room watches, so only writes to folder trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"folder"}, new Callable<List<FolderEntity>>() {
      @Override
      public List<FolderEntity> call() throws Exception {
        // Runs on each emission of the Flow, reusing the statement bound above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
          final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          // Each emission builds a new list, so a list already handed to a collector is never
          // changed afterwards.
          final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
          // Rows are mapped exactly as in getByAccount. A change to the column mapping has to be
          // repeated in every copy of this loop in the file.
          while(_cursor.moveToNext()) {
            final FolderEntity _item;
            final Long _tmpPkey;
            if (_cursor.isNull(_cursorIndexOfPkey)) {
              _tmpPkey = null;
            } else {
              _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
            final int _tmpFid;
            _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp != 0;
            final String _tmpFlags;
            if (_cursor.isNull(_cursorIndexOfFlags)) {
              _tmpFlags = null;
            } else {
              _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
            }
            final String _tmpFlagColor;
            if (_cursor.isNull(_cursorIndexOfFlagColor)) {
              _tmpFlagColor = null;
            } else {
              _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
            }
            final boolean _tmpEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
            _tmpEnable = _tmp_1 != 0;
            _item = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run, and the query object stays bound for the next
          // emission.
          _cursor.close();
        }
      }

      // Returns the query object to the pool only when the callable is garbage-collected, that is
      // once nothing holds the Flow's callable. Until then it stays borrowed.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of every folder of every account, lowest sort first, re-emitted whenever the
  // folder table changes.
  @Override
  public Flow<List<FolderEntity>> observeAll() {
    // Ascending, the reverse of the per-account queries. Example: sort values 3, 1, 2 come back as
    // 1, 2, 3.
    final String _sql = "SELECT * FROM folder ORDER BY sort ASC";
    // Zero arguments, so nothing is bound and the same query object serves every emission.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same Flow setup as observeByAccount: no transaction around the read, and a re-query only
    // after writes to folder.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"folder"}, new Callable<List<FolderEntity>>() {
      @Override
      public List<FolderEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
          final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
          final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
          final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
          final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
          final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
          final List<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
          // Same row mapping as the other list queries, with no account filter applied.
          while(_cursor.moveToNext()) {
            final FolderEntity _item;
            final Long _tmpPkey;
            if (_cursor.isNull(_cursorIndexOfPkey)) {
              _tmpPkey = null;
            } else {
              _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
            final int _tmpFid;
            _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            final boolean _tmpHidden;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfHidden);
            _tmpHidden = _tmp != 0;
            final String _tmpFlags;
            if (_cursor.isNull(_cursorIndexOfFlags)) {
              _tmpFlags = null;
            } else {
              _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
            }
            final String _tmpFlagColor;
            if (_cursor.isNull(_cursorIndexOfFlagColor)) {
              _tmpFlagColor = null;
            } else {
              _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
            }
            final boolean _tmpEnable;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
            _tmpEnable = _tmp_1 != 0;
            _item = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Same deferred release as in observeByAccount, tied to the callable's lifetime.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up one folder by its uuid column. Returns null when no row matches, including when
  // folderUuid is null.
  @Override
  public FolderEntity load(final String folderUuid) {
    // LIMIT 1 makes the cursor hold at most one row, even if several rows share a uuid.
    final String _sql = "SELECT * FROM folder WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
      final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final FolderEntity _result;
      // moveToFirst is false on an empty cursor, and that is the only path that produces a null
      // result.
      if(_cursor.moveToFirst()) {
        // This single-row mapping matches the loop body of the list queries field for field.
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        final String _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        }
        final String _tmpFlagColor;
        if (_cursor.isNull(_cursorIndexOfFlagColor)) {
          _tmpFlagColor = null;
        } else {
          _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
        }
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the folder of one account at a given IMAP path, or returns null. A null for either
  // argument matches no row.
  @Override
  public FolderEntity getByAccountAndImapPath(final String email, final String imapPath) {
    // Placeholder order is account first, then imap_path, and the binding below follows that
    // order.
    final String _sql = "SELECT * FROM folder WHERE account = ? AND imap_path = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    // Second placeholder. Binding to index 1 again would overwrite the email and leave imap_path
    // unbound.
    _argIndex = 2;
    if (imapPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, imapPath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
      final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final FolderEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        final String _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        }
        final String _tmpFlagColor;
        if (_cursor.isNull(_cursorIndexOfFlagColor)) {
          _tmpFlagColor = null;
        } else {
          _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
        }
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the folder with a given fid in one account, or returns null. The parameters arrive as
  // (fid, email) but are bound in the SQL's order: email to the first placeholder and fid to the
  // second.
  @Override
  public FolderEntity getByAccountAndFid(final int fid, final String email) {
    final String _sql = "SELECT * FROM folder WHERE account = ? AND fid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Index 1 belongs to account because account = ? comes first in the WHERE clause.
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // fid is a primitive int, so it needs no null branch and is widened to long for binding.
    _statement.bindLong(_argIndex, fid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
      final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final FolderEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        final String _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        }
        final String _tmpFlagColor;
        if (_cursor.isNull(_cursorIndexOfFlagColor)) {
          _tmpFlagColor = null;
        } else {
          _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
        }
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a folder of the account whose standard_type equals type, or null if there is none. A
  // null for either argument matches nothing.
  @Override
  public FolderEntity getByStandardType(final String email, final String type) {
    // LIMIT 1 caps the result at one row. With no ORDER BY, SQLite decides which row that is when
    // several match.
    final String _sql = "SELECT * FROM folder WHERE account = ? AND standard_type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    // type is bound as text, so the comparison with standard_type is an exact string match.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
      final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final FolderEntity _result;
      if(_cursor.moveToFirst()) {
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        final String _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        }
        final String _tmpFlagColor;
        if (_cursor.isNull(_cursorIndexOfFlagColor)) {
          _tmpFlagColor = null;
        } else {
          _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
        }
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the account's folder whose standard_type is the literal all, or null if it has none.
  // The query has no LIMIT, but only the cursor's first row is read.
  @Override
  public FolderEntity getAllStandardFolder(final String email) {
    // SQLite first tries a double-quoted word as a column name and treats it as a string literal
    // only when no column matches. Adding a column named all would therefore change what this
    // query selects.
    final String _sql = "SELECT * FROM folder WHERE account = ? AND standard_type = \"all\"";
    // Only account is bound, because the type value is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
      final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final FolderEntity _result;
      // Only this first row is mapped, and any further matching rows in the cursor are never read.
      if(_cursor.moveToFirst()) {
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        final String _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        }
        final String _tmpFlagColor;
        if (_cursor.isNull(_cursorIndexOfFlagColor)) {
          _tmpFlagColor = null;
        } else {
          _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
        }
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        _result = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the inbox folders of all accounts as a new list, possibly empty. The query takes no
  // argument and has no ORDER BY, so SQLite decides the order.
  @Override
  public ArrayList<FolderEntity> getInboxFolders() {
    // Same double-quote rule as in getAllStandardFolder: inbox is matched as a string only while
    // no column bears that name.
    final String _sql = "SELECT * FROM folder WHERE standard_type = \"inbox\"";
    // No placeholders, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImapPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_path");
      final int _cursorIndexOfStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "standard_type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMsgCount = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_count");
      final int _cursorIndexOfUnreadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unread_count");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfFlagColor = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_color");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      // One entry per matching row. An empty result still returns a list, never null.
      final ArrayList<FolderEntity> _result = new ArrayList<FolderEntity>(_cursor.getCount());
      // Each row maps to a FolderEntity the same way as in getByAccount, whatever its account.
      while(_cursor.moveToNext()) {
        final FolderEntity _item;
        final Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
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
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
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
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        final boolean _tmpHidden;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _tmpHidden = _tmp != 0;
        final String _tmpFlags;
        if (_cursor.isNull(_cursorIndexOfFlags)) {
          _tmpFlags = null;
        } else {
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        }
        final String _tmpFlagColor;
        if (_cursor.isNull(_cursorIndexOfFlagColor)) {
          _tmpFlagColor = null;
        } else {
          _tmpFlagColor = _cursor.getString(_cursorIndexOfFlagColor);
        }
        final boolean _tmpEnable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfEnable);
        _tmpEnable = _tmp_1 != 0;
        _item = new FolderEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpFid,_tmpName,_tmpImapPath,_tmpStandardType,_tmpSort,_tmpMsgCount,_tmpUnreadCount,_tmpSize,_tmpHidden,_tmpFlags,_tmpFlagColor,_tmpEnable);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list: every column is read with plain cursor getters and an integer test, so
  // this DAO needs no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
