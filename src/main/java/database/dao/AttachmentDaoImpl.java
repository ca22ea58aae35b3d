/*
 * Reads and writes rows of the attachment table through a Room database, in two styles: blocking
 * calls that run on the caller's thread, and Flow-returning queries that Room runs again whenever
 * a watched table changes. Writes go through adapter and statement helpers built once in the
 * constructor. Each write checks that it is not inside a suspending transaction, opens a
 * transaction, marks it successful only after the statement returns, and ends it in a finally
 * block, so a thrown error rolls the work back. Queries bind their arguments into a pooled
 * RoomSQLiteQuery, look up column indexes by name, and map rows by position into Attachment
 * objects, or into uuid strings for the two uuid queries. Blocking queries release their statement
 * in finally, while Flow queries keep theirs for repeated runs and release it only when the
 * callable is finalized.
 */
package database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.Attachment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AttachmentDaoImpl implements AttachmentDao {
  // Every method reaches SQLite through this one database. Writes use it for the transaction calls
  // and compileStatement, blocking reads query it directly, and each Flow passes it to
  // CoroutinesRoom so the query runs again when the database reports a change in the watched
  // tables.
  public final RoomDatabase db;

  // Built once in the constructor and shared by both insert overloads, so a single entity and a
  // list go through the same insert logic; only the return shape differs, one id against a list of
  // ids.
  public final AttachmentInsertAdapter __insertionAdapterOfAttachment;

  // Shared by the varargs and List overloads of delete; both add the count this adapter reports to
  // a running total that starts at zero.
  public final AttachmentDeleteAdapter __deletionAdapterOfAttachment;

  // Shared by both update overloads in the same way as the deletion adapter, so both return the
  // same kind of count.
  public final AttachmentUpdateAdapter __updateAdapterOfAttachment;

  // Holds the reusable statement behind deleteByMessage. Each acquire there is paired with a
  // release in the method's finally block, which hands the statement back for the next call even
  // when execution throws.
  public final AttachmentDeleteByMessageStatement __preparedStmtOfDeleteByUuid;

  // Holds the reusable statement behind setInline; that method binds three positions into it, the
  // flag twice and the uuid once, before executing it.
  public final AttachmentInlineUpdateStatement __preparedStmtOfUpdateStatus;

  // Stores the JMCoreDb as a plain RoomDatabase and builds all five write helpers against that
  // same instance, so their statements use its connection and take part in the transactions the
  // methods open on db.
  public AttachmentDaoImpl(JMCoreDb __db) {
    this.db = __db;
    this.__insertionAdapterOfAttachment = new AttachmentInsertAdapter(__db);
    this.__deletionAdapterOfAttachment = new AttachmentDeleteAdapter(__db);
    this.__updateAdapterOfAttachment = new AttachmentUpdateAdapter(__db);
    this.__preparedStmtOfDeleteByUuid = new AttachmentDeleteByMessageStatement(__db);
    this.__preparedStmtOfUpdateStatus = new AttachmentInlineUpdateStatement(__db);
  }

  // Deletes all the given attachments in one transaction and returns the count the deletion
  // adapter reports for them.
  @Override
  public int delete(final Attachment... attachment) {
    // Throws when the call comes from a coroutine context inherited from a Room suspending
    // transaction, where this blocking write must not touch the database. Because the check is
    // first, a rejected call has opened nothing.
    this.db.assertNotSuspendingTransaction();
    int _total = 0;
    // The transaction opens before the adapter runs. setTransactionSuccessful sits after the
    // adapter call, so an exception skips it and endTransaction rolls back the whole batch instead
    // of committing part of it.
    this.db.beginTransaction();
    try {
      // The total begins at 0 and takes the adapter's count once, so the method returns exactly
      // that count. For example, deleting three attachments of which two still have rows gives 2
      // if the adapter counts affected rows.
      _total +=__deletionAdapterOfAttachment.handleMultiple(attachment); 
      db.setTransactionSuccessful();
      return _total;
    } finally {
      // Ends the transaction on every path out of the try block. It commits only when
      // setTransactionSuccessful ran: a normal return commits, and a thrown error rolls back.
      db.endTransaction();
    }
  }

  // Updates the given attachments in one transaction and returns the update adapter's count. The
  // steps mirror the varargs delete, with the same rollback when the adapter throws.
  @Override
  public int update(final Attachment... attachment) {
    this.db.assertNotSuspendingTransaction();
    int _total = 0;
    this.db.beginTransaction();
    try {
      // The returned total is the only signal of how many rows changed. When the adapter counts
      // changed rows, a total below the number of entities passed shows that some of them matched
      // no row.
      _total +=__updateAdapterOfAttachment.handleMultiple(attachment); 
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  // List form of delete, with the same transaction handling and return value as the varargs form;
  // the wildcard lets a list of any Attachment subtype be passed.
  @Override
  public int delete(final List<? extends Attachment> attachment) {
    this.db.assertNotSuspendingTransaction();
    int _total = 0;
    this.db.beginTransaction();
    try {
      _total +=__deletionAdapterOfAttachment.handleMultiple(attachment); 
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  // Inserts one attachment in its own transaction and returns the row id the insertion adapter
  // produces. The commit runs in finally before the return completes, so if ending the transaction
  // throws, the caller gets the exception and no id.
  @Override
  public long insert(final Attachment attachment) {
    this.db.assertNotSuspendingTransaction();
    // Starts at 0 but is replaced by the adapter's id before any return; an exception from the
    // adapter leaves the method without returning a value.
    long _result = 0;
    this.db.beginTransaction();
    try {
      _result = __insertionAdapterOfAttachment.insertAndReturnId(attachment);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // List form of update, matching the varargs update in transaction handling and return value.
  @Override
  public int update(final List<? extends Attachment> attachment) {
    this.db.assertNotSuspendingTransaction();
    int _total = 0;
    this.db.beginTransaction();
    try {
      _total +=__updateAdapterOfAttachment.handleMultiple(attachment); 
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction, so either every row from the list is committed or,
  // if the adapter throws, none are.
  @Override
  public List<Long> insert(final List<? extends Attachment> attachment) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // No running total is kept here; the adapter's list is returned directly, with the entries
      // as that adapter builds them.
      List<Long> _result = __insertionAdapterOfAttachment.insertAndReturnIdsList(attachment);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // Deletes the attachments of one parent message through the shared statement and returns the row
  // count from executeUpdateDelete. A null uuid is bound as SQL NULL rather than rejected.
  @Override
  public int deleteByMessage(final String parentMessageUuid) {
    this.db.assertNotSuspendingTransaction();
    // acquire takes the holder's statement for this call; the matching release is in the finally
    // block below, after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    // Positions are 1-based, so the uuid goes to position 1. The null branch keeps a null uuid
    // away from bindString and binds SQL NULL instead.
    if (parentMessageUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentMessageUuid);
    }
    // Binding happens before the transaction opens, and execution inside it. A thrown error skips
    // setTransactionSuccessful, so the delete is rolled back.
    this.db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Released only after endTransaction, so the statement is not handed to another caller while
      // this transaction still uses it.
      __preparedStmtOfDeleteByUuid.release(_stmt);
    }
  }

  // Deletes every attachment row of the account, as JMAccount does when the account is removed.
  @Override
  public int deleteByAccount(final String accountEmail) {
    this.db.assertNotSuspendingTransaction();
    // Compiles a new statement on each call instead of using a shared holder. This method
    // therefore owns the statement and must close it itself, which the finally block does.
    final SupportSQLiteStatement _stmt = this.db.compileStatement("DELETE FROM attachment WHERE account = ?");
    // Unlike the other methods there is no null branch here, so callers must pass a non-null
    // account email straight through to bindString.
    _stmt.bindString(1, accountEmail);
    this.db.beginTransaction();
    try {
      // Returns the number of rows executeUpdateDelete removed; an account with no attachment rows
      // gives 0.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Closing happens after the transaction ends. Any exception from close is swallowed, so it
      // cannot replace the delete's result or an exception already thrown from the try block.
      try {
        _stmt.close();
      } catch (Exception ignored) {
      }
    }
  }

  // Emits every attachment, newest message_date first, and emits again after each change to the
  // attachment table. Each emission reruns the full query, so the cost of an emission grows with
  // the table.
  @Override
  public Flow<List<Attachment>> observeAll() {
    // Rows with the same message_date have no defined order between them, because there is no
    // second sort key.
    final String _sql = "SELECT * FROM attachment order by message_date desc";
    // Zero placeholders, so nothing is bound. The same pooled query object serves every run of
    // this Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow runs the callable when the Flow is collected and again whenever Room invalidates
    // one of the listed tables. The false argument means a run is not wrapped in a transaction.
    // Because only attachment is listed, changes to other tables do not trigger a new emission.
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        // DBUtil.query runs the bound statement with no cursor copy and no cancellation signal.
        // The cursor is closed in finally after every run.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run instead of being hard-coded, so
          // reordering columns does not matter. getColumnIndexOrThrow throws if a name is missing,
          // so a column renamed in the schema but not here fails at query time.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
          final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
          final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
          // The list is presized to the row count, so adding rows never grows it. With no rows the
          // Flow emits an empty list, never null.
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final Long _tmp;
            // _id is read into a boxed Long, so a NULL column gives a null id rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmp_5;
            // file_length is read with no isNull check. SQLite cursors return 0 for NULL, so a
            // missing length and a zero length look the same.
            _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
            // inline is stored as an integer, and any nonzero value becomes true: 1 gives true, 0
            // gives false, and a NULL, read as 0, gives false.
            _tmp_6 = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCharset)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPartId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
            }
            final long _tmp_15;
            // message_date, the sort key, is also read with no null check, so a NULL date maps to
            // 0. In the descending sort such rows come last, because SQLite orders NULL below
            // every number.
            _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
            // Arguments go in by position in column order, with the raw int _tmp_7 left out in
            // favour of its boolean _tmp_6. Because most of them are strings, a change in the
            // Attachment constructor's parameter order would still compile and would quietly put
            // values into the wrong fields.
            _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement has to stay open because the Flow
          // runs this callable again on the next table change.
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage-collected, when no later run can
      // need it. Until then every run reuses the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the uuids of one message's attachments and runs again on every attachment-table change.
  // The order of the uuids is not defined, because the query has no ORDER BY.
  @Override
  public Flow<List<String>> observeUuidsByMessage(final String parentMessageUuid) {
    final String _sql = "SELECT uuid FROM attachment WHERE message_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null parentMessageUuid binds NULL, and message_uuid = NULL is never true in SQL, so the
    // Flow then emits only empty lists.
    if (parentMessageUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentMessageUuid);
    }
    // The argument is bound once, before the Flow is built, so every later emission queries the
    // same message; a different message needs a new call.
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // The query selects a single column, so position 0 is the uuid and no name lookup is
            // needed. A NULL uuid is kept in the list as null.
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
        }
      }

      // Same release-on-finalize rule as observeAll; the bound message uuid stays in the statement
      // until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking counterpart of observeByMessage. It runs once on the calling thread and returns a new
  // ArrayList, which is empty when the message has no attachments or the uuid is null.
  @Override
  public ArrayList<Attachment> getByMessage(final String parentMessageUuid) {
    final String _sql = "SELECT * FROM attachment WHERE message_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentMessageUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentMessageUuid);
    }
    this.db.assertNotSuspendingTransaction();
    // Runs once with no transaction of its own. The result is a snapshot and does not follow later
    // changes the way the Flow versions do.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
      final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
      final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
      final ArrayList<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
        _tmp_6 = _tmp_7 != 0;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEncoding)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCharset)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
        }
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
        }
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
        }
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
        _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and neither may be used
      // after that. For this reason the method returns a fully built list with no link to the
      // cursor.
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the attachments whose uuid appears in the given list, sizing the IN clause to the list.
  // The result follows SQLite's order, not the list's, and a uuid listed twice still gives its row
  // only once.
  @Override
  public ArrayList<Attachment> getByUuids(final List<String> uuids) {
    // For uuids ["a","b","c"] the text becomes SELECT * FROM attachment WHERE uuid IN (?,?,?), one
    // placeholder per element. The values are bound afterwards rather than spliced into the SQL.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM attachment WHERE uuid IN (");
    // A null list throws NullPointerException here, before anything is acquired. An empty list
    // gives IN (), which SQLite accepts and which matches no row.
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, so the pooled query is sized for exactly the
    // bindings the loop below makes.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // _argIndex climbs from 1 in step with the list, so element i goes to placeholder i + 1. A
    // null element binds NULL, which IN matches against no row.
    for (String _item : uuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
      final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
      final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
      final ArrayList<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Attachment _item_1;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
        _tmp_6 = _tmp_7 != 0;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEncoding)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCharset)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
        }
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
        }
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
        }
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
        _item_1 = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Emits one account's attachments, newest first. It emits again after any attachment change,
  // including changes to other accounts' rows, because invalidation works per table.
  @Override
  public Flow<List<Attachment>> observeByAccount(final String account) {
    final String _sql = "SELECT * FROM attachment WHERE account = ? order by message_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds NULL, and account = NULL never matches, so the Flow then gives only
    // empty lists.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
          final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
          final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
            _tmp_6 = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCharset)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPartId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
            }
            final long _tmp_15;
            _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
            _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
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

  // Narrows observeByAccount to attachments whose filename contains keyword, still newest first.
  @Override
  public Flow<List<Attachment>> observeByAccountKeyword(final String account, final String keyword) {
    // '%' || ? || '%' wraps the keyword, so the keyword pdf becomes the pattern %pdf% and matches
    // report.pdf. SQLite's LIKE ignores case for ASCII letters by default, and % or _ inside the
    // keyword keep their wildcard meaning. A null keyword makes the whole pattern NULL, so no row
    // matches, and a NULL filename never matches.
    final String _sql = "SELECT * FROM attachment WHERE account = ? AND filename LIKE '%' || ? || '%' order by message_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    // Placeholders are numbered by their order in the SQL text: the account's = ? comes first and
    // the keyword's LIKE ? second.
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // Only attachment is watched, which covers every column this query reads.
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
          final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
          final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
            _tmp_6 = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCharset)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPartId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
            }
            final long _tmp_15;
            _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
            _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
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

  // Searches filenames across every account, newest first; unlike observeByAccountKeyword there is
  // no account filter.
  @Override
  public Flow<List<Attachment>> observeByKeyword(final String keyword) {
    // Same pattern rule as observeByAccountKeyword: the keyword may match anywhere in filename,
    // and a null keyword or NULL filename never matches.
    final String _sql = "SELECT * FROM attachment WHERE filename LIKE '%' || ? || '%' order by message_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
          final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
          final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
            _tmp_6 = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCharset)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPartId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
            }
            final long _tmp_15;
            _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
            _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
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

  // Sets the inline flag of the attachment with this uuid through the shared statement. The count
  // of updated rows is discarded, so a uuid with no row completes without any signal.
  @Override
  public void setInline(final String uuid, final boolean inline) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    // Positions 1 and 3 both receive the flag, and position 2 receives the uuid. This order
    // must match the placeholders in the statement's SQL, or the flag and the uuid land in
    // the wrong slots.
    final int _tmp = inline ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    final int _tmp_1 = inline ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // Runs the update in its own transaction after all three positions are bound; if execution
    // throws, setTransactionSuccessful is skipped and the update is rolled back.
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Returned to its holder only after the transaction has ended, on the success path and the
      // exception path alike.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // Emits an account's attachments whose parent message has the contact text in its sender or
  // sm_from, newest first by the attachment's own message_date.
  @Override
  public Flow<List<Attachment>> observeByAccountContact(final String account, final String contact) {
    // The LEFT JOIN keeps attachments with no message row only until the WHERE clause. Such rows
    // carry NULL for m.sender and m.sm_from, both LIKE tests yield NULL, and the row is dropped.
    // Because of the OR, a contact found in either column is enough. If message.uuid is not
    // unique, one attachment can appear once for each matching message row.
    final String _sql = "SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = ? AND ((m.sender LIKE '%' || ? || '%' OR m.sm_from LIKE '%' || ? || '%'))  order by a.message_date desc";
    // Three placeholders for two inputs: contact fills both the sender pattern and the sm_from
    // pattern, so it is bound at position 2 and again at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (contact == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contact);
    }
    _argIndex = 3;
    if (contact == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contact);
    }
    // Both tables are watched because the result depends on message rows too; editing a message's
    // sender runs the query again even when no attachment changed.
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment","message"}, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          // Only a.* is selected, so uuid and the other names here are the attachment's columns,
          // never the message uuid used in the join.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
          final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
          final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
            _tmp_6 = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCharset)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPartId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
            }
            final long _tmp_15;
            _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
            _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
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

  // Combines the contact filter of observeByAccountContact with a filename keyword. A row must
  // match the account, the contact in sender or sm_from, and the keyword, all at once.
  @Override
  public Flow<List<Attachment>> observeByAccountContactKeyword(final String account,
      final String contact, final String keyword) {
    final String _sql = "SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = ? AND ((m.sender LIKE '%' || ? || '%' OR m.sm_from LIKE '%' || ? || '%')) AND filename LIKE '%' || ? || '%' order by a.message_date desc";
    // Four placeholders in text order: account, contact for sender, contact for sm_from, and
    // keyword for filename.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (contact == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contact);
    }
    _argIndex = 3;
    if (contact == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contact);
    }
    // Position 4 is the keyword because the filename test holds the last placeholder in the SQL.
    // Moving that clause within the SQL would require renumbering this binding.
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // Watches attachment and message, like the contact-only version, so changes to either table
    // produce a new emission.
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment","message"}, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
          final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
          final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
            _tmp_6 = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCharset)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPartId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
            }
            final long _tmp_15;
            _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
            _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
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

  // Flow counterpart of getByMessage: it emits one message's full attachment rows again after each
  // attachment-table change. With no ORDER BY, the order inside each list is whatever SQLite
  // returns.
  @Override
  public Flow<List<Attachment>> observeByMessage(final String parentMessageUuid) {
    final String _sql = "SELECT * FROM attachment WHERE message_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentMessageUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentMessageUuid);
    }
    return  CoroutinesRoom.createFlow(db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
      @Override
      public List<Attachment> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
          final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
          final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
          final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
          final List<Attachment> _result = new ArrayList<Attachment>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Attachment _item;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmp_5;
            _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmp_6;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
            _tmp_6 = _tmp_7 != 0;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
            }
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEncoding)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
            }
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCharset)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
            }
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfPartId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
            }
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
            }
            final String _tmp_13;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _tmp_14;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
            }
            final long _tmp_15;
            _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
            _item = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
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

  // Blocking counterpart of observeUuidsByMessage. It returns a new ArrayList that holds a null
  // entry for any row whose uuid is NULL.
  @Override
  public ArrayList<String> getUuidsByMessage(final String parentMessageUuid) {
    final String _sql = "SELECT uuid FROM attachment WHERE message_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentMessageUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentMessageUuid);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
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

  // Returns the attachment with this uuid, or null when none exists. Only the first row is read,
  // so if several rows shared a uuid, the one returned would depend on SQLite's row order.
  @Override
  public Attachment load(final String attachmentUuid) {
    final String _sql = "SELECT * FROM attachment WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null attachmentUuid binds NULL, which uuid = NULL never matches, so load(null) returns
    // null.
    if (attachmentUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, attachmentUuid);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
      final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfEncoding = CursorUtil.getColumnIndexOrThrow(_cursor, "encoding");
      final int _cursorIndexOfCharset = CursorUtil.getColumnIndexOrThrow(_cursor, "charset");
      final int _cursorIndexOfPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "part_id");
      final int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
      final Attachment _result;
      // moveToFirst returns false for an empty cursor, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmp_5;
        _tmp_5 = _cursor.getLong(_cursorIndexOfFileLength);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfInline);
        _tmp_6 = _tmp_7 != 0;
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfContentId);
        }
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEncoding)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfEncoding);
        }
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfCharset)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfCharset);
        }
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfPartId)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfPartId);
        }
        final String _tmp_12;
        if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getString(_cursorIndexOfMessageUuid);
        }
        final String _tmp_13;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _tmp_14;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = _cursor.getString(_cursorIndexOfAccount);
        }
        final long _tmp_15;
        _tmp_15 = _cursor.getLong(_cursorIndexOfMessageDate);
        _result = new Attachment(_tmp,_tmp_1,_tmp_2,_tmp_3,_tmp_4,_tmp_5,_tmp_6,_tmp_8,_tmp_9,_tmp_10,_tmp_11,_tmp_12,_tmp_13,_tmp_14,_tmp_15);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both freed before the caller receives the result. The
      // Attachment is built from values already read out of the cursor, so it stays usable after
      // close.
      _cursor.close();
      _statement.release();
    }
  }
}
