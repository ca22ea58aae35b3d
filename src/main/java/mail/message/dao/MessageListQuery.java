/*
 * Runs a prepared Room query and turns each result row into a MessageEntity, packaged as a
 * Callable so the caller decides where and when it runs. call takes the database and the address
 * and tag converters from the owning MessageDaoImpl, resolves every column index by name once,
 * then walks the cursor, turning NULLs into nulls, 0/1 integers into booleans and serialized text
 * into address and tag objects. The cursor is closed in a finally block even if a conversion
 * throws. The query is released only in finalize, so call can run more than once.
 */
package mail.message.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.AddressBundleEntity;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageListQuery implements Callable<List<MessageEntity>> {
  /**
   * The prepared statement with its bound arguments; kept for this object's lifetime and handed
   * back to Room in finalize.
   */
  public final RoomSQLiteQuery query;

  /**
   * Source of the database handle and of the address and tag converters used while mapping rows.
   */
  public final MessageDaoImpl messageDao;

  public MessageListQuery(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery query) {
    this.messageDao = messageDaoImpl;
    this.query = query;
  }

  @Override
  public List<MessageEntity> call() throws Exception {
    final RoomDatabase __db = messageDao.__db;
    // The address converter is read once into a local and reused for reply-to, from, to, cc and
    // bcc; the sender instead goes through the static stringToAddress.
    final SimpleAddressDbConverter __simpleAddressDbConverter = messageDao.addressConverter;
    final List<MessageEntity> _result;
    // The false argument tells DBUtil not to copy the cursor first, and the null argument means
    // the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      // Each column is found by name, and getColumnIndexOrThrow throws IllegalArgumentException
      // when the result lacks it, so the SQL must return all 27 columns, in any order.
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
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      // Sizing the list to the row count lets every row be added without the list growing.
      _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        final Long _tmpPkey;
        // Nullable columns are tested with isNull first so that a NULL becomes a Java null,
        // whatever getLong or getString would return for it.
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
        // date and flags are primitives in the entity, so they are read directly with no isNull
        // branch.
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _tmpSeparately;
        // Booleans are stored as integers: any non-zero value reads as true, so 1 and 2 both give
        // true and only 0 gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        _tmpSeparately = _tmp != 0;
        final List<SimpleAddress> _tmpReplyTo;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
        }
        // The reply_to text, possibly null, is handed to the converter, so what a null column
        // becomes is decided by stringToList.
        _tmpReplyTo = __simpleAddressDbConverter.stringToList(_tmp_1);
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
        // Tags use the DAO's tag converter rather than the address one, turning the tags text into
        // TagModelPojo objects.
        _tmpTags = messageDao.tagConverter.parseTagModels(_tmp_3);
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
        final AddressBundleEntity _tmpAddresses;
        // the embedded address bundle is null only when all of its columns are null
        final boolean _tmp_8;
        _tmp_8 = _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc);
        // For example, a row with only sm_to set still builds a bundle, and sender, from, cc and
        // bcc are then parsed from null strings.
        if (_tmp_8) {
          _tmpAddresses = null;
        } else {
          final SimpleAddress _tmpSender;
          final String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfSender);
          }
          // The sender is a single address, so it uses the static stringToAddress rather than the
          // list converter.
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_9);
          final List<SimpleAddress> _tmpFrom;
          final String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfFrom)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfFrom);
          }
          _tmpFrom = __simpleAddressDbConverter.stringToList(_tmp_10);
          final List<SimpleAddress> _tmpTo;
          final String _tmp_11;
          if (_cursor.isNull(_cursorIndexOfTo)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getString(_cursorIndexOfTo);
          }
          _tmpTo = __simpleAddressDbConverter.stringToList(_tmp_11);
          final List<SimpleAddress> _tmpCc;
          final String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = __simpleAddressDbConverter.stringToList(_tmp_12);
          final List<SimpleAddress> _tmpBcc;
          final String _tmp_13;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = __simpleAddressDbConverter.stringToList(_tmp_13);
          _tmpAddresses = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
        }
        // Arguments follow the MessageEntity constructor, not the column order: the address bundle
        // comes right after flags and before separately.
        _item = new MessageEntity(_tmpPkey, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags,
            _tmpAddresses, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid,
            _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpNotification,
            _tmpSendTime, _tmpMailTrack, _tmpMailTrackNotice, _tmpNetDiskTrack);
        _result.add(_item);
      }
    } finally {
      // Closing in finally frees the cursor even when a column lookup or a converter throws; a
      // partly filled list is never returned.
      _cursor.close();
    }
    return _result;
  }

  /**
   * Overrides Object.finalize, so the pooled query is released only once this Callable is garbage
   * collected and can no longer run.
   */
  @Override
  public final void finalize() {
    query.release();
  }
}
