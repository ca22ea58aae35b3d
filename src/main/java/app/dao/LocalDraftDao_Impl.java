/*
 * Stores mail drafts in the local_draft table and reads them back, either alone or together with
 * their rows from local_draft_att. Write adapters and shared statements are built once in the
 * constructor and reused, and each write runs inside its own transaction that commits only if the
 * statement does not throw. Blocking reads run once on the calling thread. Flow reads rerun their
 * query each time Room reports a change to the tables they name. Reads that return drafts with
 * attachments make two passes over one cursor: the first collects draft uuids, then a single IN
 * query loads all their attachments, and the second pass pairs each draft with its list. Address
 * fields are stored as strings through SimpleAddressDbConverter, and boolean fields are stored as
 * 1 or 0.
 */
package app.dao;

import android.database.Cursor;
import androidx.collection.ArrayMap;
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
import app.db.LocalDraft;
import app.db.LocalDraftAtt;
import app.db.LocalDraftWithAtt;
import app.db.StateForWhat;
import app.db.TransferSourceConverter;
import com.sina.mail.core.FileSource;
import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of LocalDraftDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDraftDao_Impl extends LocalDraftDao {
  // Database that every adapter, shared statement and query in this class is bound to. It also
  // owns the transactions opened around each read and write.
  private final RoomDatabase __db;

  // Inserts a full LocalDraft row. Because the SQL uses INSERT OR ABORT, inserting a uuid that
  // collides with a unique key fails with a constraint exception instead of replacing the existing
  // row.
  private final EntityInsertionAdapter<LocalDraft> __insertionAdapterOfLocalDraft;

  // One converter instance serves both writes and reads. The list conversions (listToString,
  // stringToList) are instance methods, while the single from-address conversions are called
  // statically on the class.
  private final SimpleAddressDbConverter __simpleAddressDbConverter = new SimpleAddressDbConverter();

  // Deletes by the entity's uuid only. Every other field of the passed LocalDraft is ignored.
  private final EntityDeletionOrUpdateAdapter<LocalDraft> __deletionAdapterOfLocalDraft;

  // Rewrites all twenty columns of the row whose uuid equals the entity's uuid. UPDATE OR ABORT
  // makes a constraint violation throw instead of being skipped.
  private final EntityDeletionOrUpdateAdapter<LocalDraft> __updateAdapterOfLocalDraft;

  // Pooled statement for deleteByUuid. acquire hands it out for one call, and release returns it
  // so the compiled SQL can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByAccount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStateText;

  // Builds every write adapter and shared statement around the given database. Each one supplies
  // its SQL text, and the entity adapters also say how a LocalDraft fills that SQL's placeholders.
  public LocalDraftDao_Impl(SMCommonCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDraft = new EntityInsertionAdapter<LocalDraft>(__db) {
      @Override
      public String createQuery() {
        // The order of the twenty columns here fixes the placeholder indices used in bind below.
        // Adding or reordering a column means changing this list, bind, the update adapter and
        // every cursor reader in step.
        return "INSERT OR ABORT INTO `local_draft` (`uuid`,`date`,`account`,`from`,`to`,`cc`,`bcc`,`separately`,`subject`,`sketch`,`for_what`,`stateText`,`state`,`remote_draft_uuid`,`link`,`linked_message_uuid`,`sendTime`,`mailTrack`,`mailTrackNotice`,`netDiskTrack`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDraft value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getDate());
        if (value.getAccount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccount());
        }
        // The from address goes through the static converter. A null result is stored as SQL NULL
        // rather than as text.
        final String _tmp = SimpleAddressDbConverter.addressToString(value.getFrom());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // to, cc and bcc each become one string column through the instance converter. A null
        // result binds NULL.
        final String _tmp_1 = __simpleAddressDbConverter.listToString(value.getTo());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __simpleAddressDbConverter.listToString(value.getCc());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __simpleAddressDbConverter.listToString(value.getBcc());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        // Booleans have no SQLite type, so true is stored as 1 and false as 0. For example,
        // separately = true binds 1 at index 8.
        final int _tmp_4 = value.getSeparately() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        if (value.getSubject() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubject());
        }
        if (value.getSketch() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSketch());
        }
        // forWhat is stored as a plain integer at index 11, and state follows the same way at
        // index 13.
        stmt.bindLong(11, value.getForWhat());
        if (value.getStateText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStateText());
        }
        stmt.bindLong(13, value.getState());
        if (value.getRemoteDraftUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRemoteDraftUuid());
        }
        stmt.bindLong(15, value.getLink());
        if (value.getLinkedMessageUuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLinkedMessageUuid());
        }
        // sendTime is a boxed Long, so a missing value is stored as NULL instead of 0. The readers
        // below restore that null.
        if (value.getSendTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getSendTime());
        }
        final int _tmp_5 = value.getMailTrack() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6 = value.getMailTrackNotice() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final int _tmp_7 = value.getNetDiskTrack() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
      }
    };
    this.__deletionAdapterOfLocalDraft = new EntityDeletionOrUpdateAdapter<LocalDraft>(__db) {
      @Override
      public String createQuery() {
        // Only the uuid is bound. handle returns the number of rows removed: 1 when the uuid
        // existed, 0 when it did not.
        return "DELETE FROM `local_draft` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDraft value) {
        // A null uuid binds NULL. Since uuid = NULL is never true in SQL, such a call deletes
        // nothing.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfLocalDraft = new EntityDeletionOrUpdateAdapter<LocalDraft>(__db) {
      @Override
      public String createQuery() {
        // There are twenty SET placeholders followed by a twenty-first in WHERE. The row is found
        // by the entity's own uuid, so this form can change every field except which row is
        // targeted.
        return "UPDATE OR ABORT `local_draft` SET `uuid` = ?,`date` = ?,`account` = ?,`from` = ?,`to` = ?,`cc` = ?,`bcc` = ?,`separately` = ?,`subject` = ?,`sketch` = ?,`for_what` = ?,`stateText` = ?,`state` = ?,`remote_draft_uuid` = ?,`link` = ?,`linked_message_uuid` = ?,`sendTime` = ?,`mailTrack` = ?,`mailTrackNotice` = ?,`netDiskTrack` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDraft value) {
        // Indices 1 to 20 repeat the insert binding exactly, so both adapters must change together
        // when a column is added.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getDate());
        if (value.getAccount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAccount());
        }
        final String _tmp = SimpleAddressDbConverter.addressToString(value.getFrom());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = __simpleAddressDbConverter.listToString(value.getTo());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        final String _tmp_2 = __simpleAddressDbConverter.listToString(value.getCc());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final String _tmp_3 = __simpleAddressDbConverter.listToString(value.getBcc());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final int _tmp_4 = value.getSeparately() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        if (value.getSubject() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubject());
        }
        if (value.getSketch() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSketch());
        }
        stmt.bindLong(11, value.getForWhat());
        if (value.getStateText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStateText());
        }
        stmt.bindLong(13, value.getState());
        if (value.getRemoteDraftUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRemoteDraftUuid());
        }
        stmt.bindLong(15, value.getLink());
        if (value.getLinkedMessageUuid() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getLinkedMessageUuid());
        }
        if (value.getSendTime() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getSendTime());
        }
        final int _tmp_5 = value.getMailTrack() ? 1 : 0;
        stmt.bindLong(18, _tmp_5);
        final int _tmp_6 = value.getMailTrackNotice() ? 1 : 0;
        stmt.bindLong(19, _tmp_6);
        final int _tmp_7 = value.getNetDiskTrack() ? 1 : 0;
        stmt.bindLong(20, _tmp_7);
        // Index 21 feeds the WHERE clause. Since it binds the same uuid as index 1, the uuid
        // column is rewritten with its existing value.
        if (value.getUuid() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUuid());
        }
      }
    };
    // The four shared statements below each take their bind indices from the order of the ? marks
    // in their SQL. For example, the state update binds state at 1 and uuid at 2.
    this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_draft WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_draft WHERE account = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_draft SET state = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateText = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE local_draft SET stateText = ? WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Returns the SQLite rowid of the new row, as produced by insertAndReturnId. The assert is
  // Room's guard against blocking database calls made where a suspending transaction is in
  // progress.
  @Override
  public long insertRow(final LocalDraft entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert did not throw. Otherwise
      // endTransaction in finally rolls the write back and the exception propagates.
      long _result = __insertionAdapterOfLocalDraft.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows were removed, which is 0 or 1 because deletion matches on uuid. The
  // transaction makes the delete commit or roll back as a unit.
  @Override
  public int deleteRow(final LocalDraft entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfLocalDraft.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns how many rows the uuid-keyed update changed. The result is 0 when no row has that
  // uuid, and in that case nothing is inserted.
  @Override
  public int updateRow(final LocalDraft entity) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfLocalDraft.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the inherited insert for a draft with attachments inside one transaction. All the writes
  // it makes therefore commit together, or none do if any throws.
  @Override
  public long insert(final LocalDraftWithAtt entity) {
    __db.beginTransaction();
    try {
      // The superclass body is called explicitly so this override adds only the transaction around
      // it. The returned id is passed through unchanged.
      long _result = LocalDraftDao_Impl.super.insert(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the inherited update for a draft with attachments in one transaction, so a failure
  // partway through leaves no partial change.
  @Override
  public int update(final LocalDraftWithAtt entity) {
    __db.beginTransaction();
    try {
      int _result = LocalDraftDao_Impl.super.update(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the draft row with this uuid and returns the number of rows removed. A null uuid binds
  // NULL and matches no row, so the result is 0.
  @Override
  public int deleteByUuid(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the number of affected rows, which becomes the return value.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended before the statement is released. The release sits in finally so
      // the pooled statement is handed back even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteByUuid.release(_stmt);
    }
  }

  // Removes every draft whose account column equals the argument. The affected-row count is
  // discarded. Passing null removes nothing, because account = NULL is never true.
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
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAccount.release(_stmt);
    }
  }

  // Sets the state column of the row with this uuid. Placeholder 1 is the new state and
  // placeholder 2 is the uuid, as the SQL order requires.
  @Override
  public void updateState(final int state, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored, so an unknown uuid passes silently with nothing
      // changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  // Sets the stateText column of the row with this uuid. Passing null for stateText clears the
  // column to NULL.
  @Override
  public void updateStateText(final String stateText, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateText.acquire();
    int _argIndex = 1;
    if (stateText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, stateText);
    }
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateStateText.release(_stmt);
    }
  }

  // Emits the list of drafts whose for_what equals the argument, and emits again whenever
  // local_draft changes. The query has no ORDER BY, so the list order is whatever SQLite returns.
  @Override
  public Flow<List<LocalDraft>> observeDraftsForWhat(final int forWhat) {
    final String _sql = "SELECT * FROM local_draft WHERE for_what = ?";
    // The query object is bound once here but runs on every emission. For that reason it is
    // released only in finalize below, not after the first read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, forWhat);
    // false means the Callable runs without its own transaction. The string array names the only
    // table whose invalidation triggers a rerun.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"local_draft"}, new Callable<List<LocalDraft>>() {
      @Override
      public List<LocalDraft> call() throws Exception {
        // Each emission opens a fresh cursor over the same bound query and closes it in finally
        // before returning the list.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on every run. getColumnIndexOrThrow throws if
          // the table no longer has one of these columns.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfForWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "for_what");
          final int _cursorIndexOfStateText = CursorUtil.getColumnIndexOrThrow(_cursor, "stateText");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRemoteDraftUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_draft_uuid");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfLinkedMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_message_uuid");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfMailTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
          final int _cursorIndexOfMailTrackNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
          final int _cursorIndexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
          // The cursor's row count is used as the initial capacity of the result list.
          final List<LocalDraft> _result = new ArrayList<LocalDraft>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LocalDraft _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final SimpleAddress _tmpFrom;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFrom);
            }
            // The from text, or null when the column is NULL, is turned back into a SimpleAddress
            // by the static converter.
            _tmpFrom = SimpleAddressDbConverter.stringToAddress(_tmp);
            final List<SimpleAddress> _tmpTo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTo);
            }
            // Each address-list column is converted back through the same instance converter that
            // wrote it.
            _tmpTo = __simpleAddressDbConverter.stringToList(_tmp_1);
            final List<SimpleAddress> _tmpCc;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCc)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCc);
            }
            _tmpCc = __simpleAddressDbConverter.stringToList(_tmp_2);
            final List<SimpleAddress> _tmpBcc;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBcc)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
            }
            _tmpBcc = __simpleAddressDbConverter.stringToList(_tmp_3);
            final boolean _tmpSeparately;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSeparately);
            // Any nonzero value reads as true. For example, a stored 1 gives separately = true and
            // 0 gives false.
            _tmpSeparately = _tmp_4 != 0;
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpSketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _tmpSketch = null;
            } else {
              _tmpSketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final int _tmpForWhat;
            _tmpForWhat = _cursor.getInt(_cursorIndexOfForWhat);
            final String _tmpStateText;
            if (_cursor.isNull(_cursorIndexOfStateText)) {
              _tmpStateText = null;
            } else {
              _tmpStateText = _cursor.getString(_cursorIndexOfStateText);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpRemoteDraftUuid;
            if (_cursor.isNull(_cursorIndexOfRemoteDraftUuid)) {
              _tmpRemoteDraftUuid = null;
            } else {
              _tmpRemoteDraftUuid = _cursor.getString(_cursorIndexOfRemoteDraftUuid);
            }
            final int _tmpLink;
            _tmpLink = _cursor.getInt(_cursorIndexOfLink);
            final String _tmpLinkedMessageUuid;
            if (_cursor.isNull(_cursorIndexOfLinkedMessageUuid)) {
              _tmpLinkedMessageUuid = null;
            } else {
              _tmpLinkedMessageUuid = _cursor.getString(_cursorIndexOfLinkedMessageUuid);
            }
            final Long _tmpSendTime;
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null;
            } else {
              // A NULL sendTime stays null instead of becoming 0, matching how the adapters stored
              // a missing value.
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            }
            final boolean _tmpMailTrack;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMailTrack);
            _tmpMailTrack = _tmp_5 != 0;
            final boolean _tmpMailTrackNotice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMailTrackNotice);
            _tmpMailTrackNotice = _tmp_6 != 0;
            final boolean _tmpNetDiskTrack;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNetDiskTrack);
            _tmpNetDiskTrack = _tmp_7 != 0;
            // The arguments follow LocalDraft's constructor order. A column added to the table has
            // to be added here and in each copy of this block below.
            _item = new LocalDraft(_tmpUuid,_tmpDate,_tmpAccount,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpSeparately,_tmpSubject,_tmpSketch,_tmpForWhat,_tmpStateText,_tmpState,_tmpRemoteDraftUuid,_tmpLink,_tmpLinkedMessageUuid,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the Callable is garbage-collected, which happens once the Flow no longer needs
      // to rerun the query. Only then is the pooled query returned.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits drafts with the given for_what, each paired with its attachment list. Because both
  // tables are named, adding or removing an attachment also triggers a new emission.
  @Override
  public Flow<List<LocalDraftWithAtt>> observeDraftBundlesForWhat(final int forWhat) {
    final String _sql = "SELECT * FROM local_draft WHERE for_what = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, forWhat);
    // true makes Room run each emission in a transaction context. The Callable also opens its own
    // transaction so the draft query and the attachment query read the same data.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"local_draft_att","local_draft"}, new Callable<List<LocalDraftWithAtt>>() {
      @Override
      public List<LocalDraftWithAtt> call() throws Exception {
        __db.beginTransaction();
        try {
          // true allows Room to copy the cursor when needed. This matters because the cursor is
          // walked twice, once to collect keys and once to build results.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
            final int _cursorIndexOfForWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "for_what");
            final int _cursorIndexOfStateText = CursorUtil.getColumnIndexOrThrow(_cursor, "stateText");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfRemoteDraftUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_draft_uuid");
            final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
            final int _cursorIndexOfLinkedMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_message_uuid");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
            final int _cursorIndexOfMailTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
            final int _cursorIndexOfMailTrackNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
            final int _cursorIndexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
            // Maps each draft uuid to the list its attachments will be added to. Drafts that
            // repeat a uuid share one list.
            final ArrayMap<String, ArrayList<LocalDraftAtt>> _collectionAttachments = new ArrayMap<String, ArrayList<LocalDraftAtt>>();
            // The first pass only registers keys, giving every draft in the result an empty list
            // before any attachment is loaded.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfUuid);
              ArrayList<LocalDraftAtt> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
              if (_tmpAttachmentsCollection == null) {
                _tmpAttachmentsCollection = new ArrayList<LocalDraftAtt>();
                _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
              }
            }
            // Moving to position -1 rewinds the cursor so the second loop's moveToNext starts
            // again at row 0.
            _cursor.moveToPosition(-1);
            // Loads every attachment for the collected uuids and appends each one to the matching
            // list in the map, in place.
            __fetchRelationshiplocalDraftAttAsappDbLocalDraftAtt(_collectionAttachments);
            final List<LocalDraftWithAtt> _result = new ArrayList<LocalDraftWithAtt>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final LocalDraftWithAtt _item;
              final LocalDraft _tmpDraft;
              // The draft is null only when all twenty columns are NULL. A row with any non-null
              // column builds a LocalDraft.
              if (! (_cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc) && _cursor.isNull(_cursorIndexOfSeparately) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfSketch) && _cursor.isNull(_cursorIndexOfForWhat) && _cursor.isNull(_cursorIndexOfStateText) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfRemoteDraftUuid) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfLinkedMessageUuid) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfMailTrack) && _cursor.isNull(_cursorIndexOfMailTrackNotice) && _cursor.isNull(_cursorIndexOfNetDiskTrack))) {
                final String _tmpUuid;
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                  _tmpUuid = null;
                } else {
                  _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final String _tmpAccount;
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                  _tmpAccount = null;
                } else {
                  _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                final SimpleAddress _tmpFrom;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfFrom)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfFrom);
                }
                _tmpFrom = SimpleAddressDbConverter.stringToAddress(_tmp);
                final List<SimpleAddress> _tmpTo;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfTo)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfTo);
                }
                _tmpTo = __simpleAddressDbConverter.stringToList(_tmp_1);
                final List<SimpleAddress> _tmpCc;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCc)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfCc);
                }
                _tmpCc = __simpleAddressDbConverter.stringToList(_tmp_2);
                final List<SimpleAddress> _tmpBcc;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfBcc)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
                }
                _tmpBcc = __simpleAddressDbConverter.stringToList(_tmp_3);
                final boolean _tmpSeparately;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfSeparately);
                _tmpSeparately = _tmp_4 != 0;
                final String _tmpSubject;
                if (_cursor.isNull(_cursorIndexOfSubject)) {
                  _tmpSubject = null;
                } else {
                  _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
                }
                final String _tmpSketch;
                if (_cursor.isNull(_cursorIndexOfSketch)) {
                  _tmpSketch = null;
                } else {
                  _tmpSketch = _cursor.getString(_cursorIndexOfSketch);
                }
                final int _tmpForWhat;
                _tmpForWhat = _cursor.getInt(_cursorIndexOfForWhat);
                final String _tmpStateText;
                if (_cursor.isNull(_cursorIndexOfStateText)) {
                  _tmpStateText = null;
                } else {
                  _tmpStateText = _cursor.getString(_cursorIndexOfStateText);
                }
                final int _tmpState;
                _tmpState = _cursor.getInt(_cursorIndexOfState);
                final String _tmpRemoteDraftUuid;
                if (_cursor.isNull(_cursorIndexOfRemoteDraftUuid)) {
                  _tmpRemoteDraftUuid = null;
                } else {
                  _tmpRemoteDraftUuid = _cursor.getString(_cursorIndexOfRemoteDraftUuid);
                }
                final int _tmpLink;
                _tmpLink = _cursor.getInt(_cursorIndexOfLink);
                final String _tmpLinkedMessageUuid;
                if (_cursor.isNull(_cursorIndexOfLinkedMessageUuid)) {
                  _tmpLinkedMessageUuid = null;
                } else {
                  _tmpLinkedMessageUuid = _cursor.getString(_cursorIndexOfLinkedMessageUuid);
                }
                final Long _tmpSendTime;
                if (_cursor.isNull(_cursorIndexOfSendTime)) {
                  _tmpSendTime = null;
                } else {
                  _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
                }
                final boolean _tmpMailTrack;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMailTrack);
                _tmpMailTrack = _tmp_5 != 0;
                final boolean _tmpMailTrackNotice;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMailTrackNotice);
                _tmpMailTrackNotice = _tmp_6 != 0;
                final boolean _tmpNetDiskTrack;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfNetDiskTrack);
                _tmpNetDiskTrack = _tmp_7 != 0;
                _tmpDraft = new LocalDraft(_tmpUuid,_tmpDate,_tmpAccount,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpSeparately,_tmpSubject,_tmpSketch,_tmpForWhat,_tmpStateText,_tmpState,_tmpRemoteDraftUuid,_tmpLink,_tmpLinkedMessageUuid,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
              }  else  {
                _tmpDraft = null;
              }
              // The same uuid key retrieves the list filled by the fetch. A fresh empty list is
              // used only if the key is absent from the map.
              ArrayList<LocalDraftAtt> _tmpAttachmentsCollection_1 = null;
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
              _tmpAttachmentsCollection_1 = _collectionAttachments.get(_tmpKey_1);
              if (_tmpAttachmentsCollection_1 == null) {
                _tmpAttachmentsCollection_1 = new ArrayList<LocalDraftAtt>();
              }
              _item = new LocalDraftWithAtt(_tmpDraft,_tmpAttachmentsCollection_1);
              _result.add(_item);
            }
            // Marking the read-only transaction successful lets endTransaction commit it rather
            // than roll it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the draft with this uuid and its attachments, or null when no row matches. LIMIT 1
  // caps the cursor at one row.
  @Override
  public LocalDraftWithAtt findByUuid(final String uuid) {
    final String _sql = "SELECT * FROM local_draft WHERE uuid = ? LIMIT 1";
    // Because the query runs once, it is released in finally below instead of being kept alive for
    // later reruns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The attachment lookup and the draft read share one transaction, so they see the same state
    // of both tables.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
        final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
        final int _cursorIndexOfForWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "for_what");
        final int _cursorIndexOfStateText = CursorUtil.getColumnIndexOrThrow(_cursor, "stateText");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfRemoteDraftUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_draft_uuid");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
        final int _cursorIndexOfLinkedMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_message_uuid");
        final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
        final int _cursorIndexOfMailTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
        final int _cursorIndexOfMailTrackNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
        final int _cursorIndexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
        final ArrayMap<String, ArrayList<LocalDraftAtt>> _collectionAttachments = new ArrayMap<String, ArrayList<LocalDraftAtt>>();
        // With LIMIT 1 this loop registers at most one uuid, so the fetch below binds at most one
        // placeholder.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfUuid);
          ArrayList<LocalDraftAtt> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
          if (_tmpAttachmentsCollection == null) {
            _tmpAttachmentsCollection = new ArrayList<LocalDraftAtt>();
            _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiplocalDraftAttAsappDbLocalDraftAtt(_collectionAttachments);
        final LocalDraftWithAtt _result;
        // moveToFirst returns false on an empty cursor, which leads to the null result below.
        if(_cursor.moveToFirst()) {
          final LocalDraft _tmpDraft;
          // As in the Flow variant, the draft is null only when every one of its twenty columns is
          // NULL.
          if (! (_cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc) && _cursor.isNull(_cursorIndexOfSeparately) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfSketch) && _cursor.isNull(_cursorIndexOfForWhat) && _cursor.isNull(_cursorIndexOfStateText) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfRemoteDraftUuid) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfLinkedMessageUuid) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfMailTrack) && _cursor.isNull(_cursorIndexOfMailTrackNotice) && _cursor.isNull(_cursorIndexOfNetDiskTrack))) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final SimpleAddress _tmpFrom;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFrom);
            }
            _tmpFrom = SimpleAddressDbConverter.stringToAddress(_tmp);
            final List<SimpleAddress> _tmpTo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTo);
            }
            _tmpTo = __simpleAddressDbConverter.stringToList(_tmp_1);
            final List<SimpleAddress> _tmpCc;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCc)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCc);
            }
            _tmpCc = __simpleAddressDbConverter.stringToList(_tmp_2);
            final List<SimpleAddress> _tmpBcc;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBcc)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
            }
            _tmpBcc = __simpleAddressDbConverter.stringToList(_tmp_3);
            final boolean _tmpSeparately;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSeparately);
            _tmpSeparately = _tmp_4 != 0;
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpSketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _tmpSketch = null;
            } else {
              _tmpSketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final int _tmpForWhat;
            _tmpForWhat = _cursor.getInt(_cursorIndexOfForWhat);
            final String _tmpStateText;
            if (_cursor.isNull(_cursorIndexOfStateText)) {
              _tmpStateText = null;
            } else {
              _tmpStateText = _cursor.getString(_cursorIndexOfStateText);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpRemoteDraftUuid;
            if (_cursor.isNull(_cursorIndexOfRemoteDraftUuid)) {
              _tmpRemoteDraftUuid = null;
            } else {
              _tmpRemoteDraftUuid = _cursor.getString(_cursorIndexOfRemoteDraftUuid);
            }
            final int _tmpLink;
            _tmpLink = _cursor.getInt(_cursorIndexOfLink);
            final String _tmpLinkedMessageUuid;
            if (_cursor.isNull(_cursorIndexOfLinkedMessageUuid)) {
              _tmpLinkedMessageUuid = null;
            } else {
              _tmpLinkedMessageUuid = _cursor.getString(_cursorIndexOfLinkedMessageUuid);
            }
            final Long _tmpSendTime;
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null;
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            }
            final boolean _tmpMailTrack;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMailTrack);
            _tmpMailTrack = _tmp_5 != 0;
            final boolean _tmpMailTrackNotice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMailTrackNotice);
            _tmpMailTrackNotice = _tmp_6 != 0;
            final boolean _tmpNetDiskTrack;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNetDiskTrack);
            _tmpNetDiskTrack = _tmp_7 != 0;
            _tmpDraft = new LocalDraft(_tmpUuid,_tmpDate,_tmpAccount,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpSeparately,_tmpSubject,_tmpSketch,_tmpForWhat,_tmpStateText,_tmpState,_tmpRemoteDraftUuid,_tmpLink,_tmpLinkedMessageUuid,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
          }  else  {
            _tmpDraft = null;
          }
          ArrayList<LocalDraftAtt> _tmpAttachmentsCollection_1 = null;
          // Drafts without attachments still get a list, since the map already holds an empty one
          // for their uuid.
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
          _tmpAttachmentsCollection_1 = _collectionAttachments.get(_tmpKey_1);
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<LocalDraftAtt>();
          }
          _result = new LocalDraftWithAtt(_tmpDraft,_tmpAttachmentsCollection_1);
        } else {
          _result = null;
        }
        // The transaction is committed before the result is returned. The cursor and the pooled
        // query are released in the inner finally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the uuid of every draft stored under this account, in the order SQLite returns them. A
  // null argument matches no row and yields an empty list.
  @Override
  public ArrayList<String> getUuidsByAccount(final String accountEmail) {
    final String _sql = "SELECT uuid FROM local_draft WHERE account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountEmail);
    }
    __db.assertNotSuspendingTransaction();
    // This is a single query with no relation to load, so no transaction is opened around it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // uuid is the only selected column, so it is read at position 0. A NULL uuid is added to
        // the list as null.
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

  // Returns the uuids of drafts whose state is any of the given values. The IN list gets one
  // placeholder per argument. For example, states 2 and 5 produce IN (?,?) with 2 bound at index 1
  // and 5 at index 2.
  @Override
  public ArrayList<String> getUuidsByStates(final int... state) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT uuid FROM local_draft WHERE state IN (");
    final int _inputSize = state.length;
    // An empty array appends no placeholders, producing IN (). SQLite treats that as matching no
    // row, so the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The pooled query is sized to the argument count so that every placeholder has a slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : state) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getString(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the draft whose remote_draft_uuid matches, with its attachments, or null when none
  // does. If several drafts share the value, LIMIT 1 keeps whichever row SQLite returns first.
  @Override
  public LocalDraftWithAtt findByRemoteUuid(final String remoteUuid) {
    final String _sql = "SELECT * FROM local_draft WHERE remote_draft_uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (remoteUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, remoteUuid);
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This follows the same two-pass pattern as findByUuid: collect the key, load the
      // attachments, rewind, then build at most one result.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
        final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "from");
        final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "to");
        final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
        final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
        final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
        final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
        final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
        final int _cursorIndexOfForWhat = CursorUtil.getColumnIndexOrThrow(_cursor, "for_what");
        final int _cursorIndexOfStateText = CursorUtil.getColumnIndexOrThrow(_cursor, "stateText");
        final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
        final int _cursorIndexOfRemoteDraftUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_draft_uuid");
        final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
        final int _cursorIndexOfLinkedMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "linked_message_uuid");
        final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
        final int _cursorIndexOfMailTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
        final int _cursorIndexOfMailTrackNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
        final int _cursorIndexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
        final ArrayMap<String, ArrayList<LocalDraftAtt>> _collectionAttachments = new ArrayMap<String, ArrayList<LocalDraftAtt>>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfUuid);
          ArrayList<LocalDraftAtt> _tmpAttachmentsCollection = _collectionAttachments.get(_tmpKey);
          if (_tmpAttachmentsCollection == null) {
            _tmpAttachmentsCollection = new ArrayList<LocalDraftAtt>();
            _collectionAttachments.put(_tmpKey, _tmpAttachmentsCollection);
          }
        }
        _cursor.moveToPosition(-1);
        // Attachments are keyed by the draft's own uuid, not by the remote uuid used in the WHERE
        // clause.
        __fetchRelationshiplocalDraftAttAsappDbLocalDraftAtt(_collectionAttachments);
        final LocalDraftWithAtt _result;
        if(_cursor.moveToFirst()) {
          final LocalDraft _tmpDraft;
          if (! (_cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc) && _cursor.isNull(_cursorIndexOfSeparately) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfSketch) && _cursor.isNull(_cursorIndexOfForWhat) && _cursor.isNull(_cursorIndexOfStateText) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfRemoteDraftUuid) && _cursor.isNull(_cursorIndexOfLink) && _cursor.isNull(_cursorIndexOfLinkedMessageUuid) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfMailTrack) && _cursor.isNull(_cursorIndexOfMailTrackNotice) && _cursor.isNull(_cursorIndexOfNetDiskTrack))) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmpAccount = null;
            } else {
              _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }
            final SimpleAddress _tmpFrom;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfFrom)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfFrom);
            }
            _tmpFrom = SimpleAddressDbConverter.stringToAddress(_tmp);
            final List<SimpleAddress> _tmpTo;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTo);
            }
            _tmpTo = __simpleAddressDbConverter.stringToList(_tmp_1);
            final List<SimpleAddress> _tmpCc;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCc)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfCc);
            }
            _tmpCc = __simpleAddressDbConverter.stringToList(_tmp_2);
            final List<SimpleAddress> _tmpBcc;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfBcc)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfBcc);
            }
            _tmpBcc = __simpleAddressDbConverter.stringToList(_tmp_3);
            final boolean _tmpSeparately;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSeparately);
            _tmpSeparately = _tmp_4 != 0;
            final String _tmpSubject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _tmpSubject = null;
            } else {
              _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _tmpSketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _tmpSketch = null;
            } else {
              _tmpSketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final int _tmpForWhat;
            _tmpForWhat = _cursor.getInt(_cursorIndexOfForWhat);
            final String _tmpStateText;
            if (_cursor.isNull(_cursorIndexOfStateText)) {
              _tmpStateText = null;
            } else {
              _tmpStateText = _cursor.getString(_cursorIndexOfStateText);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpRemoteDraftUuid;
            if (_cursor.isNull(_cursorIndexOfRemoteDraftUuid)) {
              _tmpRemoteDraftUuid = null;
            } else {
              _tmpRemoteDraftUuid = _cursor.getString(_cursorIndexOfRemoteDraftUuid);
            }
            final int _tmpLink;
            _tmpLink = _cursor.getInt(_cursorIndexOfLink);
            final String _tmpLinkedMessageUuid;
            if (_cursor.isNull(_cursorIndexOfLinkedMessageUuid)) {
              _tmpLinkedMessageUuid = null;
            } else {
              _tmpLinkedMessageUuid = _cursor.getString(_cursorIndexOfLinkedMessageUuid);
            }
            final Long _tmpSendTime;
            if (_cursor.isNull(_cursorIndexOfSendTime)) {
              _tmpSendTime = null;
            } else {
              _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            }
            final boolean _tmpMailTrack;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfMailTrack);
            _tmpMailTrack = _tmp_5 != 0;
            final boolean _tmpMailTrackNotice;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfMailTrackNotice);
            _tmpMailTrackNotice = _tmp_6 != 0;
            final boolean _tmpNetDiskTrack;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfNetDiskTrack);
            _tmpNetDiskTrack = _tmp_7 != 0;
            _tmpDraft = new LocalDraft(_tmpUuid,_tmpDate,_tmpAccount,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc,_tmpSeparately,_tmpSubject,_tmpSketch,_tmpForWhat,_tmpStateText,_tmpState,_tmpRemoteDraftUuid,_tmpLink,_tmpLinkedMessageUuid,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
          }  else  {
            _tmpDraft = null;
          }
          ArrayList<LocalDraftAtt> _tmpAttachmentsCollection_1 = null;
          // The attachment list is looked up by the local uuid column of the found row.
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfUuid);
          _tmpAttachmentsCollection_1 = _collectionAttachments.get(_tmpKey_1);
          if (_tmpAttachmentsCollection_1 == null) {
            _tmpAttachmentsCollection_1 = new ArrayList<LocalDraftAtt>();
          }
          _result = new LocalDraftWithAtt(_tmpDraft,_tmpAttachmentsCollection_1);
        } else {
          _result = null;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Emits the uuid, state and for_what of every draft, and re-emits whenever local_draft changes.
  // Selecting three columns avoids decoding addresses and text for summary views.
  @Override
  public Flow<List<StateForWhat>> observeDraftSummaries() {
    final String _sql = "SELECT uuid, state, for_what FROM local_draft";
    // The query has no parameters, so the pooled query is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"local_draft"}, new Callable<List<StateForWhat>>() {
      @Override
      public List<StateForWhat> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The positions are fixed at 0, 1 and 2 because they follow the SELECT list order, so no
          // lookup by name is needed.
          final int _cursorIndexOfUuid = 0;
          final int _cursorIndexOfState = 1;
          final int _cursorIndexOfForWhat = 2;
          final List<StateForWhat> _result = new ArrayList<StateForWhat>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StateForWhat _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final int _tmpForWhat;
            _tmpForWhat = _cursor.getInt(_cursorIndexOfForWhat);
            // The arguments follow StateForWhat's constructor order, which is uuid, state, then
            // for_what.
            _item = new StateForWhat(_tmpUuid,_tmpState,_tmpForWhat);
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

  // Deletes every draft whose uuid is in the list and returns the number of rows removed. For
  // example, the uuids a, b and c produce IN (?,?,?) bound at indices 1 to 3. An empty list
  // produces IN () and removes nothing.
  @Override
  public int deleteByUuids(final List<String> uuids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM local_draft WHERE uuid IN (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on each call because the number of placeholders depends on the
    // list size, so a shared cached statement cannot be used.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuids) {
      // A null element binds NULL, which matches no row in the IN comparison.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // The transaction is ended first, then the one-off statement is closed. Any error from close
      // is swallowed so that it cannot mask the delete's result or exception.
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (Exception ignored) {
      }
    }
  }

  // An empty list means the database builder must supply no type-converter instances for this DAO.
  // The converters used here are called directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each list in _map with the attachments whose local_draft_uuid equals that list's key. It
  // mutates the caller's lists rather than returning a result.
  private void __fetchRelationshiplocalDraftAttAsappDbLocalDraftAtt(
      final ArrayMap<String, ArrayList<LocalDraftAtt>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to ask for, so the method returns without running a query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // check if the size is too big, if so divide;
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks no larger than Room's bind-parameter limit and recurses on
      // each chunk. For example, 2000 keys with a limit of 999 give chunks of 999, 999 and 2. Each
      // chunk holds the same list objects as _map, so the recursive calls fill the caller's lists.
      ArrayMap<String, ArrayList<LocalDraftAtt>> _tmpInnerMap = new ArrayMap<String, ArrayList<LocalDraftAtt>>(androidx.room.RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshiplocalDraftAttAsappDbLocalDraftAtt(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<LocalDraftAtt>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk. Without this check, the last keys would get no attachments
      // whenever the count is not an exact multiple of the limit.
      if(_tmpIndex > 0) {
        __fetchRelationshiplocalDraftAttAsappDbLocalDraftAtt(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are named explicitly in a fixed order, which is why the positions 0 to 15 below
    // can be constants.
    _stringBuilder.append("SELECT `uuid`,`type`,`filename`,`mime_type`,`file_length`,`inline`,`content_id`,`ref_file_source`,`copy_state`,`copy_progress`,`local_draft_uuid`,`expire_time`,`need_pick_code`,`sha1`,`share_status`,`download_page_url` FROM `local_draft_att` WHERE `local_draft_uuid` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are bound in the key set's iteration order. Each position holds one draft uuid,
    // or NULL for a null key.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // false means the cursor is not copied, since it is read only once in this method.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The foreign-key column is found by name. If it is missing, the method returns early and
      // every list stays as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "local_draft_uuid");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfUuid = 0;
      final int _cursorIndexOfType = 1;
      final int _cursorIndexOfFilename = 2;
      final int _cursorIndexOfMimeType = 3;
      final int _cursorIndexOfFileLength = 4;
      final int _cursorIndexOfInline = 5;
      final int _cursorIndexOfContentId = 6;
      final int _cursorIndexOfRefFileSource = 7;
      final int _cursorIndexOfCopyState = 8;
      final int _cursorIndexOfCopyProgress = 9;
      final int _cursorIndexOfLocalDraftUuid = 10;
      final int _cursorIndexOfExpireTime = 11;
      final int _cursorIndexOfNeedPickCode = 12;
      final int _cursorIndexOfSha1 = 13;
      final int _cursorIndexOfShareStatus = 14;
      final int _cursorIndexOfDownloadPageUrl = 15;
      while(_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows are matched to their draft by local_draft_uuid. A row whose key is not in the map
        // is skipped.
        ArrayList<LocalDraftAtt> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final LocalDraftAtt _item_1;
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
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
          final long _tmpFileLength;
          _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
          final boolean _tmpInline;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfInline);
          _tmpInline = _tmp != 0;
          final String _tmpContentId;
          if (_cursor.isNull(_cursorIndexOfContentId)) {
            _tmpContentId = null;
          } else {
            _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
          }
          final FileSource _tmpRefFileSource;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfRefFileSource)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfRefFileSource);
          }
          // ref_file_source is stored as text and decoded into a FileSource by
          // TransferSourceConverter.
          _tmpRefFileSource = TransferSourceConverter.INSTANCE.decode(_tmp_1);
          final int _tmpCopyState;
          _tmpCopyState = _cursor.getInt(_cursorIndexOfCopyState);
          final long _tmpCopyProgress;
          _tmpCopyProgress = _cursor.getLong(_cursorIndexOfCopyProgress);
          final String _tmpLocalDraftUuid;
          if (_cursor.isNull(_cursorIndexOfLocalDraftUuid)) {
            _tmpLocalDraftUuid = null;
          } else {
            _tmpLocalDraftUuid = _cursor.getString(_cursorIndexOfLocalDraftUuid);
          }
          final LocalDraftAtt.CloudAttExt _tmpCloudAttExt;
          // The cloud extension is null only when all five of its columns are NULL. A plain
          // attachment with none of them set therefore gets a null CloudAttExt.
          if (! (_cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfSha1) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfDownloadPageUrl))) {
            final long _tmpExpireTime;
            _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
            final boolean _tmpNeedPickCode;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPickCode);
            // need_pick_code uses the same 0/1 boolean rule, so any nonzero value reads as true.
            _tmpNeedPickCode = _tmp_2 != 0;
            final String _tmpSha1;
            if (_cursor.isNull(_cursorIndexOfSha1)) {
              _tmpSha1 = null;
            } else {
              _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
            }
            final int _tmpShareStatus;
            _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
            final String _tmpDownloadPageUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadPageUrl)) {
              _tmpDownloadPageUrl = null;
            } else {
              _tmpDownloadPageUrl = _cursor.getString(_cursorIndexOfDownloadPageUrl);
            }
            _tmpCloudAttExt = new LocalDraftAtt.CloudAttExt(_tmpExpireTime,_tmpNeedPickCode,_tmpSha1,_tmpShareStatus,_tmpDownloadPageUrl);
          }  else  {
            _tmpCloudAttExt = null;
          }
          // The arguments follow LocalDraftAtt's constructor order, with the embedded cloud fields
          // passed as one object last.
          _item_1 = new LocalDraftAtt(_tmpUuid,_tmpType,_tmpFilename,_tmpMimeType,_tmpFileLength,_tmpInline,_tmpContentId,_tmpRefFileSource,_tmpCopyState,_tmpCopyProgress,_tmpLocalDraftUuid,_tmpCloudAttExt);
          // The attachment is appended to the list shared with the caller's map, so the caller
          // sees it without any return value.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Only the cursor is closed here. The pooled query acquired above is not released in this
      // method.
      _cursor.close();
    }
  }
}
