/*
 * Implements AddressDao's SQL over SMCommonCoreDb. Three entity adapters insert, delete and update
 * whole `address` rows keyed by `_id`, two shared statements delete by a raw key and set one row's
 * ref_count, and two queries read rows back. Every write method wraps its statements in a
 * transaction that is marked successful only after they finish, so an exception rolls all of them
 * back. incrementOrInsert and decrementOrDelete add only that transaction around the superclass's
 * own logic. observeAll returns a Flow that re-reads the whole table each time Room sees `address`
 * change.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.AddressEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of AddressDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AddressDao_Impl extends AddressDao {
  // Every statement, query and transaction below runs on this database.
  private final RoomDatabase __db;

  // OR ABORT makes an insert that breaks a constraint throw instead of replacing the existing row.
  private final EntityInsertionAdapter<AddressEntity> __insertionAdapterOfAddressEntity;

  // Matches on `_id` alone, so the entity's other fields play no part in a delete.
  private final EntityDeletionOrUpdateAdapter<AddressEntity> __deletionAdapterOfAddressEntity;

  // Rewrites all four columns of the row whose `_id` matches the entity's key.
  private final EntityDeletionOrUpdateAdapter<AddressEntity> __updateAdapterOfAddressEntity;

  // Shared statements are compiled once and reused; each use acquires one and releases it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRefCount;

  public AddressDao_Impl(SMCommonCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddressEntity = new EntityInsertionAdapter<AddressEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 4 used in bind().
        return "INSERT OR ABORT INTO `address` (`_id`,`email`,`name`,`ref_count`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressEntity value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // refCount is a primitive long, so unlike the other three columns it is never bound as
        // NULL.
        stmt.bindLong(4, value.getRefCount());
      }
    };
    this.__deletionAdapterOfAddressEntity = new EntityDeletionOrUpdateAdapter<AddressEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `address` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressEntity value) {
        // With a null key the WHERE becomes `_id = NULL`, which is never true in SQL, so that
        // entity deletes nothing and adds 0 to the count.
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
      }
    };
    this.__updateAdapterOfAddressEntity = new EntityDeletionOrUpdateAdapter<AddressEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `address` SET `_id` = ?,`email` = ?,`name` = ?,`ref_count` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressEntity value) {
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPrimaryKey());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEmail());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getRefCount());
        // Index 5 is the WHERE key; binding the same key as index 1 leaves the row's `_id`
        // unchanged.
        if (value.getPrimaryKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getPrimaryKey());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM address WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateRefCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE address SET ref_count = ? WHERE _id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final AddressEntity entity) {
    // Room's guard that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row's id. A failed insert throws before setTransactionSuccessful, so
      // endTransaction rolls it back.
      long _result = __insertionAdapterOfAddressEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends AddressEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the order of the entities. If any insert throws, the whole batch
      // rolls back and none of the rows is kept.
      List<Long> _result = __insertionAdapterOfAddressEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final AddressEntity... entities) {
    __db.assertNotSuspendingTransaction();
    // The result is the number of rows actually deleted: for three entities, one with a null key
    // and two that exist, it is 2.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once for each entity and sums the rows each run changed.
      _total +=__deletionAdapterOfAddressEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<? extends AddressEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfAddressEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final AddressEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // An entity whose key matches no row adds 0, so the total can be smaller than the number of
      // entities.
      _total +=__updateAdapterOfAddressEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<? extends AddressEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfAddressEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void incrementOrInsert(final String email, final String name) {
    __db.beginTransaction();
    try {
      // Only the transaction is added here; whatever statements the superclass issues commit or
      // roll back together.
      AddressDao_Impl.super.incrementOrInsert(email, name);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void decrementOrDelete(final String email, final String name) {
    __db.beginTransaction();
    try {
      // As in incrementOrInsert, the superclass's steps share one transaction.
      AddressDao_Impl.super.decrementOrDelete(email, name);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final long pkey) {
    __db.assertNotSuspendingTransaction();
    // The key is bound before the transaction begins; the release in finally returns the statement
    // on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pkey);
    __db.beginTransaction();
    try {
      // Rows deleted: 1 for an existing key, 0 when no row has that key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the shared statement is free again only once the
      // transaction is closed.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void updateRefCount(final long pkey, final long refCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRefCount.acquire();
    int _argIndex = 1;
    // The SQL names ref_count first, so refCount binds at 1 and pkey at 2, the reverse of the
    // parameter order.
    _stmt.bindLong(_argIndex, refCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, pkey);
    __db.beginTransaction();
    try {
      // The changed-row count is dropped, so a key with no row goes unnoticed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateRefCount.release(_stmt);
    }
  }

  @Override
  public AddressEntity findByEmailAndName(final String email, final String name) {
    final String _sql = "SELECT * FROM address WHERE email = ? AND name = ?";
    // A pooled query with two arguments, released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null email binds NULL, and `email = NULL` never matches in SQL, so a null email or name
    // always yields null.
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name; a missing column throws instead of reading the wrong index.
      final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRefCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_count");
      final AddressEntity _result;
      // Only the first row is read. With no ORDER BY, which of several rows sharing email and name
      // is returned is up to SQLite.
      if(_cursor.moveToFirst()) {
        final Long _tmpPrimaryKey;
        if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
          _tmpPrimaryKey = null;
        } else {
          _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final long _tmpRefCount;
        _tmpRefCount = _cursor.getLong(_cursorIndexOfRefCount);
        _result = new AddressEntity(_tmpPrimaryKey,_tmpEmail,_tmpName,_tmpRefCount);
      } else {
        // No matching row gives null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed on both the return and the exception paths.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<AddressEntity>> observeAll() {
    final String _sql = "SELECT * FROM address";
    // One statement serves every re-query of the flow, so it cannot be released after a single
    // run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs each time Room invalidates the `address` table, emitting a fresh full
    // list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"address"}, new Callable<List<AddressEntity>>() {
      @Override
      public List<AddressEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRefCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_count");
          // The list starts with room for every row in the cursor.
          final List<AddressEntity> _result = new ArrayList<AddressEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AddressEntity _item;
            final Long _tmpPrimaryKey;
            if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
              _tmpPrimaryKey = null;
            } else {
              _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final long _tmpRefCount;
            _tmpRefCount = _cursor.getLong(_cursorIndexOfRefCount);
            _item = new AddressEntity(_tmpPrimaryKey,_tmpEmail,_tmpName,_tmpRefCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized, since the flow may re-run
      // it any number of times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // All four columns map straight to Long, String or long, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
