package mail.message.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.database.entity.TagModelDbConverter;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-style data access for the message table, using pooled statements, blocking writes and
 * Flow-based reads. All three read queries skip any message that has a matching row in
 * message_option.
 */
public final class MessageDaoImpl implements MessageDao {
  public final RoomDatabase __db;

  public final MessageUpdateAdapter __updateAdapterOfMessageEntity;

  public final SetMessageFlagsStatement __deleteAdapterOfMessageEntity_2;

  /**
   * Both converters are created once per DAO and reused for every row of every query below, so
   * they must not keep per-row state.
   */
  public final SimpleAddressDbConverter addressConverter = new SimpleAddressDbConverter();

  public final TagModelDbConverter tagConverter = new TagModelDbConverter();

  /**
   * Updates every given entity in a single transaction, so either all updates are applied or none
   * are. Returns the total number of rows changed. An entity with no matching row adds 0, and an
   * empty argument list returns 0.
   */
  @Override
  public int update(final MessageEntity... value) {
    // This is a blocking call. Room rejects it while a coroutine transaction is suspended on this
    // database, rather than letting the call deadlock or interleave.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple reports how many rows it actually changed, so the sum counts rows that
      // exist, not entities passed in.
      _total += __updateAdapterOfMessageEntity.handleMultiple(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // If handleMultiple throws, setTransactionSuccessful is never reached, and ending the
      // transaction rolls back every update in the batch.
      __db.endTransaction();
    }
  }

  /**
   * Runs the shared flag statement for one message id and returns the number of rows it changed. A
   * null id is bound as SQL NULL rather than rejected.
   */
  @Override
  public final int addFlags(final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed from a shared pool. It must be released exactly once, which the
    // finally block guarantees even when the update throws.
    final SupportSQLiteStatement _stmt = __deleteAdapterOfMessageEntity_2.acquire();
    int _argIndex = 1;
    // The constant 128 fills placeholders 1, 3 and 4. The id at position 2 is the only value the
    // caller supplies, so the bind order must match the statement's placeholder order.
    _stmt.bindLong(_argIndex, 128);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, 128);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, 128);
    // Binding happens before the transaction begins. Only the execution itself is inside the
    // transaction.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it is not handed to another
      // caller while this write can still roll back.
      __deleteAdapterOfMessageEntity_2.release(_stmt);
    }
  }

  /**
   * Emits, newest first, messages whose folder_standard_type is in folderTypes and that do not
   * have every bit of includeFlags set. For example, with mask 6, flags 2 passes and flags 6 or 7
   * do not. A mask of 0 matches nothing, because 0 != 0 is false. A null list throws on size().
   */
  @Override
  public final Flow observeByFolderTypesExcluding(final int includeFlags,
      final List folderTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // LEFT JOIN combined with "o.message_uuid IS null" keeps only messages that have no
    // message_option row at all.
    _stringBuilder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
    final int _inputSize = folderTypes.size();
    // One "?" per list entry. An empty list yields "IN ()", which SQLite accepts and which matches
    // no row, so the Flow then emits only empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // In SQLite, & binds tighter than !=, so this reads as (flags & mask) != mask.
    _stringBuilder.append(") AND m.flags&");
    _stringBuilder.append("?");
    _stringBuilder.append(" != ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY m.date DESC");
    final String _sql = _stringBuilder.toString();
    // One placeholder per folder type, then the flag mask twice.
    final int _argCount = 1 + _inputSize + 1;
    // For 3 folder types, _argCount is 5: folder types at 1..3, then the mask at 4 and 5.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : (List<String>) folderTypes) {
      // A null entry binds NULL. Because NULL never compares equal, that entry matches no row; it
      // does not match rows whose type is null.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // These indices follow directly after the folder types. Reordering the placeholders in the SQL
    // means changing these offsets too.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, includeFlags);
    // The query is re-run and re-emitted whenever the message or message_option table changes,
    // since each table can alter the anti-join result. The false flag means the read is not
    // wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final SimpleAddressDbConverter __simpleAddressDbConverter_ = addressConverter;
        final TagModelDbConverter __tagModelDbConverter = tagConverter;
        // The same bound statement is reused for every re-run of the Flow, so it cannot be
        // released after one call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not per row. A missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          // getCount presizes the list so it does not grow while rows are added.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item_1;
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
            // Primitive columns are read without a null check, so a NULL stored here arrives as 0
            // rather than failing.
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpFlags;
            _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            final boolean _tmpSeparately;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            // Booleans are stored as integers, and any nonzero value reads as true.
            _tmpSeparately = _tmp != 0;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReplyTo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
            }
            // The converter receives the raw string, or null when the column is NULL. How it
            // treats null is decided by the converter.
            final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter_.toAddressList(_tmp_1);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            final List<TagModelPojo> _tmpTags = __tagModelDbConverter.toTagList(_tmp_3);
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
            final AddressBundleEntity _tmpAddress;
            // The address bundle is null only when all five address columns are NULL. If any one
            // of them is set, the bundle is built, and the missing parts are passed to the
            // converters as null.
            if ((_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
              _tmpAddress = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfSender);
              }
              // toAddress is static, while the list conversions go through the shared converter
              // instance.
              _tmpSender = SimpleAddressDbConverter.toAddress(_tmp_8);
              final List<SimpleAddress> _tmpFrom;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
              }
              _tmpFrom = __simpleAddressDbConverter_.toAddressList(_tmp_9);
              final List<SimpleAddress> _tmpTo;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfTo);
              }
              _tmpTo = __simpleAddressDbConverter_.toAddressList(_tmp_10);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = __simpleAddressDbConverter_.toAddressList(_tmp_11);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = __simpleAddressDbConverter_.toAddressList(_tmp_12);
              _tmpAddress = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
            }
            // The argument order must match MessageEntity's constructor. Several neighbouring
            // parameters share a type, so a swap would still compile.
            _item_1 = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddress,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public final void finalize() {
        // This runs when the callable is garbage collected, which is the point where the pooled
        // query can go back to the pool without a re-run still needing it.
        _statement.release();
      }
    });
  }

  /**
   * Emits, newest first, messages that have every bit of includeFlags set and not every bit of
   * excludeFlags set. For example, with include 1 and exclude 6, flags 3 passes (3&1=1, 3&6=2),
   * while flags 7 is dropped (7&6=6). An excludeFlags of 0 drops every row.
   */
  @Override
  public final Flow<List<MessageEntity>> observeByFlags(final int includeFlags, final int excludeFlags) {
    // Each mask is bound twice because it appears on both sides of its comparison: positions 1 and
    // 2 carry includeFlags, and positions 3 and 4 carry excludeFlags.
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? = ? AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 2;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 3;
    _statement.bindLong(_argIndex, excludeFlags);
    _argIndex = 4;
    _statement.bindLong(_argIndex, excludeFlags);
    // Row mapping matches observeByFolderTypesExcluding. Only the WHERE clause differs.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final SimpleAddressDbConverter __simpleAddressDbConverter_ = addressConverter;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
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
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _tmpSeparately = _tmp != 0;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReplyTo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
            }
            final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter_.toAddressList(_tmp_1);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            // This line reads the converter field directly instead of through a local alias. It is
            // the same instance either way.
            final List<TagModelPojo> _tmpTags = tagConverter.toTagList(_tmp_3);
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
            final AddressBundleEntity _tmpAddress;
            if ((_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
              _tmpAddress = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.toAddress(_tmp_8);
              final List<SimpleAddress> _tmpFrom;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
              }
              _tmpFrom = __simpleAddressDbConverter_.toAddressList(_tmp_9);
              final List<SimpleAddress> _tmpTo;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfTo);
              }
              _tmpTo = __simpleAddressDbConverter_.toAddressList(_tmp_10);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = __simpleAddressDbConverter_.toAddressList(_tmp_11);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = __simpleAddressDbConverter_.toAddressList(_tmp_12);
              _tmpAddress = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
            }
            _item = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddress,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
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
   * Emits, newest first, messages without a message_option row that do not have every bit of
   * includeFlags set. A mask of 0 matches nothing.
   */
  @Override
  public final Flow<List<MessageEntity>> observeByNoFlags(final int includeFlags) {
    // Same anti-join and flag test as observeByFolderTypesExcluding, but with no folder
    // restriction.
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 2;
    _statement.bindLong(_argIndex, includeFlags);
    // Watches both tables, so adding or removing a message_option row makes a message leave or
    // rejoin this list.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        final SimpleAddressDbConverter __simpleAddressDbConverter_ = addressConverter;
        final TagModelDbConverter __tagModelDbConverter = tagConverter;
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
          final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
          final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageEntity _item;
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
            _tmp = _cursor.getInt(_cursorIndexOfSeparately);
            _tmpSeparately = _tmp != 0;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfReplyTo)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
            }
            final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter_.toAddressList(_tmp_1);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfTags);
            }
            final List<TagModelPojo> _tmpTags = __tagModelDbConverter.toTagList(_tmp_3);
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
            final AddressBundleEntity _tmpAddress;
            if ((_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
              _tmpAddress = null;
            } else {
              final SimpleAddress _tmpSender;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfSender)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfSender);
              }
              _tmpSender = SimpleAddressDbConverter.toAddress(_tmp_8);
              final List<SimpleAddress> _tmpFrom;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
              }
              _tmpFrom = __simpleAddressDbConverter_.toAddressList(_tmp_9);
              final List<SimpleAddress> _tmpTo;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfTo);
              }
              _tmpTo = __simpleAddressDbConverter_.toAddressList(_tmp_10);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = __simpleAddressDbConverter_.toAddressList(_tmp_11);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = __simpleAddressDbConverter_.toAddressList(_tmp_12);
              _tmpAddress = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
            }
            _item = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddress,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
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
}
