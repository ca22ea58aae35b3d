/*
 * Reads and writes rows of the message table, joining message_option where needed, and turns each
 * row into a MessageEntity through Room adapters, reusable statements and pooled queries. Blocking
 * methods bind their arguments and run one query or update on the calling thread. They release the
 * cursor and pooled statement in finally blocks, and every write method also wraps its work in a
 * transaction that commits only if execution returns normally. Observing methods bind a statement
 * once and wrap it in a coroutine Flow that re-runs the query whenever a listed table changes,
 * releasing the statement only when the callable is finalized. Each Flow query whose SQL is
 * written out here, and one blocking lookup, skips messages that have a message_option row, while
 * two blocking queries return exactly those messages paired with their option. Row mapping shares
 * one converter for address lists and builds an AddressBundleEntity only when at least one address
 * column holds a value.
 */
package database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;
import app.db.MinMaxLong;
import app.db.UnreadCountInFolder;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageEntity;
import com.sina.mail.jmcore.database.entity.MessageWithOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements MessageDao on top of a RoomDatabase. Every field is either the database, the shared
 * address converter, or one reusable write helper built once in the constructor and kept for the
 * life of the DAO, so all calls on one instance share the same adapters and compiled statements.
 */
public final class MessageDaoImpl implements MessageDao {
  /**
   * Shared by every read path to turn the stored sm_from, sm_to, cc and bcc text back into address
   * lists. The sender column goes through the static stringToAddress instead, so this instance is
   * never asked to parse a sender.
   */
  public final SimpleAddressDbConverter converter = new SimpleAddressDbConverter();

  /**
   * Typed as RoomDatabase although the constructor receives a JMCoreDb. Every use below is a
   * transaction call, a query through DBUtil, or the database handed to createFlow for change
   * tracking.
   */
  public final RoomDatabase db;

  /**
   * Inserts one MessageEntity and reports the row id of the new row. It is the only write path
   * used by insert.
   */
  public final MessageInsertionAdapter __insertionAdapterOfMessageEntity;

  /**
   * Applies row updates keyed on each entity and returns how many rows changed; both update
   * overloads feed their input to it and return its count.
   */
  public final MessageUpdateAdapter __updateAdapterOfMessageEntity;

  /**
   * Deletes the rows matching the entities passed to deleteMessages; its count is not returned by
   * that method.
   */
  public final MessageDeletionAdapter __deletionAdapterOfMessageEntity;

  /**
   * Reusable statement for updateFlagsByFolder. Like the four statements below, it hands out one
   * compiled statement through acquire and needs it back through release, which every caller here
   * does in a finally block so a failed update still returns it.
   */
  public final MessageFlagsUpdateStatement __preparedStmtOfUpdateFlagsByFolder;

  /**
   * Used only by clearFlagsByUuid, which fills four placeholders in it.
   */
  public final MessageRemoveFlagsStatement __preparedStmtOfClearFlagsByUuid;

  /**
   * Used only by setFlagsByUuid, with the same four-placeholder layout as the clear statement.
   */
  public final MessageAddFlagsStatement __preparedStmtOfSetFlagsByUuid;

  /**
   * Used only by resetOptionByUuid, which fills three placeholders in it.
   */
  public final MessageDetailLoadedStatement __preparedStmtOfResetOptionByUuid;

  /**
   * Used only by deleteByUuid, which fills a single placeholder with the uuid.
   */
  public final MessageDeleteStatement __preparedStmtOfDeleteByUuid;

  /**
   * Builds every adapter and statement once against the given database, so later calls reuse these
   * instances instead of preparing SQL again.
   */
  public MessageDaoImpl(JMCoreDb db) {
    this.db = db;
    // The insertion and update adapters receive this DAO as well as the database, while the
    // deletion adapter and the five statements take only the database.
    this.__insertionAdapterOfMessageEntity = new MessageInsertionAdapter(this, db);
    this.__updateAdapterOfMessageEntity = new MessageUpdateAdapter(this, db);
    this.__deletionAdapterOfMessageEntity = new MessageDeletionAdapter(db);
    this.__preparedStmtOfUpdateFlagsByFolder = new MessageFlagsUpdateStatement(db);
    this.__preparedStmtOfClearFlagsByUuid = new MessageRemoveFlagsStatement(db);
    this.__preparedStmtOfSetFlagsByUuid = new MessageAddFlagsStatement(db);
    this.__preparedStmtOfResetOptionByUuid = new MessageDetailLoadedStatement(db);
    this.__preparedStmtOfDeleteByUuid = new MessageDeleteStatement(db);
  }

  /**
   * Maps the current row of a raw query. Columns missing from the result keep null, 0 or false.
   */
  public static MessageEntity messageFromCursor(MessageDaoImpl dao, Cursor _cursor) {
    // getColumnIndex returns -1 for a column the query did not select, unlike the
    // getColumnIndexOrThrow used by the typed queries below. That lets a raw query select any
    // subset of the message columns without failing here.
    final int _cursorIndexOfId = _cursor.getColumnIndex("_id");
    final int _cursorIndexOfUuid = _cursor.getColumnIndex("uuid");
    final int _cursorIndexOfSubject = _cursor.getColumnIndex("subject");
    final int _cursorIndexOfSketch = _cursor.getColumnIndex("sketch");
    final int _cursorIndexOfDate = _cursor.getColumnIndex("date");
    final int _cursorIndexOfFlags = _cursor.getColumnIndex("flags");
    final int _cursorIndexOfSeparately = _cursor.getColumnIndex("separately");
    final int _cursorIndexOfDetailLoaded = _cursor.getColumnIndex("detail_loaded");
    final int _cursorIndexOfAccount = _cursor.getColumnIndex("account");
    final int _cursorIndexOfFolderUuid = _cursor.getColumnIndex("folder_uuid");
    final int _cursorIndexOfFolderStandardType = _cursor.getColumnIndex("folder_standard_type");
    final int _cursorIndexOfImapFolderPath = _cursor.getColumnIndex("imap_folder_path");
    final int _cursorIndexOfImapUid = _cursor.getColumnIndex("imap_uid");
    final int _cursorIndexOfMessageId = _cursor.getColumnIndex("message_id");
    final int _cursorIndexOfSequenceNumber = _cursor.getColumnIndex("sequence_number");
    final int _cursorIndexOfSender = _cursor.getColumnIndex("sender");
    final int _cursorIndexOfSMFrom = _cursor.getColumnIndex("sm_from");
    final int _cursorIndexOfSMTo = _cursor.getColumnIndex("sm_to");
    final int _cursorIndexOfCc = _cursor.getColumnIndex("cc");
    final int _cursorIndexOfBcc = _cursor.getColumnIndex("bcc");
    // Id and text fields become null both when their column is absent and when it holds NULL. _id
    // is kept as a boxed Long so that a NULL id reaches MessageEntity as null instead of 0.
    final Long _id = _cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId));
    final String _uuid = _cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
    final String _subject = _cursorIndexOfSubject == -1 || _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject);
    final String _sketch = _cursorIndexOfSketch == -1 || _cursor.isNull(_cursorIndexOfSketch) ? null : _cursor.getString(_cursorIndexOfSketch);
    // Numeric fields check only for absence. A selected but NULL date, flags, imap_uid or
    // sequence_number is read straight through getLong or getInt, so the cursor's own conversion
    // decides what such a value becomes.
    final long _date = _cursorIndexOfDate == -1 ? 0L : _cursor.getLong(_cursorIndexOfDate);
    final int _flags = _cursorIndexOfFlags == -1 ? 0 : _cursor.getInt(_cursorIndexOfFlags);
    // Booleans are stored as integers and any nonzero value reads as true: 1 or 2 gives true, 0
    // gives false. An unselected column gives false.
    final boolean _separately = _cursorIndexOfSeparately == -1 ? false : _cursor.getInt(_cursorIndexOfSeparately) != 0;
    final boolean _detailLoaded = _cursorIndexOfDetailLoaded == -1 ? false : _cursor.getInt(_cursorIndexOfDetailLoaded) != 0;
    final String _account = _cursorIndexOfAccount == -1 || _cursor.isNull(_cursorIndexOfAccount) ? null : _cursor.getString(_cursorIndexOfAccount);
    final String _folderUuid = _cursorIndexOfFolderUuid == -1 || _cursor.isNull(_cursorIndexOfFolderUuid) ? null : _cursor.getString(_cursorIndexOfFolderUuid);
    final String _folderStandardType = _cursorIndexOfFolderStandardType == -1 || _cursor.isNull(_cursorIndexOfFolderStandardType) ? null : _cursor.getString(_cursorIndexOfFolderStandardType);
    final String _imapFolderPath = _cursorIndexOfImapFolderPath == -1 || _cursor.isNull(_cursorIndexOfImapFolderPath) ? null : _cursor.getString(_cursorIndexOfImapFolderPath);
    // Same absence test as the other numeric fields, written with the condition reversed; an index
    // of -1 yields 0L.
    final long _imapUid = _cursorIndexOfImapUid != -1 ? _cursor.getLong(_cursorIndexOfImapUid) : 0L;
    final String _messageId;
    if (_cursorIndexOfMessageId == -1 || _cursor.isNull(_cursorIndexOfMessageId)) {
      _messageId = null;
    } else {
      _messageId = _cursor.getString(_cursorIndexOfMessageId);
    }
    final int _sequenceNumber = _cursorIndexOfSequenceNumber == -1 ? 0 : _cursor.getInt(_cursorIndexOfSequenceNumber);
    AddressBundleEntity _addressBundle = null;
    // Builds the address bundle only if at least one of sender, sm_from, sm_to, cc or bcc is both
    // selected and non-NULL. When all five are absent or NULL the entity gets a null bundle rather
    // than an empty one; for example, a raw query that selects only cc, with cc NULL, leaves the
    // bundle null.
    if (_cursorIndexOfSender != -1 && !_cursor.isNull(_cursorIndexOfSender) || (_cursorIndexOfSMFrom != -1
        && !_cursor.isNull(_cursorIndexOfSMFrom) || (_cursorIndexOfSMTo != -1 && !_cursor.isNull(_cursorIndexOfSMTo)
        || (_cursorIndexOfCc != -1 && !_cursor.isNull(_cursorIndexOfCc)
        || _cursorIndexOfBcc != -1 && !_cursor.isNull(_cursorIndexOfBcc))))) {
      // Taken from the DAO passed in because this method is static and has no converter of its
      // own.
      final SimpleAddressDbConverter _converter = dao.converter;
      final SimpleAddress _tmpSender;
      // Inside the bundle an unselected column gives null directly, while a selected NULL column
      // is still handed to the converter as null, so the result for that case depends on how
      // stringToAddress and stringToList treat null.
      if (_cursorIndexOfSender == -1) {
        _tmpSender = null;
      } else {
        final String _tmp = _cursor.isNull(_cursorIndexOfSender) ? null : _cursor.getString(_cursorIndexOfSender);
        _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp);
      }
      // Each list column follows the same two-step rule: -1 skips the converter entirely,
      // otherwise the text or null is converted through the shared instance.
      final List<SimpleAddress> _tmpSMFrom = _cursorIndexOfSMFrom == -1 ? null
          : _converter.stringToList(_cursor.isNull(_cursorIndexOfSMFrom) ? null : _cursor.getString(_cursorIndexOfSMFrom));
      final List<SimpleAddress> _tmpSMTo = _cursorIndexOfSMTo == -1 ? null
          : _converter.stringToList(_cursor.isNull(_cursorIndexOfSMTo) ? null : _cursor.getString(_cursorIndexOfSMTo));
      final List<SimpleAddress> _tmpCc = _cursorIndexOfCc == -1 ? null
          : _converter.stringToList(_cursor.isNull(_cursorIndexOfCc) ? null : _cursor.getString(_cursorIndexOfCc));
      final List<SimpleAddress> _tmpBcc = _cursorIndexOfBcc == -1 ? null
          : _converter.stringToList(_cursor.isNull(_cursorIndexOfBcc) ? null : _cursor.getString(_cursorIndexOfBcc));
      _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
    }
    // The argument order must match MessageEntity's constructor: the address bundle sits between
    // flags and separately, and sequence number comes last.
    return new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
  }

  /**
   * Deletes through the shared delete statement and returns the row count that executeUpdateDelete
   * reports. The uuid, or SQL NULL when it is null, fills the statement's only placeholder.
   */
  @Override
  public int deleteByUuid(final String uuid) {
    // Room's check that throws if this blocking call is made from a coroutine context inherited
    // from a suspending transaction; the method opens its own transaction below instead.
    db.assertNotSuspendingTransaction();
    // Binding happens before the transaction begins; it only fills placeholders, so only
    // executeUpdateDelete runs inside the transaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      // Reached only if the delete returned, so an exception skips it and endTransaction then
      // rolls the change back.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Released after the transaction ends, on both the normal and the exception path, so the
      // shared statement goes back for the next caller either way.
      __preparedStmtOfDeleteByUuid.release(_stmt);
    }
  }

  /**
   * Wraps a caller-built query in a Flow that re-runs whenever the message table is invalidated.
   * Only message is listed, so a change confined to message_option does not cause a new emission
   * here, unlike the other observing methods.
   */
  @Override
  public Flow<List<MessageEntity>> observeByRawQuery(final SimpleSQLiteQuery query) {
    // The false argument tells createFlow not to wrap each run in a transaction;
    // RawMessageQueryCallable receives this DAO and the query and produces each emitted list.
    return CoroutinesRoom.createFlow(db, false, new String[] {"message"}, new RawMessageQueryCallable(this, query));
  }

  /**
   * Fills three placeholders, 0 then the uuid then 0 again, and returns the number of rows the
   * statement changed. Where each value lands is set by the statement's SQL, so swapping these
   * binds changes the update.
   */
  @Override
  public int resetOptionByUuid(final String uuid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetOptionByUuid.acquire();
    int _argIndex = 1;
    // Position 1 always receives 0; no caller value reaches it.
    _stmt.bindLong(_argIndex, 0);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    // Position 3 also always receives 0, so only the uuid varies between calls.
    _stmt.bindLong(_argIndex, 0);
    // Commits only if executeUpdateDelete returns, as in deleteByUuid.
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfResetOptionByUuid.release(_stmt);
    }
  }

  /**
   * Updates every entity in the list within one transaction and returns the total rows changed. If
   * any single update throws, none of them commit, because setTransactionSuccessful is never
   * reached.
   */
  @Override
  public int update(final List<MessageEntity> messages) {
    db.assertNotSuspendingTransaction();
    // Starts at zero and is added to once, so the returned total is exactly what handleMultiple
    // reports for the whole list.
    int _total = 0;
    db.beginTransaction();
    try {
      _total +=__updateAdapterOfMessageEntity.handleMultiple(messages);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Inserts one message inside its own transaction and returns the row id that insertAndReturnId
   * reports; any conflict handling belongs to the insertion adapter.
   */
  @Override
  public long insert(final MessageEntity message) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMessageEntity.insertAndReturnId(message);
      // Marked successful only after the id is obtained, so a failed insert rolls back and throws
      // instead of returning an id.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Varargs form of the list update, with the same single transaction and all-or-nothing commit.
   */
  @Override
  public int update(final MessageEntity... messages) {
    db.assertNotSuspendingTransaction();
    int _total = 0;
    db.beginTransaction();
    try {
      _total +=__updateAdapterOfMessageEntity.handleMultiple(messages);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Deletes all given entities in one transaction and returns nothing. A failure on any entity
   * rolls back the whole batch, so either every matching row is removed or none is.
   */
  @Override
  public void deleteMessages(final ArrayList<MessageEntity> messages) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __deletionAdapterOfMessageEntity.handleMultiple(messages);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Binds newFlags at positions 1 and 3 around the folder uuid at position 2 and returns the
   * number of rows changed; this placement must match the placeholders of the statement's SQL. A
   * null folderUuid is bound as SQL NULL.
   */
  @Override
  public int updateFlagsByFolder(final int newFlags, final String folderUuid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlagsByFolder.acquire();
    int _argIndex = 1;
    // The same int is bound twice, widened to a long each time; the statement uses it at two
    // separate placeholders.
    _stmt.bindLong(_argIndex, newFlags);
    _argIndex = 2;
    if (folderUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, folderUuid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, newFlags);
    db.beginTransaction();
    try {
      // The returned count is the number of rows the statement actually changed, which may be zero
      // if no row matches.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfUpdateFlagsByFolder.release(_stmt);
    }
  }

  /**
   * Binds the constant 128 at positions 1, 3 and 4 and the uuid at position 2. The caller supplies
   * only the uuid, so the flag value used by this method is fixed here; the result is the number
   * of rows changed.
   */
  @Override
  public int clearFlagsByUuid(final String uuid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearFlagsByUuid.acquire();
    int _argIndex = 1;
    // Position 1 carries the constant, not a caller value.
    _stmt.bindLong(_argIndex, 128);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, 128);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, 128);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfClearFlagsByUuid.release(_stmt);
    }
  }

  /**
   * Same four-placeholder layout as clearFlagsByUuid, with 128 at positions 1, 3 and 4 and the
   * uuid at 2. The two methods differ only in which statement they acquire, so any difference in
   * their effect comes from that statement's SQL.
   */
  @Override
  public int setFlagsByUuid(final String uuid) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFlagsByUuid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, 128);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, 128);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, 128);
    db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      __preparedStmtOfSetFlagsByUuid.release(_stmt);
    }
  }

  /**
   * Returns every message whose detail_loaded is 0, oldest date first, with no message_option
   * filter. The list is empty when no message matches.
   */
  @Override
  public ArrayList<MessageEntity> getUnloadedMessages() {
    final String _sql = "SELECT * FROM message WHERE detail_loaded = 0 ORDER BY date";
    // A pooled query with zero arguments; it is released in the finally block after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    // Runs on the calling thread. false means the cursor is used as returned rather than copied,
    // and null means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Columns are looked up by name, so their order in the table does not matter, but a missing
      // column throws here instead of defaulting as it does in messageFromCursor.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      // Presized from getCount so the list does not need to grow while rows are copied.
      final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        final Long _id;
        // _id is boxed, so a NULL id stays null instead of turning into 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _id = null;
        } else {
          _id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _uuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _uuid = null;
        } else {
          _uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _subject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _subject = null;
        } else {
          _subject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _sketch;
        if (_cursor.isNull(_cursorIndexOfSketch)) {
          _sketch = null;
        } else {
          _sketch = _cursor.getString(_cursorIndexOfSketch);
        }
        final long _date;
        // date, flags, imap_uid and sequence_number have no null check because they map to
        // primitive fields; a NULL in any of them is read through the cursor's own conversion.
        _date = _cursor.getLong(_cursorIndexOfDate);
        final int _flags;
        _flags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _separately;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        // Stored as an integer; any nonzero value reads as true.
        _separately = _tmp != 0;
        final boolean _detailLoaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
        _detailLoaded = _tmp_1 != 0;
        final String _account;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _account = null;
        } else {
          _account = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _folderUuid;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _folderUuid = null;
        } else {
          _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _folderStandardType;
        if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
          _folderStandardType = null;
        } else {
          _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
        }
        final String _imapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _imapFolderPath = null;
        } else {
          _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _imapUid;
        _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final String _messageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _messageId = null;
        } else {
          _messageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final int _sequenceNumber;
        _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        final AddressBundleEntity _addressBundle;
        // A null bundle stands for all five address columns being NULL. A single non-NULL column,
        // say only cc, yields a bundle whose other four parts come from converting null.
        if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _addressBundle = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          // The sender is parsed by the static stringToAddress, while the four list columns below
          // use the converter instance held by this DAO.
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
          final List<SimpleAddress> _tmpSMFrom;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfSMFrom)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
          }
          _tmpSMFrom = converter.stringToList(_tmp_3);
          final List<SimpleAddress> _tmpSMTo;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfSMTo)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
          }
          _tmpSMTo = converter.stringToList(_tmp_4);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = converter.stringToList(_tmp_5);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = converter.stringToList(_tmp_6);
          _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
        }
        _item = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is returned; both happen even if mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the message with the given uuid, or null, and re-emits on every change to message or
   * message_option. A message that gains an option row drops to null on the next emission and
   * reappears if that row is removed.
   */
  @Override
  public Flow<MessageEntity> observeMessageByUuid(final String uuid) {
    // The LEFT JOIN with o.message_uuid IS null keeps only messages that have no message_option
    // row; LIMIT 1 stops at the first such match.
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.uuid = ? LIMIT 1";
    // The uuid is bound once here, and the same bound statement is reused by every run of the
    // callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // Both tables are listed because the join reads message_option: an insert or delete there can
    // change whether this message passes the filter, so it must trigger a re-query.
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<MessageEntity>() {
      @Override
      public MessageEntity call() throws Exception {
        // Runs each time the flow re-queries. The callable closes its own cursor but leaves the
        // statement open for the next run.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
          final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
          final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final MessageEntity _result;
          // moveToFirst fails on an empty result, which becomes a null emission rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final Long _id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _id = null;
            } else {
              _id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _uuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _uuid = null;
            } else {
              _uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _subject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _subject = null;
            } else {
              _subject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _sketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _sketch = null;
            } else {
              _sketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final long _date;
            _date = _cursor.getLong(_cursorIndexOfDate);
            final int _flags;
            _flags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _separately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _separately = _tmp != 0;
            final boolean _detailLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
            _detailLoaded = _tmp_1 != 0;
            final String _account;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _account = null;
            } else {
              _account = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _folderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _folderStandardType;
            if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
            }
            final String _imapFolderPath;
            if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
              _imapFolderPath = null;
            } else {
              _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
            }
            final long _imapUid;
            _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
            final String _messageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _messageId = null;
            } else {
              _messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _sequenceNumber;
            _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final AddressBundleEntity _addressBundle;
            if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
              _addressBundle = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
              final List<SimpleAddress> _tmpSMFrom;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
              }
              _tmpSMFrom = converter.stringToList(_tmp_3);
              final List<SimpleAddress> _tmpSMTo;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSMTo)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
              }
              _tmpSMTo = converter.stringToList(_tmp_4);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = converter.stringToList(_tmp_5);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = converter.stringToList(_tmp_6);
              _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
            }
            _result = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is returned to the pool only when this callable is finalized, since the flow
      // may run it any number of times before then.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking lookup of one message by uuid. Unlike observeMessageByUuid it has no message_option
   * filter. It returns null when no row matches, including when uuid is null, since uuid = NULL is
   * never true in SQL.
   */
  @Override
  public MessageEntity getMessageByUuid(final String uuid) {
    final String _sql = "SELECT * FROM message WHERE uuid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    // The check runs after binding but before the query, so a call from a suspending transaction
    // fails before touching the cursor.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final MessageEntity _result;
      // Only the first row is mapped; LIMIT 1 means there is at most one.
      if (_cursor.moveToFirst()) {
        final Long _id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _id = null;
        } else {
          _id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _uuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _uuid = null;
        } else {
          _uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _subject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _subject = null;
        } else {
          _subject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _sketch;
        if (_cursor.isNull(_cursorIndexOfSketch)) {
          _sketch = null;
        } else {
          _sketch = _cursor.getString(_cursorIndexOfSketch);
        }
        final long _date;
        _date = _cursor.getLong(_cursorIndexOfDate);
        final int _flags;
        _flags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _separately;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        _separately = _tmp != 0;
        final boolean _detailLoaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
        _detailLoaded = _tmp_1 != 0;
        final String _account;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _account = null;
        } else {
          _account = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _folderUuid;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _folderUuid = null;
        } else {
          _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _folderStandardType;
        if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
          _folderStandardType = null;
        } else {
          _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
        }
        final String _imapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _imapFolderPath = null;
        } else {
          _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _imapUid;
        _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final String _messageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _messageId = null;
        } else {
          _messageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final int _sequenceNumber;
        _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        final AddressBundleEntity _addressBundle;
        if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _addressBundle = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
          final List<SimpleAddress> _tmpSMFrom;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfSMFrom)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
          }
          _tmpSMFrom = converter.stringToList(_tmp_3);
          final List<SimpleAddress> _tmpSMTo;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfSMTo)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
          }
          _tmpSMTo = converter.stringToList(_tmp_4);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = converter.stringToList(_tmp_5);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = converter.stringToList(_tmp_6);
          _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
        }
        _result = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
      } else {
        // No row gives a null result rather than an exception, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the message with the given imap_uid in one folder. The folder binds first even though it
   * is the second parameter, because that follows the placeholder order in the SQL.
   */
  @Override
  public MessageEntity getMessageByImapUid(final long imapUid, final String folderUuid) {
    final String _sql = "SELECT * FROM message WHERE folder_uuid = ? AND imap_uid =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    _argIndex = 2;
    // imapUid is a primitive long, so it always binds a number; only the folder can bind NULL,
    // which matches no row.
    _statement.bindLong(_argIndex, imapUid);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final MessageEntity _result;
      // With LIMIT 1 and no ORDER BY, if several rows shared a folder and uid, which one comes
      // back is up to SQLite.
      if (_cursor.moveToFirst()) {
        final Long _id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _id = null;
        } else {
          _id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _uuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _uuid = null;
        } else {
          _uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _subject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _subject = null;
        } else {
          _subject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _sketch;
        if (_cursor.isNull(_cursorIndexOfSketch)) {
          _sketch = null;
        } else {
          _sketch = _cursor.getString(_cursorIndexOfSketch);
        }
        final long _date;
        _date = _cursor.getLong(_cursorIndexOfDate);
        final int _flags;
        _flags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _separately;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        _separately = _tmp != 0;
        final boolean _detailLoaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
        _detailLoaded = _tmp_1 != 0;
        final String _account;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _account = null;
        } else {
          _account = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _folderUuid;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _folderUuid = null;
        } else {
          _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _folderStandardType;
        if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
          _folderStandardType = null;
        } else {
          _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
        }
        final String _imapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _imapFolderPath = null;
        } else {
          _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _imapUid;
        _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final String _messageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _messageId = null;
        } else {
          _messageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final int _sequenceNumber;
        _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        final AddressBundleEntity _addressBundle;
        if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _addressBundle = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
          final List<SimpleAddress> _tmpSMFrom;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfSMFrom)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
          }
          _tmpSMFrom = converter.stringToList(_tmp_3);
          final List<SimpleAddress> _tmpSMTo;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfSMTo)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
          }
          _tmpSMTo = converter.stringToList(_tmp_4);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = converter.stringToList(_tmp_5);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = converter.stringToList(_tmp_6);
          _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
        }
        _result = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the _id of the message matching folder_uuid and imap_uid, or null when nothing
   * matches. The SQL has no account column in its filter, so folder and uid alone decide the
   * match.
   */
  @Override
  public Long getIdByAccountAndImapUid(final long imapUid, final String folderUuid) {
    final String _sql = "SELECT _id FROM message WHERE folder_uuid = ? AND imap_uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, imapUid);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        // The single selected column sits at index 0, so it is read by position rather than by
        // name.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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

  /**
   * Lists every message of one folder, newest date first, including messages that have a
   * message_option row. A null folderUuid binds NULL and returns an empty list.
   */
  @Override
  public ArrayList<MessageEntity> getMessagesByFolder(final String folderUuid) {
    final String _sql = "SELECT * FROM message WHERE folder_uuid = ? ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      // Each call returns a new list that the caller owns; nothing here keeps a reference to it.
      final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        final Long _id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _id = null;
        } else {
          _id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _uuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _uuid = null;
        } else {
          _uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _subject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _subject = null;
        } else {
          _subject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _sketch;
        if (_cursor.isNull(_cursorIndexOfSketch)) {
          _sketch = null;
        } else {
          _sketch = _cursor.getString(_cursorIndexOfSketch);
        }
        final long _date;
        _date = _cursor.getLong(_cursorIndexOfDate);
        final int _flags;
        _flags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _separately;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        _separately = _tmp != 0;
        final boolean _detailLoaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
        _detailLoaded = _tmp_1 != 0;
        final String _account;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _account = null;
        } else {
          _account = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _folderUuid;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _folderUuid = null;
        } else {
          _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _folderStandardType;
        if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
          _folderStandardType = null;
        } else {
          _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
        }
        final String _imapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _imapFolderPath = null;
        } else {
          _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _imapUid;
        _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final String _messageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _messageId = null;
        } else {
          _messageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final int _sequenceNumber;
        _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        final AddressBundleEntity _addressBundle;
        if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _addressBundle = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
          final List<SimpleAddress> _tmpSMFrom;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfSMFrom)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
          }
          _tmpSMFrom = converter.stringToList(_tmp_3);
          final List<SimpleAddress> _tmpSMTo;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfSMTo)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
          }
          _tmpSMTo = converter.stringToList(_tmp_4);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = converter.stringToList(_tmp_5);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = converter.stringToList(_tmp_6);
          _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
        }
        // Every mapped row is added, so the result holds exactly one entity per matching row in
        // date-descending order.
        _item = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds its SQL on each call because the IN list needs one placeholder per uid. For three uids
   * the text ends in imap_uid IN (?,?,?) and takes four arguments, the folder first.
   */
  @Override
  public ArrayList<MessageEntity> getMessagesByFolderAndUids(final String folderUuid,
      final List<Long> uids) {
    // appendPlaceholders writes the given count of question marks separated by commas between the
    // brackets.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM message WHERE folder_uuid = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND imap_uid IN (");
    final int _inputSize = uids.size();
    // An empty uids list produces IN (), which SQLite accepts and which matches no row, so the
    // result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One extra argument for the folder placeholder that comes before the list.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    // Uids bind from position 2 onward in the list's iteration order. A null entry binds NULL,
    // which never equals any imap_uid and so adds no rows.
    _argIndex = 2;
    for (Long _item : uids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    // The SQL has no ORDER BY, so the returned order need not follow the order of uids.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item_1;
        final Long _id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _id = null;
        } else {
          _id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _uuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _uuid = null;
        } else {
          _uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _subject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _subject = null;
        } else {
          _subject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _sketch;
        if (_cursor.isNull(_cursorIndexOfSketch)) {
          _sketch = null;
        } else {
          _sketch = _cursor.getString(_cursorIndexOfSketch);
        }
        final long _date;
        _date = _cursor.getLong(_cursorIndexOfDate);
        final int _flags;
        _flags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _separately;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        _separately = _tmp != 0;
        final boolean _detailLoaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
        _detailLoaded = _tmp_1 != 0;
        final String _account;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _account = null;
        } else {
          _account = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _folderUuid;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _folderUuid = null;
        } else {
          _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _folderStandardType;
        if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
          _folderStandardType = null;
        } else {
          _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
        }
        final String _imapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _imapFolderPath = null;
        } else {
          _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _imapUid;
        _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final String _messageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _messageId = null;
        } else {
          _messageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final int _sequenceNumber;
        _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        final AddressBundleEntity _addressBundle;
        if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _addressBundle = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
          final List<SimpleAddress> _tmpSMFrom;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfSMFrom)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
          }
          _tmpSMFrom = converter.stringToList(_tmp_3);
          final List<SimpleAddress> _tmpSMTo;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfSMTo)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
          }
          _tmpSMTo = converter.stringToList(_tmp_4);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = converter.stringToList(_tmp_5);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = converter.stringToList(_tmp_6);
          _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
        }
        _item_1 = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns imap_uid values from imapUidFrom to imapUidTo inclusive for one account and folder,
   * highest first. For example, a range of 10 to 12 over stored uids 9, 10 and 12 yields [12, 10].
   * If from is greater than to, no row can satisfy both bounds and the list is empty.
   */
  @Override
  public ArrayList<Long> getImapUidsInRange(final long imapUidFrom, final long imapUidTo,
      final String account, final String folderUuid) {
    final String _sql = "SELECT imap_uid FROM message WHERE account = ? AND folder_uuid = ? AND imap_uid >= ? AND imap_uid <= ? ORDER BY imap_uid DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    _argIndex = 3;
    // Bounds bind at positions 3 and 4, after the two text filters, in the order of the >= and <=
    // tests.
    _statement.bindLong(_argIndex, imapUidFrom);
    _argIndex = 4;
    _statement.bindLong(_argIndex, imapUidTo);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Only the imap_uid column is selected, so each row is read at index 0 and no entity is
      // built.
      final ArrayList<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns each message that has a message_option row, paired with that row's option,
   * force_delete and target_folder_uuid. The IS NOT null filter makes the LEFT JOIN match on both
   * sides, so a message with two option rows appears twice in the list.
   */
  @Override
  public ArrayList<MessageWithOption> getMessagesWithOptions() {
    final String _sql = "SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS NOT null";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      // The three option columns follow m.* in the select and are looked up by name like the
      // message columns.
      final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
      final int _cursorIndexOfForceDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "force_delete");
      final int _cursorIndexOfTargetFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_folder_uuid");
      final ArrayList<MessageWithOption> _result = new ArrayList<MessageWithOption>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _option;
        // option and force_delete are read without a null check; force_delete follows the same
        // nonzero-is-true rule as the message booleans.
        _option = _cursor.getInt(_cursorIndexOfOption);
        final boolean _forceDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForceDelete);
        _forceDelete = _tmp != 0;
        final String _targetFolderUuid;
        if (_cursor.isNull(_cursorIndexOfTargetFolderUuid)) {
          _targetFolderUuid = null;
        } else {
          // A NULL target folder stays null in the result.
          _targetFolderUuid = _cursor.getString(_cursorIndexOfTargetFolderUuid);
        }
        final MessageEntity _message;
        // The nested MessageEntity is null only when all twenty message columns are NULL. Any
        // single non-NULL column, such as uuid, produces a full entity, with each other field
        // defaulted by its own null handling.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfSketch) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfSeparately) && _cursor.isNull(_cursorIndexOfDetailLoaded) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfFolderUuid) && _cursor.isNull(_cursorIndexOfFolderStandardType) && _cursor.isNull(_cursorIndexOfImapFolderPath) && _cursor.isNull(_cursorIndexOfImapUid) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfSequenceNumber) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _message = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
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
          final long _tmpDate;
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          final int _tmpFlags;
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
          final boolean _tmpSeparately;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfSeparately);
          _tmpSeparately = _tmp_1 != 0;
          final boolean _tmpDetailLoaded;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfDetailLoaded);
          _tmpDetailLoaded = _tmp_2 != 0;
          final String _tmpAccount;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          }
          final String _tmpFolderUuid;
          if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
            _tmpFolderUuid = null;
          } else {
            _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
          }
          final String _tmpFolderStandardType;
          if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
            _tmpFolderStandardType = null;
          } else {
            _tmpFolderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
          }
          final String _tmpImapFolderPath;
          if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
            _tmpImapFolderPath = null;
          } else {
            _tmpImapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
          }
          final long _tmpImapUid;
          _tmpImapUid = _cursor.getLong(_cursorIndexOfImapUid);
          final String _tmpMessageId;
          if (_cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          }
          final int _tmpSequenceNumber;
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
          final AddressBundleEntity _tmpAddressBundle;
          if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
            _tmpAddressBundle = null;
          } else {
            final SimpleAddress _tmpSender;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSender)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSender);
            }
            _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_3);
            final List<SimpleAddress> _tmpSMFrom;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSMFrom)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSMFrom);
            }
            _tmpSMFrom = converter.stringToList(_tmp_4);
            final List<SimpleAddress> _tmpSMTo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSMTo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSMTo);
            }
            _tmpSMTo = converter.stringToList(_tmp_5);
            final List<SimpleAddress> _tmpCc;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCc)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCc);
            }
            _tmpCc = converter.stringToList(_tmp_6);
            final List<SimpleAddress> _tmpBcc;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfBcc)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfBcc);
            }
            _tmpBcc = converter.stringToList(_tmp_7);
            _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
          }
          _message = new MessageEntity(_tmpId,_tmpUuid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpImapFolderPath,_tmpImapUid,_tmpMessageId,_tmpSequenceNumber);
        }
        // The constructor order is message, option, target folder, then force_delete, which
        // differs from the select order.
        _result.add(new MessageWithOption(_message,_option,_targetFolderUuid,_forceDelete));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same pairing as getMessagesWithOptions, limited to option rows whose message_uuid is in uuids.
   * Because the filter is on the option side, a uuid with no option row contributes nothing.
   */
  @Override
  public ArrayList<MessageWithOption> getMessagesWithOptionsByUuids(final ArrayList<String> uuids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid in (");
    final int _inputSize = uuids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the count equals the number of uuids; two uuids
    // give IN (?,?) bound at positions 1 and 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Uuids bind in list order; a null entry binds NULL, which matches no option row.
    for (String _item : uuids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
      final int _cursorIndexOfForceDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "force_delete");
      final int _cursorIndexOfTargetFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_folder_uuid");
      final ArrayList<MessageWithOption> _result = new ArrayList<MessageWithOption>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final int _option;
        _option = _cursor.getInt(_cursorIndexOfOption);
        final boolean _forceDelete;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForceDelete);
        _forceDelete = _tmp != 0;
        final String _targetFolderUuid;
        if (_cursor.isNull(_cursorIndexOfTargetFolderUuid)) {
          _targetFolderUuid = null;
        } else {
          _targetFolderUuid = _cursor.getString(_cursorIndexOfTargetFolderUuid);
        }
        final MessageEntity _message;
        // As in getMessagesWithOptions, the message becomes null only when all twenty message
        // columns are NULL.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfSketch) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfSeparately) && _cursor.isNull(_cursorIndexOfDetailLoaded) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfFolderUuid) && _cursor.isNull(_cursorIndexOfFolderStandardType) && _cursor.isNull(_cursorIndexOfImapFolderPath) && _cursor.isNull(_cursorIndexOfImapUid) && _cursor.isNull(_cursorIndexOfMessageId) && _cursor.isNull(_cursorIndexOfSequenceNumber) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _message = null;
        } else {
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfId);
          }
          final String _tmpUuid;
          if (_cursor.isNull(_cursorIndexOfUuid)) {
            _tmpUuid = null;
          } else {
            _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
          }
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
          final long _tmpDate;
          _tmpDate = _cursor.getLong(_cursorIndexOfDate);
          final int _tmpFlags;
          _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
          final boolean _tmpSeparately;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfSeparately);
          _tmpSeparately = _tmp_1 != 0;
          final boolean _tmpDetailLoaded;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfDetailLoaded);
          _tmpDetailLoaded = _tmp_2 != 0;
          final String _tmpAccount;
          if (_cursor.isNull(_cursorIndexOfAccount)) {
            _tmpAccount = null;
          } else {
            _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
          }
          final String _tmpFolderUuid;
          if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
            _tmpFolderUuid = null;
          } else {
            _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
          }
          final String _tmpFolderStandardType;
          if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
            _tmpFolderStandardType = null;
          } else {
            _tmpFolderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
          }
          final String _tmpImapFolderPath;
          if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
            _tmpImapFolderPath = null;
          } else {
            _tmpImapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
          }
          final long _tmpImapUid;
          _tmpImapUid = _cursor.getLong(_cursorIndexOfImapUid);
          final String _tmpMessageId;
          if (_cursor.isNull(_cursorIndexOfMessageId)) {
            _tmpMessageId = null;
          } else {
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
          }
          final int _tmpSequenceNumber;
          _tmpSequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
          final AddressBundleEntity _tmpAddressBundle;
          if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
            _tmpAddressBundle = null;
          } else {
            final SimpleAddress _tmpSender;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSender)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSender);
            }
            _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_3);
            final List<SimpleAddress> _tmpSMFrom;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfSMFrom)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfSMFrom);
            }
            _tmpSMFrom = converter.stringToList(_tmp_4);
            final List<SimpleAddress> _tmpSMTo;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSMTo)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSMTo);
            }
            _tmpSMTo = converter.stringToList(_tmp_5);
            final List<SimpleAddress> _tmpCc;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCc)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCc);
            }
            _tmpCc = converter.stringToList(_tmp_6);
            final List<SimpleAddress> _tmpBcc;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfBcc)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfBcc);
            }
            _tmpBcc = converter.stringToList(_tmp_7);
            _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
          }
          _message = new MessageEntity(_tmpId,_tmpUuid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpImapFolderPath,_tmpImapUid,_tmpMessageId,_tmpSequenceNumber);
        }
        // One MessageWithOption per joined row, so a message with several matching option rows is
        // returned once per row.
        _result.add(new MessageWithOption(_message,_option,_targetFolderUuid,_forceDelete));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the smallest and largest imap_uid for one account and folder in a single query. An
   * aggregate with no GROUP BY yields one row even when nothing matches, so an empty folder gives
   * MinMaxLong(null, null) rather than a null result.
   */
  @Override
  public MinMaxLong getUidRange(final String account, final String folderUuid) {
    final String _sql = "SELECT MIN(imap_uid) as min, MAX(imap_uid) as max FROM message WHERE account = ? AND folder_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final MinMaxLong _result;
      if (_cursor.moveToFirst()) {
        final Long _min;
        // The aliases min and max are not used for lookup; the values are read by position, 0 then
        // 1.
        if (_cursor.isNull(0)) {
          _min = null;
        } else {
          _min = _cursor.getLong(0);
        }
        final Long _max;
        if (_cursor.isNull(1)) {
          _max = null;
        } else {
          _max = _cursor.getLong(1);
        }
        _result = new MinMaxLong(_min,_max);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Smallest imap_uid in one folder across all accounts. MIN over no rows is NULL, so an empty
   * folder gives null.
   */
  @Override
  public Long getMinImapUid(final String folderUuid) {
    final String _sql = "SELECT MIN(imap_uid) FROM message WHERE folder_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final Long _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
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

  /**
   * Looks a message up by account, IMAP folder path and uid, skipping any message that has an
   * option row. Unlike getMessageByImapUid, it matches imap_folder_path, not folder_uuid.
   */
  @Override
  public MessageEntity getMessageByAccountFolderUid(final long imapUid, final String account,
      final String folderPath) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.account = ? AND m.imap_folder_path = ? AND m.imap_uid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    if (folderPath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderPath);
    }
    _argIndex = 3;
    // imapUid is the first parameter but binds last, at position 3, following the placeholder
    // order.
    _statement.bindLong(_argIndex, imapUid);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final MessageEntity _result;
      if (_cursor.moveToFirst()) {
        final Long _id;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _id = null;
        } else {
          _id = _cursor.getLong(_cursorIndexOfId);
        }
        final String _uuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _uuid = null;
        } else {
          _uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _subject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _subject = null;
        } else {
          _subject = _cursor.getString(_cursorIndexOfSubject);
        }
        final String _sketch;
        if (_cursor.isNull(_cursorIndexOfSketch)) {
          _sketch = null;
        } else {
          _sketch = _cursor.getString(_cursorIndexOfSketch);
        }
        final long _date;
        _date = _cursor.getLong(_cursorIndexOfDate);
        final int _flags;
        _flags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _separately;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        _separately = _tmp != 0;
        final boolean _detailLoaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
        _detailLoaded = _tmp_1 != 0;
        final String _account;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _account = null;
        } else {
          _account = _cursor.getString(_cursorIndexOfAccount);
        }
        final String _folderUuid;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _folderUuid = null;
        } else {
          _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final String _folderStandardType;
        if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
          _folderStandardType = null;
        } else {
          _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
        }
        final String _imapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _imapFolderPath = null;
        } else {
          _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _imapUid;
        _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final String _messageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _messageId = null;
        } else {
          _messageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final int _sequenceNumber;
        _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
        final AddressBundleEntity _addressBundle;
        if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _addressBundle = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfSender);
          }
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
          final List<SimpleAddress> _tmpSMFrom;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfSMFrom)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
          }
          _tmpSMFrom = converter.stringToList(_tmp_3);
          final List<SimpleAddress> _tmpSMTo;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfSMTo)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
          }
          _tmpSMTo = converter.stringToList(_tmp_4);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_5;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = converter.stringToList(_tmp_5);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = converter.stringToList(_tmp_6);
          _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
        }
        _result = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits one folder's messages that have every bit of flags set, newest first, excluding messages
   * with option rows. With flags = 6, a row with flags 7 passes (7 & 6 = 6) and a row with flags 4
   * fails (4 & 6 = 4); flags = 0 passes every row of the folder.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByFolderAndFlags(final int flags,
      final String folderUuid) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? = ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    _argIndex = 2;
    // The same mask is bound twice because the test compares flags & mask with the mask itself.
    _statement.bindLong(_argIndex, flags);
    _argIndex = 3;
    _statement.bindLong(_argIndex, flags);
    // MessageListLoader receives this DAO and the bound statement; the flow calls it again on
    // every change to either table.
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new MessageListLoader(this, _statement));
  }

  /**
   * Like observeMessagesByFolderAndFlags but across all folders: keeps messages whose flags
   * include every bit of the mask, newest first.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByFlag(final int flags) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? = ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Positions 1 and 2 both carry the mask, one on each side of the = test.
    _statement.bindLong(_argIndex, flags);
    _argIndex = 2;
    _statement.bindLong(_argIndex, flags);
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
          final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
          final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final Long _id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _id = null;
            } else {
              _id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _uuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _uuid = null;
            } else {
              _uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _subject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _subject = null;
            } else {
              _subject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _sketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _sketch = null;
            } else {
              _sketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final long _date;
            _date = _cursor.getLong(_cursorIndexOfDate);
            final int _flags;
            _flags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _separately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _separately = _tmp != 0;
            final boolean _detailLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
            _detailLoaded = _tmp_1 != 0;
            final String _account;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _account = null;
            } else {
              _account = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _folderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _folderStandardType;
            if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
            }
            final String _imapFolderPath;
            if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
              _imapFolderPath = null;
            } else {
              _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
            }
            final long _imapUid;
            _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
            final String _messageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _messageId = null;
            } else {
              _messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _sequenceNumber;
            _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final AddressBundleEntity _addressBundle;
            if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
              _addressBundle = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
              final List<SimpleAddress> _tmpSMFrom;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
              }
              _tmpSMFrom = converter.stringToList(_tmp_3);
              final List<SimpleAddress> _tmpSMTo;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSMTo)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
              }
              _tmpSMTo = converter.stringToList(_tmp_4);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = converter.stringToList(_tmp_5);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = converter.stringToList(_tmp_6);
              _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
            }
            _item = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
            _result.add(_item);
          }
          // Each run returns a new list, so every emission is a separate snapshot rather than an
          // update of an earlier list.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release is tied to this callable being finalized, not to any single run of the query.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Keeps messages that have all bits of minFlag and lack at least one bit of superMask. With
   * minFlag = 1 and superMask = 3, flags 1 passes (1 & 1 = 1, 1 & 3 = 1, not 3), flags 3 fails the
   * second test (3 & 3 = 3), and flags 2 fails the first (2 & 1 = 0).
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByFlagRange(final int minFlag,
      final int superMask) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? = ? AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Positions 1 and 2 carry minFlag for the equality test, positions 3 and 4 carry superMask for
    // the inequality test.
    _statement.bindLong(_argIndex, minFlag);
    _argIndex = 2;
    _statement.bindLong(_argIndex, minFlag);
    _argIndex = 3;
    _statement.bindLong(_argIndex, superMask);
    _argIndex = 4;
    _statement.bindLong(_argIndex, superMask);
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
          final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
          final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final Long _id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _id = null;
            } else {
              _id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _uuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _uuid = null;
            } else {
              _uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _subject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _subject = null;
            } else {
              _subject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _sketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _sketch = null;
            } else {
              _sketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final long _date;
            _date = _cursor.getLong(_cursorIndexOfDate);
            final int _flags;
            _flags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _separately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _separately = _tmp != 0;
            final boolean _detailLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
            _detailLoaded = _tmp_1 != 0;
            final String _account;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _account = null;
            } else {
              _account = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _folderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _folderStandardType;
            if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
            }
            final String _imapFolderPath;
            if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
              _imapFolderPath = null;
            } else {
              _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
            }
            final long _imapUid;
            _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
            final String _messageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _messageId = null;
            } else {
              _messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _sequenceNumber;
            _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final AddressBundleEntity _addressBundle;
            if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
              _addressBundle = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
              final List<SimpleAddress> _tmpSMFrom;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
              }
              _tmpSMFrom = converter.stringToList(_tmp_3);
              final List<SimpleAddress> _tmpSMTo;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSMTo)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
              }
              _tmpSMTo = converter.stringToList(_tmp_4);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = converter.stringToList(_tmp_5);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = converter.stringToList(_tmp_6);
              _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
            }
            _item = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits messages missing at least one bit of flags, newest first. With flags = 0 the test 0 != 0
   * is false for every row, so the list is always empty.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesWithoutFlag(final int flags) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As in the equality queries, the mask is bound on both sides of the comparison.
    _statement.bindLong(_argIndex, flags);
    _argIndex = 2;
    _statement.bindLong(_argIndex, flags);
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
          final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
          final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final Long _id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _id = null;
            } else {
              _id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _uuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _uuid = null;
            } else {
              _uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _subject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _subject = null;
            } else {
              _subject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _sketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _sketch = null;
            } else {
              _sketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final long _date;
            _date = _cursor.getLong(_cursorIndexOfDate);
            final int _flags;
            _flags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _separately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _separately = _tmp != 0;
            final boolean _detailLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
            _detailLoaded = _tmp_1 != 0;
            final String _account;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _account = null;
            } else {
              _account = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _folderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _folderStandardType;
            if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
            }
            final String _imapFolderPath;
            if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
              _imapFolderPath = null;
            } else {
              _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
            }
            final long _imapUid;
            _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
            final String _messageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _messageId = null;
            } else {
              _messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _sequenceNumber;
            _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final AddressBundleEntity _addressBundle;
            if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
              _addressBundle = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
              final List<SimpleAddress> _tmpSMFrom;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
              }
              _tmpSMFrom = converter.stringToList(_tmp_3);
              final List<SimpleAddress> _tmpSMTo;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSMTo)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
              }
              _tmpSMTo = converter.stringToList(_tmp_4);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = converter.stringToList(_tmp_5);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = converter.stringToList(_tmp_6);
              _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
            }
            _item = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts, per folder, messages in folders whose standard type is inbox and whose lowest flag bit
   * is clear, skipping messages with option rows. A folder with no such message yields no row at
   * all rather than a count of zero.
   */
  @Override
  public Flow<List<UnreadCountInFolder>> observeUnreadCount() {
    // The inbox filter and the bit mask 1 are fixed in the SQL, so the query takes no arguments.
    // folder_standard_type is not grouped on, but the WHERE clause fixes it to inbox, so every
    // group reports that same value.
    final String _sql = "SELECT m.folder_uuid,m.folder_standard_type, COUNT(*) as unread_count FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type = \"inbox\" AND m.flags&1 != 1 GROUP BY folder_uuid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<List<UnreadCountInFolder>>() {
      @Override
      public List<UnreadCountInFolder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<UnreadCountInFolder> _result = new ArrayList<UnreadCountInFolder>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _folderUuid;
            if (_cursor.isNull(0)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(0);
            }
            final String _folderStandardType;
            if (_cursor.isNull(1)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(1);
            }
            final int _unreadCount;
            // Columns are read by position in select order: folder_uuid, folder_standard_type,
            // then the count.
            _unreadCount = _cursor.getInt(2);
            _result.add(new UnreadCountInFolder(_folderUuid,_folderStandardType,_unreadCount));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * All messages of one folder without option rows, newest first, re-emitted on changes to message
   * or message_option. A null folderUuid binds NULL and yields an empty list on every emission.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByFolder(final String folderUuid) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Bound once, so the folder cannot change for the life of this flow; a different folder
      // needs a new call.
      _statement.bindString(_argIndex, folderUuid);
    }
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
          final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
          final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          // Presized from getCount, as in the blocking list queries.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final Long _id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _id = null;
            } else {
              _id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _uuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _uuid = null;
            } else {
              _uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _subject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _subject = null;
            } else {
              _subject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _sketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _sketch = null;
            } else {
              _sketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final long _date;
            _date = _cursor.getLong(_cursorIndexOfDate);
            final int _flags;
            _flags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _separately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _separately = _tmp != 0;
            final boolean _detailLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
            _detailLoaded = _tmp_1 != 0;
            final String _account;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _account = null;
            } else {
              _account = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _folderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _folderStandardType;
            if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
            }
            final String _imapFolderPath;
            if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
              _imapFolderPath = null;
            } else {
              _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
            }
            final long _imapUid;
            _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
            final String _messageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _messageId = null;
            } else {
              _messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _sequenceNumber;
            _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final AddressBundleEntity _addressBundle;
            if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
              _addressBundle = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
              final List<SimpleAddress> _tmpSMFrom;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
              }
              _tmpSMFrom = converter.stringToList(_tmp_3);
              final List<SimpleAddress> _tmpSMTo;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSMTo)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
              }
              _tmpSMTo = converter.stringToList(_tmp_4);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = converter.stringToList(_tmp_5);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = converter.stringToList(_tmp_6);
              _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
            }
            _item = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Matches one account's messages whose sender or sm_from contains from as a substring and whose
   * sm_to, cc or bcc contains recipients, skipping messages with option rows. Both groups must
   * match, and matching runs against the stored text of those columns, not parsed addresses.
   */
  @Override
  public Flow<List<MessageEntity>> searchUnreadMessages(final String account, final String from,
      final String recipients) {
    // '%' || ? || '%' wraps each argument in wildcards, so a search for abc matches any stored
    // text containing abc, and SQLite's LIKE ignores ASCII case by default. A NULL argument makes
    // the concatenation NULL and that LIKE never true; % and _ inside an argument keep their
    // wildcard meaning.
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.account = ? AND (m.sender LIKE '%' || ? || '%' OR m.sm_from LIKE '%' || ? || '%') AND (m.sm_to LIKE '%' || ? || '%' OR m.cc LIKE '%' || ? || '%' OR m.bcc LIKE '%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindString(_argIndex, account);
    // from fills positions 2 and 3 and recipients fills positions 4 to 6, one placeholder for each
    // column it is tested against.
    _argIndex = 2;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 3;
    if (from == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, from);
    }
    _argIndex = 4;
    if (recipients == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recipients);
    }
    _argIndex = 5;
    if (recipients == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recipients);
    }
    _argIndex = 6;
    if (recipients == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, recipients);
    }
    // No ORDER BY is given, so the emitted order is whatever SQLite returns.
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
          final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
          final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
            final Long _id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _id = null;
            } else {
              _id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _uuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _uuid = null;
            } else {
              _uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _subject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _subject = null;
            } else {
              _subject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _sketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _sketch = null;
            } else {
              _sketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final long _date;
            _date = _cursor.getLong(_cursorIndexOfDate);
            final int _flags;
            _flags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _separately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _separately = _tmp != 0;
            final boolean _detailLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
            _detailLoaded = _tmp_1 != 0;
            final String _account;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _account = null;
            } else {
              _account = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _folderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _folderStandardType;
            if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
            }
            final String _imapFolderPath;
            if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
              _imapFolderPath = null;
            } else {
              _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
            }
            final long _imapUid;
            _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
            final String _messageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _messageId = null;
            } else {
              _messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _sequenceNumber;
            _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final AddressBundleEntity _addressBundle;
            if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
              _addressBundle = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
              final List<SimpleAddress> _tmpSMFrom;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
              }
              _tmpSMFrom = converter.stringToList(_tmp_3);
              final List<SimpleAddress> _tmpSMTo;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSMTo)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
              }
              _tmpSMTo = converter.stringToList(_tmp_4);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = converter.stringToList(_tmp_5);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = converter.stringToList(_tmp_6);
              _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
            }
            _item = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Builds SQL on each call with one placeholder per standard type, then four flag placeholders.
   * Rows must be in one of the types, have every bit of flags, and lack at least one bit of
   * superMask.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByTypesAndFlags(final int flags,
      final int superMask, final List<String> standardTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
    final int _inputSize = standardTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND m.flags&");
    _stringBuilder.append("?");
    _stringBuilder.append(" = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND m.flags&");
    _stringBuilder.append("?");
    _stringBuilder.append(" != ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY m.date DESC");
    final String _sql = _stringBuilder.toString();
    // Types come first in the SQL, so with two types the list binds at 1 and 2, flags at 3 and 4,
    // and superMask at 5 and 6, six arguments in all.
    final int _argCount = _inputSize + 4;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : standardTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The flag positions are computed from _inputSize rather than continued from the loop counter;
    // both give the same value, since the loop ends with the counter at _inputSize + 1.
    _argIndex = _inputSize + 1;
    _statement.bindLong(_argIndex, flags);
    _argIndex = _inputSize + 2;
    _statement.bindLong(_argIndex, flags);
    _argIndex = _inputSize + 3;
    _statement.bindLong(_argIndex, superMask);
    _argIndex = _inputSize + 4;
    _statement.bindLong(_argIndex, superMask);
    // MessageListQuery receives this DAO and the bound statement and is re-run on changes to
    // either table.
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new MessageListQuery(this, _statement));
  }

  /**
   * Messages in any of the given standard folder types, newest first, with option rows excluded.
   * Null entries bind NULL and add nothing to the match.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByTypes(final List<String> standardTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
    final int _inputSize = standardTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY m.date DESC");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments, so the count is just the size of the list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : standardTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
          final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
          final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
          final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
          final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
          final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
          final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item_1;
            final Long _id;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _id = null;
            } else {
              _id = _cursor.getLong(_cursorIndexOfId);
            }
            final String _uuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _uuid = null;
            } else {
              _uuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _subject;
            if (_cursor.isNull(_cursorIndexOfSubject)) {
              _subject = null;
            } else {
              _subject = _cursor.getString(_cursorIndexOfSubject);
            }
            final String _sketch;
            if (_cursor.isNull(_cursorIndexOfSketch)) {
              _sketch = null;
            } else {
              _sketch = _cursor.getString(_cursorIndexOfSketch);
            }
            final long _date;
            _date = _cursor.getLong(_cursorIndexOfDate);
            final int _flags;
            _flags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _separately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _separately = _tmp != 0;
            final boolean _detailLoaded;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
            _detailLoaded = _tmp_1 != 0;
            final String _account;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
              _account = null;
            } else {
              _account = _cursor.getString(_cursorIndexOfAccount);
            }
            final String _folderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
              _folderUuid = null;
            } else {
              _folderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }
            final String _folderStandardType;
            if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
              _folderStandardType = null;
            } else {
              _folderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
            }
            final String _imapFolderPath;
            if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
              _imapFolderPath = null;
            } else {
              _imapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
            }
            final long _imapUid;
            _imapUid = _cursor.getLong(_cursorIndexOfImapUid);
            final String _messageId;
            if (_cursor.isNull(_cursorIndexOfMessageId)) {
              _messageId = null;
            } else {
              _messageId = _cursor.getString(_cursorIndexOfMessageId);
            }
            final int _sequenceNumber;
            _sequenceNumber = _cursor.getInt(_cursorIndexOfSequenceNumber);
            final AddressBundleEntity _addressBundle;
            if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
              _addressBundle = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_2);
              final List<SimpleAddress> _tmpSMFrom;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfSMFrom);
              }
              _tmpSMFrom = converter.stringToList(_tmp_3);
              final List<SimpleAddress> _tmpSMTo;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfSMTo)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfSMTo);
              }
              _tmpSMTo = converter.stringToList(_tmp_4);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = converter.stringToList(_tmp_5);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_6;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = converter.stringToList(_tmp_6);
              _addressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
            }
            _item_1 = new MessageEntity(_id,_uuid,_subject,_sketch,_date,_flags,_addressBundle,_separately,_detailLoaded,_account,_folderUuid,_folderStandardType,_imapFolderPath,_imapUid,_messageId,_sequenceNumber);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // After release the pooled query can be handed to another caller, so release waits until
      // this callable is no longer reachable.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One folder's messages lacking at least one bit of flags, newest first. For flags = 2, a row
   * with flags 1 passes (1 & 2 = 0) and a row with flags 3 does not (3 & 2 = 2).
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByFolderWithoutFlag(final int flags,
      final String folderUuid) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, flags);
    _argIndex = 3;
    _statement.bindLong(_argIndex, flags);
    // MessagesByFolderWithoutFlagQuery receives this DAO and the bound statement.
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new MessagesByFolderWithoutFlagQuery(this, _statement));
  }

  /**
   * Type-list counterpart of observeMessagesByFolderWithoutFlag: the standard types fill the first
   * placeholders, then flags fills two more for the inequality test.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByTypesWithoutFlag(final int flags,
      final List<String> standardTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
    final int _inputSize = standardTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND m.flags&");
    _stringBuilder.append("?");
    _stringBuilder.append(" != ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY m.date DESC");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments follow the list, so with three types flags binds at positions 4 and 5.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : standardTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = _inputSize + 1;
    _statement.bindLong(_argIndex, flags);
    _argIndex = _inputSize + 2;
    _statement.bindLong(_argIndex, flags);
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new MessagesByTypesWithoutFlagQuery(this, _statement));
  }

  /**
   * Same shape as observeMessagesByTypesWithoutFlag but with = in place of !=, so it keeps
   * messages that carry every bit of flags.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByTypesAndFlag(final int flags,
      final List<String> standardTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
    final int _inputSize = standardTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND m.flags&");
    _stringBuilder.append("?");
    _stringBuilder.append(" = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY m.date DESC");
    final String _sql = _stringBuilder.toString();
    // As in the without-flag variant, two flag arguments follow the type placeholders.
    final int _argCount = _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : standardTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = _inputSize + 1;
    _statement.bindLong(_argIndex, flags);
    _argIndex = _inputSize + 2;
    _statement.bindLong(_argIndex, flags);
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new MessagesByTypesAndFlagQuery(this, _statement));
  }

  /**
   * Folder-scoped form of observeMessagesByFlagRange: the folder binds first, flags at 2 and 3 for
   * the all-bits test, and flagsSuper at 4 and 5 for the missing-bit test. With flags = 4 and
   * flagsSuper = 12, a row with flags 4 passes (4 & 4 = 4, 4 & 12 = 4, not 12) while a row with
   * flags 12 fails.
   */
  @Override
  public Flow<List<MessageEntity>> observeMessagesByFolderFlags(final int flags,
      final int flagsSuper, final String folderUuid) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? = ? AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    if (folderUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, folderUuid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, flags);
    _argIndex = 3;
    _statement.bindLong(_argIndex, flags);
    _argIndex = 4;
    _statement.bindLong(_argIndex, flagsSuper);
    _argIndex = 5;
    _statement.bindLong(_argIndex, flagsSuper);
    // MessageQueryCallable receives this DAO and the bound statement; the flow re-runs it on
    // changes to either table.
    return CoroutinesRoom.createFlow(db, false, new String[] {"message","message_option"}, new MessageQueryCallable(this, _statement));
  }
}
