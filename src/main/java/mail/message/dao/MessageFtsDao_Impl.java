/*
 * Reads and writes the full-text index of messages in the message_fts table through Room. insert
 * and deleteByRowId each wrap one write in a transaction, so a failure rolls back and a call
 * inside a caller's transaction nests in it. query runs an FTS MATCH and maps each hit to a
 * TMessageFts keyed by its rowid. getUnindexedMessages finds loaded messages with no index row of
 * the same id, rebuilding each MessageEntity column by column with the two converters held as
 * fields.
 */
package mail.message.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.database.entity.TMessageFts;
import com.sina.mail.fmcore.database.entity.TagModelDbConverter;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageFtsDao_Impl implements MessageFtsDao {
  // Turns the stored address columns (reply_to, sm_from, sm_to, cc, bcc) back into address lists
  // when rows are read; one instance serves every row.
  public final SimpleAddressDbConverter simpleAddressDbConverter = new SimpleAddressDbConverter();

  // Parses the stored tags column into TagModelPojo lists in getUnindexedMessages.
  public final TagModelDbConverter tagModelDbConverter = new TagModelDbConverter();

  // Database every method runs on; its transaction calls bracket each write.
  public final RoomDatabase __db;

  // Binds and runs the insert for a TMessageFts; built once and reused for every insert.
  public final TMessageFtsInsertAdapter __insertAdapterOfTMessageFts;

  // Shared statement whose one placeholder takes the row id in deleteByRowId; it must be acquired
  // before use and released afterwards so it can be reused.
  public final MessageFtsDeleteStatement __preparedStmtOfDeleteByRowId;

  // Both helpers are built on the same database, so their statements use the connection and
  // transactions of __db.
  public MessageFtsDao_Impl(FMCoreDb __db) {
    this.__db = __db;
    this.__insertAdapterOfTMessageFts = new TMessageFtsInsertAdapter(__db);
    this.__preparedStmtOfDeleteByRowId = new MessageFtsDeleteStatement(__db);
  }

  @Override
  public void insert(final TMessageFts message) {
    // Room throws here if a suspending (coroutine) transaction is in progress, since this blocking
    // call must not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfTMessageFts.insert(message);
      // Marked successful only after the insert returns; if it throws, endTransaction below rolls
      // the insert back and the exception propagates.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByRowId(final long rowId) {
    __db.assertNotSuspendingTransaction();
    final SharedSQLiteStatement _sharedStatement = __preparedStmtOfDeleteByRowId;
    // The statement is bound before the transaction starts; the finally block releases it even if
    // the delete throws, otherwise it stays locked and later calls would have to compile a new
    // one.
    final SupportSQLiteStatement _stmt = _sharedStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, rowId);
    __db.beginTransaction();
    try {
      // A row id with no matching row deletes nothing and is not an error; the count of deleted
      // rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _sharedStatement.release(_stmt);
    }
  }

  @Override
  public List<TMessageFts> query(final String matchQuery) {
    // rowid is selected explicitly because SELECT * on an FTS table leaves it out; it becomes the
    // TMessageFts id.
    final String _sql = "SELECT rowid, * FROM message_fts WHERE message_fts MATCH ?";
    // Takes a pooled query with room for one argument; release in the finally block returns it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (matchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, matchQuery);
    }
    __db.assertNotSuspendingTransaction();
    // No copy of the cursor and no cancellation signal; the cursor is read directly and closed in
    // the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // IllegalArgumentException rather than reading a wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
      final int _cursorIndexOfAddressFts = CursorUtil.getColumnIndexOrThrow(_cursor, "address_fts");
      final int _cursorIndexOfSubjectFts = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_fts");
      final int _cursorIndexOfMsgBodyFts = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_body_fts");
      final int _cursorIndexOfAttFts = CursorUtil.getColumnIndexOrThrow(_cursor, "att_fts");
      // Sized to the row count; no hits give an empty list, never null.
      final List<TMessageFts> _result = new ArrayList<TMessageFts>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TMessageFts _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpAddressFts;
        // Each text column is checked for NULL first so an absent value stays null instead of
        // being read as a string.
        if (_cursor.isNull(_cursorIndexOfAddressFts)) {
          _tmpAddressFts = null;
        } else {
          _tmpAddressFts = _cursor.getString(_cursorIndexOfAddressFts);
        }
        final String _tmpSubjectFts;
        if (_cursor.isNull(_cursorIndexOfSubjectFts)) {
          _tmpSubjectFts = null;
        } else {
          _tmpSubjectFts = _cursor.getString(_cursorIndexOfSubjectFts);
        }
        final String _tmpMsgBodyFts;
        if (_cursor.isNull(_cursorIndexOfMsgBodyFts)) {
          _tmpMsgBodyFts = null;
        } else {
          _tmpMsgBodyFts = _cursor.getString(_cursorIndexOfMsgBodyFts);
        }
        final String _tmpAttFts;
        if (_cursor.isNull(_cursorIndexOfAttFts)) {
          _tmpAttFts = null;
        } else {
          _tmpAttFts = _cursor.getString(_cursorIndexOfAttFts);
        }
        _item = new TMessageFts(_tmpId,_tmpAddressFts,_tmpSubjectFts,_tmpMsgBodyFts,_tmpAttFts);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<MessageEntity> getUnindexedMessages() {
    // Selects messages whose details are loaded and for which no message_fts row has a rowid equal
    // to the message _id, so index rows are keyed by message _id; e.g. message _id 42 with
    // detail_loaded 1 is returned until an index row with rowid 42 exists.
    final String _sql = "SELECT * FROM message WHERE detail_loaded = 1 AND NOT EXISTS (SELECT message_fts.rowid FROM message_fts WHERE message_fts.rowid = message._id)";
    // No arguments are bound, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes of all 27 columns the mapping needs are resolved once by name; extra table columns
      // are ignored, and a missing one throws.
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfMailTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
      final int _cursorIndexOfMailTrackNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
      final int _cursorIndexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSmFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfSmTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageEntity _item;
        // _id is read as a nullable Long so a NULL key stays null; the primitive columns below
        // (date, flags, fid, imap_uid, sendTime) are read without a NULL check.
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
        final String _tmpMid;
        if (_cursor.isNull(_cursorIndexOfMid)) {
          _tmpMid = null;
        } else {
          _tmpMid = _cursor.getString(_cursorIndexOfMid);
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
        final int _tmp;
        // Integer flags become booleans by comparing with zero, so any non-zero value reads as
        // true, e.g. 2 gives true.
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        _tmpSeparately = _tmp != 0;
        final List<SimpleAddress> _tmpReplyTo;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
        }
        // The raw reply_to string, or null when the column is NULL, is handed to the converter,
        // which decides what a null column yields.
        _tmpReplyTo = simpleAddressDbConverter.stringToList(_tmp_1);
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
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        final String _tmpImapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _tmpImapFolderPath = null;
        } else {
          _tmpImapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _tmpImapUid;
        _tmpImapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final List<TagModelPojo> _tmpTags;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTags);
        }
        // Tags are stored as one string and parsed back into TagModelPojo objects by the
        // converter.
        _tmpTags = tagModelDbConverter.parseTagModels(_tmp_3);
        final boolean _tmpNotification;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNotification);
        _tmpNotification = _tmp_4 != 0;
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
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
        final AddressBundleEntity _tmpAddressBundle;
        // The address bundle is null only when all five address columns are NULL; if any one holds
        // a value, e.g. just cc, the bundle is built and the other four fields come from
        // converting null.
        if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSmFrom) && _cursor.isNull(_cursorIndexOfSmTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
          _tmpAddressBundle = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfSender);
          }
          // sender is a single address and goes through the static converter method, unlike the
          // list columns, which use the instance converter.
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
          final List<SimpleAddress> _tmpSmFrom;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfSmFrom)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfSmFrom);
          }
          _tmpSmFrom = simpleAddressDbConverter.stringToList(_tmp_9);
          final List<SimpleAddress> _tmpSmTo;
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfSmTo)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfSmTo);
          }
          _tmpSmTo = simpleAddressDbConverter.stringToList(_tmp_10);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_11;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = simpleAddressDbConverter.stringToList(_tmp_11);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = simpleAddressDbConverter.stringToList(_tmp_12);
          _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpSmFrom,_tmpSmTo,_tmpCc,_tmpBcc);
        }
        // Arguments follow the MessageEntity constructor order, which differs from the column
        // order: the address bundle goes after flags and before separately.
        _item = new MessageEntity(_tmpPkey,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping throws, so neither leaks.
      _cursor.close();
      _statement.release();
    }
  }
}
