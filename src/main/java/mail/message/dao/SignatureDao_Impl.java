/*
 * Stores and reads email signatures per account in a Room database, along with a per-account
 * default-signature record kept in a second table, signature_def. Each write runs inside a
 * database transaction, which commits only when the adapter or shared statement finishes without
 * throwing. Each read binds one string parameter, walks a cursor, and builds TSignature or
 * TSignatureWithDef objects from columns looked up by name. The constructor creates one adapter or
 * shared statement per kind of write, all bound to the same database. Queries that join signature
 * with signature_def attach the account's def_sid to each signature row, and one of them is
 * exposed as a Flow that re-runs whenever either table changes.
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
import com.sina.mail.fmcore.database.entity.TSignature;
import com.sina.mail.fmcore.database.entity.TSignatureDef;
import com.sina.mail.fmcore.database.entity.TSignatureWithDef;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of SignatureDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SignatureDao_Impl implements SignatureDao {
  // Every method asserts against this database, opens transactions on it and queries it; it is the
  // FMCoreDb passed to the constructor, held under its base type.
  private final RoomDatabase __db;

  // Both insert overloads write TSignature rows through this adapter and return the row ids it
  // hands back.
  private final EntityInsertionAdapter<TSignature> __insertionAdapterOfTSignature;

  // Writes the single TSignatureDef row given to insertDefault; the row id is not passed on to the
  // caller.
  private final EntityInsertionAdapter<TSignatureDef> __insertionAdapterOfTSignatureDef;

  // Both delete overloads use this adapter; handleMultiple returns the number of rows it affected,
  // which becomes their result.
  private final EntityDeletionOrUpdateAdapter<TSignature> __deletionAdapterOfTSignature;

  // Declared with the same adapter type as the deletion field but built as SignatureUpdateAdapter;
  // handleMultiple returns the affected-row count used by both update overloads.
  private final EntityDeletionOrUpdateAdapter<TSignature> __updateAdapterOfTSignature;

  // Shared statement for deleteDefaults. acquire hands out a compiled statement, and each use must
  // give it back with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDefaults;

  // Shared statement for deleteByAccount, following the same acquire, bind, execute and release
  // cycle as the one above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  // Requires the concrete FMCoreDb and builds every adapter and shared statement against it up
  // front, so later calls only bind values and run.
  public SignatureDao_Impl(FMCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfTSignature = new SignatureInsertAdapter(__db);
    this.__insertionAdapterOfTSignatureDef = new SignatureInsertionAdapter(__db);
    this.__deletionAdapterOfTSignature = new SignatureDeleteAdapter(__db);
    this.__updateAdapterOfTSignature = new SignatureUpdateAdapter(__db);
    this.__preparedStmtOfDeleteDefaults = new SignatureDefAccountDeleteStatement(__db);
    this.__preparedStmtOfDeleteByAccount = new SignatureAccountDeleteStatement(__db);
  }

  // Inserts every given signature in one transaction and returns their row ids in the order given.
  // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls all of them
  // back.
  @Override
  public Long[] insert(final TSignature... entities) {
    // Throws when called from inside a suspending Room transaction, where a blocking call on the
    // current thread is not permitted.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfTSignature.insertAndReturnIdsArrayBox(entities);
      // Marks the transaction for commit only after the adapter has returned; endTransaction in
      // the finally block then commits, or rolls back when this line was never reached.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the insert above with the same single-transaction, all-or-nothing behaviour. An
  // empty list yields an array of length zero.
  @Override
  public Long[] insert(final List<TSignature> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfTSignature.insertAndReturnIdsArrayBox(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts one default-signature record in its own transaction. Nothing is returned, so the
  // caller cannot learn the new row id from this call.
  @Override
  public void insertDefault(final TSignatureDef signatureDef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTSignatureDef.insert(signatureDef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the given signatures in one transaction and returns the count removed. _total starts
  // at 0, so passing no entities returns 0.
  @Override
  public int delete(final TSignature... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfTSignature.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the delete above; the count and the rollback on failure work the same way.
  @Override
  public int delete(final List<TSignature> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfTSignature.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Updates the given signatures in one transaction and returns the affected-row count reported by
  // handleMultiple. If the adapter throws partway through, every update in the batch is rolled
  // back.
  @Override
  public int update(final TSignature... entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTSignature.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // List form of the update above, with the same single transaction and count.
  @Override
  public int update(final List<TSignature> entities) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTSignature.handleMultiple(entities);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the shared delete statement for the given account inside a transaction. Unlike
  // deleteByAccount, it drops the row count that executeUpdateDelete reports.
  @Override
  public void deleteDefaults(final String accountEmail) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding; the account is its only argument, at index 1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDefaults.acquire();
    int _argIndex = 1;
    // A null account is not rejected; it is bound as SQL NULL.
    if (accountEmail == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, accountEmail);
    }
    // Binding happens outside the transaction, which wraps only the execution step.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction and also when execution throws, so the shared statement is
      // always handed back and can be acquired by the next call.
      __preparedStmtOfDeleteDefaults.release(_stmt);
    }
  }

  // Runs its shared statement for the given account inside a transaction and returns the row count
  // from executeUpdateDelete; for example, three matching rows give 3.
  @Override
  public int deleteByAccount(final String accountEmail) {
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
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAccount.release(_stmt);
    }
  }

  // Returns the account's signatures, each paired with the account's def_sid, as a Flow that
  // re-runs the query whenever the signature or signature_def table is invalidated.
  @Override
  public Flow<List<TSignatureWithDef>> observeWithDefault(final String accountEmail) {
    // The LEFT JOIN keeps signatures that have no signature_def row for their account, giving them
    // a NULL def_sid. Each signature appears once for every signature_def row that shares its
    // account.
    final String _sql = "SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.account = ?";
    // A pooled query with one bind slot, bound once here. Every re-run of the Flow reuses it, so
    // it is not released at the end of this method.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    // The false argument means the callable is not wrapped in a transaction. The table-name array
    // lists the tables whose invalidation triggers a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"signature","signature_def"}, new Callable<List<TSignatureWithDef>>() {
      @Override
      public List<TSignatureWithDef> call() throws Exception {
        // Runs once per emission against the same bound query; the cursor is closed after each
        // run, and the query itself stays open.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run; a missing column throws instead
          // of silently reading the wrong field.
          final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
          final int _cursorIndexOfDefSid = CursorUtil.getColumnIndexOrThrow(_cursor, "def_sid");
          // The list is sized to the cursor's row count, so adding the rows never grows it.
          final List<TSignatureWithDef> _result = new ArrayList<TSignatureWithDef>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TSignatureWithDef _item;
            final String _tmpDefSid;
            // def_sid comes from the joined table and is null when no signature_def row matched
            // the signature's account.
            if (_cursor.isNull(_cursorIndexOfDefSid)) {
              _tmpDefSid = null;
            } else {
              _tmpDefSid = _cursor.getString(_cursorIndexOfDefSid);
            }
            final TSignature _tmpSignature;
            // A TSignature is built unless every signature column is NULL, in which case the item
            // carries a null signature. Because s.account = ? must match, each row returned here
            // has a non-null account, so a signature is built for every row.
            if (! (_cursor.isNull(_cursorIndexOfPkey) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfSid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfSort))) {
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
              final String _tmpSid;
              if (_cursor.isNull(_cursorIndexOfSid)) {
                _tmpSid = null;
              } else {
                _tmpSid = _cursor.getString(_cursorIndexOfSid);
              }
              final String _tmpTitle;
              if (_cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              final String _tmpAccount;
              if (_cursor.isNull(_cursorIndexOfAccount)) {
                _tmpAccount = null;
              } else {
                _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
              }
              final int _tmpSort;
              // sort is read as a primitive int with no NULL check, unlike the other columns.
              _tmpSort = _cursor.getInt(_cursorIndexOfSort);
              // Constructor argument order: _id, uuid, sid, title, content, type, account, sort.
              _tmpSignature = new TSignature(_tmpPkey,_tmpUuid,_tmpSid,_tmpTitle,_tmpContent,_tmpType,_tmpAccount,_tmpSort);
            }  else  {
              _tmpSignature = null;
            }
            _item = new TSignatureWithDef(_tmpSignature,_tmpDefSid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this Callable is finalized, because the Flow may
        // call call() any number of times before then.
        _statement.release();
      }
    });
  }

  // One-shot, blocking form of observeWithDefault, with the same SQL and row mapping. The query is
  // released right after its single read.
  @Override
  public ArrayList<TSignatureWithDef> getAllWithDefault(final String accountEmail) {
    final String _sql = "SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    // Checked after binding but before the query touches the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfDefSid = CursorUtil.getColumnIndexOrThrow(_cursor, "def_sid");
      final ArrayList<TSignatureWithDef> _result = new ArrayList<TSignatureWithDef>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TSignatureWithDef _item;
        final String _tmpDefSid;
        if (_cursor.isNull(_cursorIndexOfDefSid)) {
          _tmpDefSid = null;
        } else {
          _tmpDefSid = _cursor.getString(_cursorIndexOfDefSid);
        }
        final TSignature _tmpSignature;
        // Same all-columns-NULL test as in observeWithDefault; with the s.account filter, each row
        // here builds a TSignature.
        if (! (_cursor.isNull(_cursorIndexOfPkey) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfSid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfSort))) {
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
          final String _tmpSid;
          if (_cursor.isNull(_cursorIndexOfSid)) {
            _tmpSid = null;
          } else {
            _tmpSid = _cursor.getString(_cursorIndexOfSid);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final String _tmpAccount;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          }
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          _tmpSignature = new TSignature(_tmpPkey,_tmpUuid,_tmpSid,_tmpTitle,_tmpContent,_tmpType,_tmpAccount,_tmpSort);
        }  else  {
          _tmpSignature = null;
        }
        _item = new TSignatureWithDef(_tmpSignature,_tmpDefSid);
        _result.add(_item);
      }
      // An account with no signatures gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to Room's pool after the cursor is closed; the statement must not be
      // used after this.
      _statement.release();
    }
  }

  // Reads every signature of the account from the signature table alone, without a join, so each
  // row maps directly to a TSignature. No match gives an empty list.
  @Override
  public ArrayList<TSignature> getAllByAccount(final String accountEmail) {
    final String _sql = "SELECT * FROM signature WHERE account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds NULL, and account = NULL matches no row in SQL, so a null argument
    // yields an empty list.
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final ArrayList<TSignature> _result = new ArrayList<TSignature>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TSignature _item;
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
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfSid);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final int _tmpSort;
        // sort is read as a plain int with no NULL check, unlike the other columns.
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _item = new TSignature(_tmpPkey,_tmpUuid,_tmpSid,_tmpTitle,_tmpContent,_tmpType,_tmpAccount,_tmpSort);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the account's default signature by joining signature_def.def_sid to signature.sid.
  // Because the WHERE clause filters on s.account, rows where no signature matched (all s columns
  // NULL) are dropped. The LEFT JOIN therefore behaves like an inner join, and no match returns
  // null.
  @Override
  public TSignature getDefaultByAccount(final String accountEmail) {
    // LIMIT 1 with no ORDER BY: when several rows match, SQLite decides which one is returned.
    final String _sql = "SELECT s.* FROM signature_def d LEFT JOIN signature s ON d.def_sid = s.sid WHERE s.account = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final TSignature _result;
      // moveToFirst is false when nothing matched, giving null rather than a TSignature with every
      // field empty.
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
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfSid);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final int _tmpSort;
        // As in the other readers, sort is read without a NULL check.
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result = new TSignature(_tmpPkey,_tmpUuid,_tmpSid,_tmpTitle,_tmpContent,_tmpType,_tmpAccount,_tmpSort);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one signature by uuid and returns null when none matches. A null uuid binds NULL, and
  // uuid = NULL matches no row, so that also returns null.
  @Override
  public TSignature getByUuid(final String uuid) {
    final String _sql = "SELECT * FROM signature WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final TSignature _result;
      // Only the first row is read; LIMIT 1 already caps the result at one row.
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
        final String _tmpSid;
        if (_cursor.isNull(_cursorIndexOfSid)) {
          _tmpSid = null;
        } else {
          _tmpSid = _cursor.getString(_cursorIndexOfSid);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        _result = new TSignature(_tmpPkey,_tmpUuid,_tmpSid,_tmpTitle,_tmpContent,_tmpType,_tmpAccount,_tmpSort);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches one signature by uuid together with the def_sid of its account. Returns null when no
  // signature has that uuid. A found signature with no signature_def row yields a
  // TSignatureWithDef whose def_sid is null.
  @Override
  public TSignatureWithDef getWithDefaultByUuid(final String uuid) {
    // The join is on account, not on sid, so def_sid is the account's default whether or not it
    // equals this signature's sid.
    final String _sql = "SELECT s.*, def_sid FROM signature s LEFT JOIN signature_def d ON d.account = s.account WHERE s.uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSid = CursorUtil.getColumnIndexOrThrow(_cursor, "sid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      final int _cursorIndexOfDefSid = CursorUtil.getColumnIndexOrThrow(_cursor, "def_sid");
      final TSignatureWithDef _result;
      if(_cursor.moveToFirst()) {
        final String _tmpDefSid;
        if (_cursor.isNull(_cursorIndexOfDefSid)) {
          _tmpDefSid = null;
        } else {
          _tmpDefSid = _cursor.getString(_cursorIndexOfDefSid);
        }
        final TSignature _tmpSignature;
        // The same all-columns-NULL test as in the list readers; a row matched by uuid always
        // builds a TSignature here.
        if (! (_cursor.isNull(_cursorIndexOfPkey) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfSid) && _cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfSort))) {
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
          final String _tmpSid;
          if (_cursor.isNull(_cursorIndexOfSid)) {
            _tmpSid = null;
          } else {
            _tmpSid = _cursor.getString(_cursorIndexOfSid);
          }
          final String _tmpTitle;
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null;
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          }
          final String _tmpContent;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmpContent = null;
          } else {
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
          }
          final String _tmpType;
          if (_cursor.isNull(_cursorIndexOfType)) {
            _tmpType = null;
          } else {
            _tmpType = _cursor.getString(_cursorIndexOfType);
          }
          final String _tmpAccount;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          }
          final int _tmpSort;
          _tmpSort = _cursor.getInt(_cursorIndexOfSort);
          _tmpSignature = new TSignature(_tmpPkey,_tmpUuid,_tmpSid,_tmpTitle,_tmpContent,_tmpType,_tmpAccount,_tmpSort);
        }  else  {
          _tmpSignature = null;
        }
        // Wraps the signature and the account's def_sid into the single result.
        _result = new TSignatureWithDef(_tmpSignature,_tmpDefSid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the def_sid of the account's signature_def row, without touching the signature
  // table. Returns null both when there is no such row and when its def_sid is NULL.
  @Override
  public String getDefaultSid(final String accountEmail) {
    final String _sql = "SELECT def_sid FROM signature_def WHERE account =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is def_sid, the only selected column, so it is read by position instead of by
        // name.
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
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the highest sort value among the account's signatures; for example, sort values 1, 3
  // and 7 give 7.
  @Override
  public Integer getMaxSort(final String accountEmail) {
    final String _sql = "SELECT MAX(sort) FROM signature WHERE account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate without GROUP BY yields one row even when nothing matches. With no
      // signatures, moveToFirst succeeds and MAX gives NULL, which becomes null here. The else
      // branch returns null only if no row comes back.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column read in this class maps directly to a Long, String
  // or int, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
