/*
 * Stores and reads rows of the contact table through the database handle passed to the
 * constructor. The constructor builds each statement holder once: an insertion adapter, delete and
 * update adapters keyed on _id, and two reusable delete statements keyed on uuid and on account.
 * Each blocking write opens its own transaction, which is committed only when
 * setTransactionSuccessful is reached, so a throw inside leaves nothing committed. Reads map each
 * column of a row back into a ContactEntity. load and countByAccountEmail return at once, while
 * observeByAccount and observeAll return flows that run their query again whenever the contact
 * table changes.
 */
package database.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.sina.mail.jmcore.database.JMCoreDb;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sina.mail.jmcore.database.entity.ContactEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of ContactDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // Database handle shared by every adapter, statement and query below; all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // Built from ContactInsertAdapter and used by both insert overloads, which return the ids it
  // reports.
  private final EntityInsertionAdapter<ContactEntity> __insertionAdapterOfContactEntity;

  // Matches rows by primary key only, so the other fields of the entity passed in play no part in
  // the delete.
  private final EntityDeletionOrUpdateAdapter<ContactEntity> __deletionAdapterOfContactEntity;

  // Rewrites all thirteen columns of the row whose _id equals the entity's key.
  private final EntityDeletionOrUpdateAdapter<ContactEntity> __updateAdapterOfContactEntity;

  // One compiled statement reused across calls; each use must acquire it and release it in a
  // finally block so the next call can have it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  // Only stores the handle and creates the statement holders; no SQL is executed here.
  public ContactDao_Impl(JMCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactEntity = new ContactInsertAdapter(__db);
    this.__deletionAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        // A null key binds NULL, and _id = NULL matches no row in SQL, so such an entity adds 0 to
        // the delete total.
        return "DELETE FROM `contact` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
        if (value.getPkey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPkey());
        }
      }
    };
    this.__updateAdapterOfContactEntity = new EntityDeletionOrUpdateAdapter<ContactEntity>(__db) {
      @Override
      public String createQuery() {
        // The key fills two slots: the first, so _id is set to its own value, and the last, in the
        // WHERE clause. OR ABORT makes a constraint failure throw, and inside the callers'
        // transaction that leaves the whole batch uncommitted.
        return "UPDATE OR ABORT `contact` SET `_id` = ?,`uuid` = ?,`account` = ?,`name` = ?,`email` = ?,`email2` = ?,`description` = ?,`mobile` = ?,`company` = ?,`job` = ?,`thumbnail` = ?,`address` = ?,`sort` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
        // Slots 1 to 13 follow the SET column order and slot 14 is the WHERE key; moving a column
        // means moving both its SET entry and its bind call.
        if (value.getPkey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getPkey());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccount());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEmail());
        }
        if (value.getEmail2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEmail2());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getMobile() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMobile());
        }
        if (value.getCompany() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCompany());
        }
        if (value.getJob() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJob());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumbnail());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAddress());
        }
        // sort is the only value bound without a null branch, always as a long.
        stmt.bindLong(13, value.getSort());
        // The same key again for the WHERE clause; with a null key no row is updated.
        if (value.getPkey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getPkey());
        }
      }
    };
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single ? is bound by deleteByUuid each time the statement is acquired.
        final String _query = "DELETE FROM contact WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Bound by deleteByAccount; every contact of the given account matches, not just one.
        final String _query = "DELETE FROM contact WHERE account = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ContactEntity entity) {
    // Room's check that this blocking call is not made from the context of a suspending
    // transaction, since it opens its own transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the id reported by the insertion adapter for the new row.
      long _result = __insertionAdapterOfContactEntity.insertAndReturnId(entity);
      // Marks the transaction for commit; if the insert throws, this line is skipped and
      // endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, committing on success and rolling back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insert(final List<? extends ContactEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so if any insert throws, none of the rows is kept; the
      // ids come back in the order of the list.
      List<Long> _result = __insertionAdapterOfContactEntity.insertAndReturnIdsList(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final ContactEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity and adds up the rows each run changed; for
      // example three entities where one has a null key give 2.
      _total +=__deletionAdapterOfContactEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<? extends ContactEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same as the varargs form; an empty list gives 0 and still opens and commits an empty
      // transaction.
      _total +=__deletionAdapterOfContactEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final ContactEntity... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Sum of the rows changed; an entity whose key is not in the table adds 0 instead of
      // failing.
      _total +=__updateAdapterOfContactEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<? extends ContactEntity> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same counting as the varargs form, with the whole list in one transaction.
      _total +=__updateAdapterOfContactEntity.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByUuid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared statement, or a new one if another caller holds it; it is released in the
    // finally block below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    // A null uuid binds NULL, and uuid = NULL is never true, so nothing is deleted and 0 is
    // returned.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // Number of rows removed; several rows with the same uuid are all deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete threw, so the statement is free
      // for the next caller.
      __preparedStmtOfDeleteByUuid.release(_stmt);
    }
  }

  @Override
  public void deleteByAccount(final String accountEmail) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAccount.acquire();
    int _argIndex = 1;
    if (accountEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountEmail);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped, so callers can't tell whether any contact matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAccount.release(_stmt);
    }
  }

  @Override
  public ContactEntity load(final String uuid) {
    final String _sql = "SELECT * FROM contact WHERE uuid = ?";
    // Borrowed from Room's query pool for one argument and returned in the finally block after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once; a missing column throws before any row is
      // read.
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfEmail2 = CursorUtil.getColumnIndexOrThrow(_cursor, "email2");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
      final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
      final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final ContactEntity _result;
      // Only the first row is mapped: if several rows share the uuid the rest are ignored, and no
      // row at all gives null.
      if(_cursor.moveToFirst()) {
        final Long _tmpPkey;
        // Each nullable column is checked with isNull first, so a SQL NULL becomes a Java null
        // instead of 0 or an empty string.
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
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpEmail2;
        if (_cursor.isNull(_cursorIndexOfEmail2)) {
          _tmpEmail2 = null;
        } else {
          _tmpEmail2 = _cursor.getString(_cursorIndexOfEmail2);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpMobile;
        if (_cursor.isNull(_cursorIndexOfMobile)) {
          _tmpMobile = null;
        } else {
          _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
        }
        final String _tmpCompany;
        if (_cursor.isNull(_cursorIndexOfCompany)) {
          _tmpCompany = null;
        } else {
          _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
        }
        final String _tmpJob;
        if (_cursor.isNull(_cursorIndexOfJob)) {
          _tmpJob = null;
        } else {
          _tmpJob = _cursor.getString(_cursorIndexOfJob);
        }
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final long _tmpSort;
        // Read with no null check, matching the write side, which always binds a long.
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        // Arguments must follow the constructor's order, which here matches the column order of
        // the UPDATE above.
        _result = new ContactEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpEmail,_tmpEmail2,_tmpDescription,_tmpMobile,_tmpCompany,_tmpJob,_tmpThumbnail,_tmpAddress,_tmpSort);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<ContactEntity>> observeByAccount(final String accountEmail) {
    final String _sql = "SELECT * FROM contact WHERE account = ?";
    // Acquired and bound once, outside call(), because the flow runs call() again with this same
    // statement each time the contact table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    // The table name tells Room which changes should rerun the query; false means the query does
    // not run inside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"contact"}, new Callable<List<ContactEntity>>() {
      @Override
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmail2 = CursorUtil.getColumnIndexOrThrow(_cursor, "email2");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          // Sized from the row count; no matching row gives an empty list, never null.
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactEntity _item;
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
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpEmail2;
            if (_cursor.isNull(_cursorIndexOfEmail2)) {
              _tmpEmail2 = null;
            } else {
              _tmpEmail2 = _cursor.getString(_cursorIndexOfEmail2);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            final String _tmpJob;
            if (_cursor.isNull(_cursorIndexOfJob)) {
              _tmpJob = null;
            } else {
              _tmpJob = _cursor.getString(_cursorIndexOfJob);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final long _tmpSort;
            _tmpSort = _cursor.getLong(_cursorIndexOfSort);
            _item = new ContactEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpEmail,_tmpEmail2,_tmpDescription,_tmpMobile,_tmpCompany,_tmpJob,_tmpThumbnail,_tmpAddress,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay bound for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this callable is garbage-collected,
        // because the flow can call it again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ContactEntity>> observeAll() {
    final String _sql = "SELECT * FROM contact";
    // No arguments, so nothing is bound; the statement has the same lifetime as in
    // observeByAccount.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"contact"}, new Callable<List<ContactEntity>>() {
      @Override
      public List<ContactEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmail2 = CursorUtil.getColumnIndexOrThrow(_cursor, "email2");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
          final int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          // Each row of the whole table becomes one entity, mapped in the same way as in
          // observeByAccount.
          final List<ContactEntity> _result = new ArrayList<ContactEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContactEntity _item;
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
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpEmail2;
            if (_cursor.isNull(_cursorIndexOfEmail2)) {
              _tmpEmail2 = null;
            } else {
              _tmpEmail2 = _cursor.getString(_cursorIndexOfEmail2);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            final String _tmpCompany;
            if (_cursor.isNull(_cursorIndexOfCompany)) {
              _tmpCompany = null;
            } else {
              _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
            }
            final String _tmpJob;
            if (_cursor.isNull(_cursorIndexOfJob)) {
              _tmpJob = null;
            } else {
              _tmpJob = _cursor.getString(_cursorIndexOfJob);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            final long _tmpSort;
            _tmpSort = _cursor.getLong(_cursorIndexOfSort);
            _item = new ContactEntity(_tmpPkey,_tmpUuid,_tmpAccount,_tmpName,_tmpEmail,_tmpEmail2,_tmpDescription,_tmpMobile,_tmpCompany,_tmpJob,_tmpThumbnail,_tmpAddress,_tmpSort);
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
  public int countByAccountEmail(final String accountEmail, final String email) {
    // An aggregate without GROUP BY always yields exactly one row, so the fallback to 0 below is
    // not reached by this query.
    final String _sql = "SELECT COUNT(*) FROM contact WHERE account = ? AND email = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null in either argument never matches in SQL, so the count is 0.
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    _argIndex = 2;
    if (email == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, email);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the one COUNT value.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because each column maps to a Long, long or String, which need no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
