/*
 * Maps rows of the account table to Account objects and writes Account objects back. Inserts,
 * deletes and updates go through adapters and shared statements built once in the constructor.
 * Each write runs in its own transaction, which is marked successful only after the write returns,
 * so a thrown error leaves the table unchanged. Reads run a query and look up the column indexes
 * by name, then build one Account per row, folding the two wb_ columns into an optional WbExt.
 * observeAll wraps the same full-table query in a Flow that runs again after each change to the
 * account table.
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
import com.sina.mail.fmcore.database.entity.Account;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of AccountDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // Every query, adapter and shared statement of this class runs against this one database, and
  // the transactions are opened on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Account> __insertionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __deletionAdapterOfAccount;

  private final EntityDeletionOrUpdateAdapter<Account> __updateAdapterOfAccount;

  // A shared statement is reused across calls: each update method acquires it, binds fresh values
  // and gives it back with release in its finally block, so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSort;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUid;

  // Builds the three entity adapters and the two shared statements against the same database, once
  // for the life of this object.
  public AccountDao_Impl(FMCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new AccountInsertAdapter(__db);
    this.__deletionAdapterOfAccount = new AccountDeleteAdapter(__db);
    this.__updateAdapterOfAccount = new AccountUpdateAdapter(__db);
    this.__preparedStmtOfUpdateSort = new AccountSortStatement(__db);
    this.__preparedStmtOfUpdateUid = new AccountUidStatement(__db);
  }

  @Override
  public long insert(final Account account) {
    // Refuses to run as a blocking call inside a suspending transaction; every blocking method in
    // this class opens with the same check.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back.
    __db.beginTransaction();
    try {
      // The value returned is the row id the insert reports for the new account.
      long _result = __insertionAdapterOfAccount.insertAndReturnId(account);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final Account... accounts) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete for each account in the array and returns the total number
      // of rows affected, so an empty array gives 0. All the deletes commit or roll back together.
      _total +=__deletionAdapterOfAccount.handleMultiple(accounts);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Account... account) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // As with delete, all accounts in the array are written in one transaction, and the sum of
      // the changed rows is returned.
      _total +=__updateAdapterOfAccount.handleMultiple(account);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateSort(final long sort, final String email) {
    __db.assertNotSuspendingTransaction();
    // Parameters are bound by position: sort at 1, email at 2 and the same sort value again at 3,
    // so a call with sort 5 binds 5 twice.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSort.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, sort);
    _argIndex = 2;
    // A null email is bound as SQL NULL rather than passed to bindString.
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, sort);
    __db.beginTransaction();
    try {
      // Returns how many rows the statement changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, even when the update threw, so the shared
      // statement is free for the next caller.
      __preparedStmtOfUpdateSort.release(_stmt);
    }
  }

  @Override
  public int updateUid(final String uid, final String email) {
    __db.assertNotSuspendingTransaction();
    // uid binds to parameter 1 and email to parameter 2, and either one is bound as SQL NULL when
    // it is null.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUid.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (email == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, email);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUid.release(_stmt);
    }
  }

  @Override
  public ArrayList<Account> getAll() {
    // Reads all account rows with no ORDER BY, so the list follows the order SQLite returns them
    // in.
    final String _sql = "SELECT * FROM account";
    // A pooled query object with zero bind arguments. It is released in finally, after the cursor
    // has been closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. A column missing from the
      // result throws instead of reading the wrong field.
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLinkEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "linkEmail");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "wb_mobile");
      final int _cursorIndexOfOriginalEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "wb_original_email");
      // Sized up front to the number of rows the cursor holds.
      final ArrayList<Account> _result = new ArrayList<Account>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Account _item;
        final Long _tmpPkey;
        // The key and the text columns can be null and are read as null when the cell is NULL;
        // type and sort are read straight into primitives with no NULL check.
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpLinkEmail;
        if (_cursor.isNull(_cursorIndexOfLinkEmail)) {
          _tmpLinkEmail = null;
        } else {
          _tmpLinkEmail = _cursor.getString(_cursorIndexOfLinkEmail);
        }
        final String _tmpPwd;
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _tmpPwd = null;
        } else {
          _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final Account.WbExt _tmpWbExt;
        // A WbExt is built when at least one of wb_mobile and wb_original_email has a value, and
        // it is null only when both are NULL. For example, a row with no mobile but an original
        // email gives WbExt(null, that email).
        if (! (_cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfOriginalEmail))) {
          final String _tmpMobile;
          if (_cursor.isNull(_cursorIndexOfMobile)) {
            _tmpMobile = null;
          } else {
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
          }
          final String _tmpOriginalEmail;
          if (_cursor.isNull(_cursorIndexOfOriginalEmail)) {
            _tmpOriginalEmail = null;
          } else {
            _tmpOriginalEmail = _cursor.getString(_cursorIndexOfOriginalEmail);
          }
          _tmpWbExt = new Account.WbExt(_tmpMobile,_tmpOriginalEmail);
        }  else  {
          _tmpWbExt = null;
        }
        // The Account constructor takes the WbExt before sort, which is a different order from the
        // column order.
        _item = new Account(_tmpPkey,_tmpUuid,_tmpUid,_tmpEmail,_tmpLinkEmail,_tmpPwd,_tmpType,_tmpWbExt,_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Account getByEmail(final String email) {
    // The email is passed as a bound parameter and is never spliced into the SQL text.
    final String _sql = "SELECT * FROM account WHERE email = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null email binds NULL. In SQL, email = NULL is never true, so no row is found and the
    // method returns null.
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
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfLinkEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "linkEmail");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "wb_mobile");
      final int _cursorIndexOfOriginalEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "wb_original_email");
      final Account _result;
      // Only the first matching row is read; any further rows with the same email are ignored.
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
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpLinkEmail;
        if (_cursor.isNull(_cursorIndexOfLinkEmail)) {
          _tmpLinkEmail = null;
        } else {
          _tmpLinkEmail = _cursor.getString(_cursorIndexOfLinkEmail);
        }
        final String _tmpPwd;
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _tmpPwd = null;
        } else {
          _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpSort;
        _tmpSort = _cursor.getLong(_cursorIndexOfSort);
        final Account.WbExt _tmpWbExt;
        // Same rule as in getAll: the WbExt is left null only when both wb_ columns are NULL.
        if (! (_cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfOriginalEmail))) {
          final String _tmpMobile;
          if (_cursor.isNull(_cursorIndexOfMobile)) {
            _tmpMobile = null;
          } else {
            _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
          }
          final String _tmpOriginalEmail;
          if (_cursor.isNull(_cursorIndexOfOriginalEmail)) {
            _tmpOriginalEmail = null;
          } else {
            _tmpOriginalEmail = _cursor.getString(_cursorIndexOfOriginalEmail);
          }
          _tmpWbExt = new Account.WbExt(_tmpMobile,_tmpOriginalEmail);
        }  else  {
          _tmpWbExt = null;
        }
        _result = new Account(_tmpPkey,_tmpUuid,_tmpUid,_tmpEmail,_tmpLinkEmail,_tmpPwd,_tmpType,_tmpWbExt,_tmpSort);
      } else {
        // With no matching row the result is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getMaxSort() {
    // Gets the highest sort value by sorting in descending order and keeping only the first row.
    final String _sql = "SELECT sort FROM account ORDER BY sort DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the single column the query selects.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        // An empty table yields null, so callers have to handle the case where there is no
        // maximum.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<Account>> observeAll() {
    final String _sql = "SELECT * FROM account";
    // Acquired once for the whole life of the flow and reused each time the query runs again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow runs the callable again after every write to the account table and emits a new list
    // each time. The false argument runs the query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"account"}, new Callable<List<Account>>() {
      @Override
      public List<Account> call() throws Exception {
        // Each run opens a new cursor and closes it in finally, while the query object stays open
        // for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfLinkEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "linkEmail");
          final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "wb_mobile");
          final int _cursorIndexOfOriginalEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "wb_original_email");
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item;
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
            final String _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getString(_cursorIndexOfUid);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpLinkEmail;
            if (_cursor.isNull(_cursorIndexOfLinkEmail)) {
              _tmpLinkEmail = null;
            } else {
              _tmpLinkEmail = _cursor.getString(_cursorIndexOfLinkEmail);
            }
            final String _tmpPwd;
            if (_cursor.isNull(_cursorIndexOfPwd)) {
              _tmpPwd = null;
            } else {
              _tmpPwd = _cursor.getString(_cursorIndexOfPwd);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final long _tmpSort;
            _tmpSort = _cursor.getLong(_cursorIndexOfSort);
            final Account.WbExt _tmpWbExt;
            // The same grouping as in getAll: a row gets a WbExt unless both wb_ columns are NULL.
            if (! (_cursor.isNull(_cursorIndexOfMobile) && _cursor.isNull(_cursorIndexOfOriginalEmail))) {
              final String _tmpMobile;
              if (_cursor.isNull(_cursorIndexOfMobile)) {
                _tmpMobile = null;
              } else {
                _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
              }
              final String _tmpOriginalEmail;
              if (_cursor.isNull(_cursorIndexOfOriginalEmail)) {
                _tmpOriginalEmail = null;
              } else {
                _tmpOriginalEmail = _cursor.getString(_cursorIndexOfOriginalEmail);
              }
              _tmpWbExt = new Account.WbExt(_tmpMobile,_tmpOriginalEmail);
            }  else  {
              _tmpWbExt = null;
            }
            _item = new Account(_tmpPkey,_tmpUuid,_tmpUid,_tmpEmail,_tmpLinkEmail,_tmpPwd,_tmpType,_tmpWbExt,_tmpSort);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query object is released only when this callable is garbage collected, because every
      // new run of the flow needs it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public ArrayList<String> getAllEmails() {
    // Selects only the email column, with no ordering.
    final String _sql = "SELECT email FROM account";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // A NULL email is added as a null entry instead of being skipped, so the list has exactly
        // one item per account row.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // These queries need no type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
