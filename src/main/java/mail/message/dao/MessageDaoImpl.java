package mail.message.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.database.entity.TagModelDbConverter;
import app.db.AddressBundleEntity;
import app.db.MinMaxLong;

/**
 * Reads and writes rows of the message table in FMCoreDb. The two converters are instance fields
 * because the static cursor reader below reaches them through the dao argument.
 */
public final class MessageDaoImpl implements MessageDao {
  /**
   * Turns the stored text of reply_to, sm_from, sm_to, cc and bcc into address lists. The single
   * sender column goes through the static stringToAddress instead.
   */
  public final SimpleAddressDbConverter addressConverter = new SimpleAddressDbConverter();

  public final TagModelDbConverter tagConverter = new TagModelDbConverter();

  public final RoomDatabase __db;

  public final InsertAdapter __insertionAdapterOfInsertAdapter;

  public final UpdateAdapter __updateAdapterOfUpdateAdapter;

  public final FirstMessageStatement __preparedStmtOfFirstMessageStatement;

  public final SecondMessageStatement __preparedStmtOfSecondMessageStatement;

  public final DeletionAdapter __preparedStmtOfDeletionAdapter;

  public final FourthMessageStatement __preparedStmtOfFourthMessageStatement;

  public final FifthMessageStatement __preparedStmtOfFifthMessageStatement;

  public final SixthMessageStatement __preparedStmtOfSixthMessageStatement;

  public final SeventhMessageStatement __preparedStmtOfSeventhMessageStatement;

  public final EighthMessageStatement __preparedStmtOfEighthMessageStatement;

  /**
   * Each statement holder is built once over the same database and reused through acquire and
   * release. Nothing is prepared per call.
   */
  public MessageDaoImpl(FMCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfInsertAdapter = new InsertAdapter(this, __db);
    this.__updateAdapterOfUpdateAdapter = new UpdateAdapter(this, __db);
    this.__preparedStmtOfFirstMessageStatement = new FirstMessageStatement(__db);
    this.__preparedStmtOfSecondMessageStatement = new SecondMessageStatement(__db);
    this.__preparedStmtOfDeletionAdapter = new DeletionAdapter(__db);
    this.__preparedStmtOfFourthMessageStatement = new FourthMessageStatement(__db);
    this.__preparedStmtOfFifthMessageStatement = new FifthMessageStatement(__db);
    this.__preparedStmtOfSixthMessageStatement = new SixthMessageStatement(__db);
    this.__preparedStmtOfSeventhMessageStatement = new SeventhMessageStatement(__db);
    this.__preparedStmtOfEighthMessageStatement = new EighthMessageStatement(__db);
  }

  @Override
  public int updateNotification(final String messageUuid, final boolean notification) {
    // This is a blocking call, so Room rejects it when it runs inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The acquired statement is shared. The finally block must release it, after endTransaction,
    // so the next caller can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletionAdapter.acquire();
    int _argIndex = 1;
    // The notification flag is bound twice, at positions 1 and 3, with the uuid between them. The
    // statement's placeholders must keep exactly this order, or values land in the wrong slots.
    final int _tmp = notification ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null uuid is bound as SQL NULL rather than throwing.
    if (messageUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageUuid);
    }
    _argIndex = 3;
    final int _tmp_1 = notification ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the change back.
    __db.beginTransaction();
    try {
      // This is the number of rows changed, 0 when nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletionAdapter.release(_stmt);
    }
  }

  // Columns missing from the cursor fall back to null, 0 or false.
  public static MessageEntity __entityCursorConverter_ComSinaMailFmcoreDatabaseEntityMessageEntity(
      final MessageDaoImpl dao, @NonNull final Cursor cursor) {
    // getColumnIndex returns -1 for an absent column, so this reader also accepts queries that
    // select only some columns.
    final int _cursorIndexOfPkey = cursor.getColumnIndex("_id");
    final int _cursorIndexOfUuid = cursor.getColumnIndex("uuid");
    final int _cursorIndexOfUid = cursor.getColumnIndex("mid");
    final int _cursorIndexOfSubject = cursor.getColumnIndex("subject");
    final int _cursorIndexOfSketch = cursor.getColumnIndex("sketch");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfFlags = cursor.getColumnIndex("flags");
    final int _cursorIndexOfSeparately = cursor.getColumnIndex("separately");
    final int _cursorIndexOfReplyTo = cursor.getColumnIndex("reply_to");
    final int _cursorIndexOfDetailLoaded = cursor.getColumnIndex("detail_loaded");
    final int _cursorIndexOfAccountUuid = cursor.getColumnIndex("account");
    final int _cursorIndexOfFolderUuid = cursor.getColumnIndex("folder_uuid");
    final int _cursorIndexOfFolderStandardType = cursor.getColumnIndex("folder_standard_type");
    final int _cursorIndexOfFid = cursor.getColumnIndex("fid");
    final int _cursorIndexOfImapFolderPath = cursor.getColumnIndex("imap_folder_path");
    final int _cursorIndexOfImapUid = cursor.getColumnIndex("imap_uid");
    final int _cursorIndexOfTags = cursor.getColumnIndex("tags");
    final int _cursorIndexOfNotification = cursor.getColumnIndex("notification");
    final int _cursorIndexOfSendTime = cursor.getColumnIndex("sendTime");
    final int _cursorIndexOfTrack = cursor.getColumnIndex("mailTrack");
    final int _cursorIndexOfTrackNotice = cursor.getColumnIndex("mailTrackNotice");
    final int _cursorIndexOfNetDiskTrack = cursor.getColumnIndex("netDiskTrack");
    final int _cursorIndexOfSender = cursor.getColumnIndex("sender");
    final int _cursorIndexOfFrom = cursor.getColumnIndex("sm_from");
    final int _cursorIndexOfTo = cursor.getColumnIndex("sm_to");
    final int _cursorIndexOfCc = cursor.getColumnIndex("cc");
    final int _cursorIndexOfBcc = cursor.getColumnIndex("bcc");
    final java.lang.Long pkey;
    if (_cursorIndexOfPkey != -1) {
      if (cursor.isNull(_cursorIndexOfPkey)) {
        pkey = null;
      } else {
        pkey = cursor.getLong(_cursorIndexOfPkey);
      }
    } else {
      pkey = null;
    }
    final java.lang.String uuid;
    if (_cursorIndexOfUuid != -1) {
      if (cursor.isNull(_cursorIndexOfUuid)) {
        uuid = null;
      } else {
        uuid = cursor.getString(_cursorIndexOfUuid);
      }
    } else {
      uuid = null;
    }
    final java.lang.String mid;
    if (_cursorIndexOfUid != -1) {
      if (cursor.isNull(_cursorIndexOfUid)) {
        mid = null;
      } else {
        mid = cursor.getString(_cursorIndexOfUid);
      }
    } else {
      mid = null;
    }
    final java.lang.String subject;
    if (_cursorIndexOfSubject != -1) {
      if (cursor.isNull(_cursorIndexOfSubject)) {
        subject = null;
      } else {
        subject = cursor.getString(_cursorIndexOfSubject);
      }
    } else {
      subject = null;
    }
    final java.lang.String sketch;
    if (_cursorIndexOfSketch != -1) {
      if (cursor.isNull(_cursorIndexOfSketch)) {
        sketch = null;
      } else {
        sketch = cursor.getString(_cursorIndexOfSketch);
      }
    } else {
      sketch = null;
    }
    // date, flags, fid, imap_uid and sendTime have no isNull check. A SQL NULL there yields
    // whatever Cursor.getLong or getInt returns for NULL.
    final long date;
    if (_cursorIndexOfDate != -1) {
      date = cursor.getLong(_cursorIndexOfDate);
    } else {
      date = 0;
    }
    final int flags;
    if (_cursorIndexOfFlags != -1) {
      flags = cursor.getInt(_cursorIndexOfFlags);
    } else {
      flags = 0;
    }
    final boolean separately;
    if (_cursorIndexOfSeparately != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfSeparately);
      separately = _tmp != 0;
    } else {
      separately = false;
    }
    final java.util.List<com.sina.mail.core.SimpleAddress> replyTo;
    // An absent reply_to column gives a null list without calling the converter. A present column
    // holding NULL still passes null into stringToAddressList, so that result depends on the
    // converter.
    if (_cursorIndexOfReplyTo == -1) {
      replyTo = null;
    } else {
      final java.lang.String _tmp_1 = cursor.isNull(_cursorIndexOfReplyTo) ? null : cursor.getString(_cursorIndexOfReplyTo);
      replyTo = dao.addressConverter.stringToAddressList(_tmp_1);
    }
    final boolean detailLoaded;
    if (_cursorIndexOfDetailLoaded != -1) {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(_cursorIndexOfDetailLoaded);
      detailLoaded = _tmp_2 != 0;
    } else {
      detailLoaded = false;
    }
    final java.lang.String accountUuid;
    if (_cursorIndexOfAccountUuid != -1) {
      if (cursor.isNull(_cursorIndexOfAccountUuid)) {
        accountUuid = null;
      } else {
        accountUuid = cursor.getString(_cursorIndexOfAccountUuid);
      }
    } else {
      accountUuid = null;
    }
    final java.lang.String folderUuid;
    if (_cursorIndexOfFolderUuid != -1) {
      if (cursor.isNull(_cursorIndexOfFolderUuid)) {
        folderUuid = null;
      } else {
        folderUuid = cursor.getString(_cursorIndexOfFolderUuid);
      }
    } else {
      folderUuid = null;
    }
    final java.lang.String folderStandardType;
    if (_cursorIndexOfFolderStandardType != -1) {
      if (cursor.isNull(_cursorIndexOfFolderStandardType)) {
        folderStandardType = null;
      } else {
        folderStandardType = cursor.getString(_cursorIndexOfFolderStandardType);
      }
    } else {
      folderStandardType = null;
    }
    final int fid;
    if (_cursorIndexOfFid != -1) {
      fid = cursor.getInt(_cursorIndexOfFid);
    } else {
      fid = 0;
    }
    final java.lang.String imapFolderPath;
    if (_cursorIndexOfImapFolderPath != -1) {
      if (cursor.isNull(_cursorIndexOfImapFolderPath)) {
        imapFolderPath = null;
      } else {
        imapFolderPath = cursor.getString(_cursorIndexOfImapFolderPath);
      }
    } else {
      imapFolderPath = null;
    }
    final long imapUid;
    if (_cursorIndexOfImapUid != -1) {
      imapUid = cursor.getLong(_cursorIndexOfImapUid);
    } else {
      imapUid = 0;
    }
    final java.util.List<com.sina.mail.fmcore.rest.pojo.TagModelPojo> tags;
    if (_cursorIndexOfTags == -1) {
      tags = null;
    } else {
      final java.lang.String _tmp_3 = cursor.isNull(_cursorIndexOfTags) ? null : cursor.getString(_cursorIndexOfTags);
      tags = dao.tagConverter.stringToTagList(_tmp_3);
    }
    final boolean notification;
    if (_cursorIndexOfNotification != -1) {
      final int _tmp_4;
      _tmp_4 = cursor.getInt(_cursorIndexOfNotification);
      notification = _tmp_4 != 0;
    } else {
      notification = false;
    }
    final long sendTime;
    if (_cursorIndexOfSendTime != -1) {
      sendTime = cursor.getLong(_cursorIndexOfSendTime);
    } else {
      sendTime = 0;
    }
    final boolean track;
    if (_cursorIndexOfTrack != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_cursorIndexOfTrack);
      track = _tmp_5 != 0;
    } else {
      track = false;
    }
    final boolean trackNotice;
    if (_cursorIndexOfTrackNotice != -1) {
      final int _tmp_6;
      _tmp_6 = cursor.getInt(_cursorIndexOfTrackNotice);
      trackNotice = _tmp_6 != 0;
    } else {
      trackNotice = false;
    }
    final boolean netDiskTrack;
    if (_cursorIndexOfNetDiskTrack != -1) {
      final int _tmp_7;
      _tmp_7 = cursor.getInt(_cursorIndexOfNetDiskTrack);
      netDiskTrack = _tmp_7 != 0;
    } else {
      netDiskTrack = false;
    }
    final AddressBundleEntity addresses;
    // addresses is null only when every one of the five address columns is absent or NULL. If any
    // one holds a value, the bundle is built and the other parts are null or converted from NULL.
    if ((_cursorIndexOfSender == -1 || cursor.isNull(_cursorIndexOfSender))
        && (_cursorIndexOfFrom == -1 || cursor.isNull(_cursorIndexOfFrom))
        && (_cursorIndexOfTo == -1 || cursor.isNull(_cursorIndexOfTo))
        && (_cursorIndexOfCc == -1 || cursor.isNull(_cursorIndexOfCc))
        && (_cursorIndexOfBcc == -1 || cursor.isNull(_cursorIndexOfBcc))) {
      addresses = null;
    } else {
      final com.sina.mail.core.SimpleAddress _tmpSender;
      if (_cursorIndexOfSender == -1) {
        _tmpSender = null;
      } else {
        final java.lang.String _tmp_8 = cursor.isNull(_cursorIndexOfSender) ? null : cursor.getString(_cursorIndexOfSender);
        _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpFrom;
      if (_cursorIndexOfFrom == -1) {
        _tmpFrom = null;
      } else {
        final java.lang.String _tmp_9 = cursor.isNull(_cursorIndexOfFrom) ? null : cursor.getString(_cursorIndexOfFrom);
        _tmpFrom = dao.addressConverter.stringToAddressList(_tmp_9);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpTo;
      if (_cursorIndexOfTo == -1) {
        _tmpTo = null;
      } else {
        final java.lang.String _tmp_10 = cursor.isNull(_cursorIndexOfTo) ? null : cursor.getString(_cursorIndexOfTo);
        _tmpTo = dao.addressConverter.stringToAddressList(_tmp_10);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpCc;
      if (_cursorIndexOfCc == -1) {
        _tmpCc = null;
      } else {
        final java.lang.String _tmp_11 = cursor.isNull(_cursorIndexOfCc) ? null : cursor.getString(_cursorIndexOfCc);
        _tmpCc = dao.addressConverter.stringToAddressList(_tmp_11);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpBcc;
      if (_cursorIndexOfBcc == -1) {
        _tmpBcc = null;
      } else {
        final java.lang.String _tmp_12 = cursor.isNull(_cursorIndexOfBcc) ? null : cursor.getString(_cursorIndexOfBcc);
        _tmpBcc = dao.addressConverter.stringToAddressList(_tmp_12);
      }
      addresses = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
    }
    // The argument order follows the MessageEntity constructor, not the column order. addresses
    // comes right after flags.
    final MessageEntity _result = new MessageEntity(pkey,uuid,mid,subject,sketch,date,flags,addresses,separately,replyTo,detailLoaded,accountUuid,folderUuid,folderStandardType,fid,imapFolderPath,imapUid,tags,notification,sendTime,track,trackNotice,netDiskTrack);
    return _result;
  }

  /**
   * Returns the smallest imap_uid among messages with this account and fid, or null when none
   * match. MIN over no rows yields one row holding NULL.
   */
  @Override
  @Nullable
  public Long getMinImapUid(final int fid, final String account) {
    final String _sql = "SELECT MIN(imap_uid) FROM message WHERE account = ? AND fid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null account binds NULL. "account = NULL" is never true in SQL, so a null account always
    // gives a null result.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
   * Looks up one message by account, fid and mid, or returns null when none match.
   */
  @Override
  @Nullable
  public MessageEntity getByAccountFolderAndMid(final int fid, final String account,
      final String mid) {
    // Without ORDER BY, LIMIT 1 returns one arbitrary row when several rows share account, fid and
    // mid.
    final String _sql = "SELECT * FROM message WHERE account=? AND fid = ? AND mid = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fid);
    _argIndex = 3;
    // A null mid binds NULL, and "mid = NULL" matches no row, so the result is null.
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The query is SELECT *, so every column must exist. A missing one throws
      // IllegalArgumentException here, unlike the cursor reader above, which falls back to
      // defaults.
      final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
      final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
      final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
      final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
      final int _cursorIndexOfReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to");
      final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
      final int _cursorIndexOfAccountUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
      final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
      final int _cursorIndexOfFid = CursorUtil.getColumnIndexOrThrow(_cursor, "fid");
      final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
      final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
      final int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
      final int _cursorIndexOfTrackNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
      final int _cursorIndexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
      final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
      final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
      final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
      final MessageEntity _result;
      if(_cursor.moveToFirst()) {
        final java.lang.Long _tmpPkey;
        if (_cursor.isNull(_cursorIndexOfPkey)) {
          _tmpPkey = null;
        } else {
          _tmpPkey = _cursor.getLong(_cursorIndexOfPkey);
        }
        final java.lang.String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final java.lang.String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final java.lang.String _tmpSubject;
        if (_cursor.isNull(_cursorIndexOfSubject)) {
          _tmpSubject = null;
        } else {
          _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        }
        final java.lang.String _tmpSketch;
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
        final java.util.List<com.sina.mail.core.SimpleAddress> _tmpReplyTo;
        final java.lang.String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
        }
        // The converter runs even when reply_to is NULL, with null as its input.
        _tmpReplyTo = addressConverter.stringToAddressList(_tmp_1);
        final boolean _tmpDetailLoaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDetailLoaded);
        _tmpDetailLoaded = _tmp_2 != 0;
        final java.lang.String _tmpAccountUuid;
        if (_cursor.isNull(_cursorIndexOfAccountUuid)) {
          _tmpAccountUuid = null;
        } else {
          _tmpAccountUuid = _cursor.getString(_cursorIndexOfAccountUuid);
        }
        final java.lang.String _tmpFolderUuid;
        if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
          _tmpFolderUuid = null;
        } else {
          _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
        }
        final java.lang.String _tmpFolderStandardType;
        if (_cursor.isNull(_cursorIndexOfFolderStandardType)) {
          _tmpFolderStandardType = null;
        } else {
          _tmpFolderStandardType = _cursor.getString(_cursorIndexOfFolderStandardType);
        }
        final int _tmpFid;
        _tmpFid = _cursor.getInt(_cursorIndexOfFid);
        final java.lang.String _tmpImapFolderPath;
        if (_cursor.isNull(_cursorIndexOfImapFolderPath)) {
          _tmpImapFolderPath = null;
        } else {
          _tmpImapFolderPath = _cursor.getString(_cursorIndexOfImapFolderPath);
        }
        final long _tmpImapUid;
        _tmpImapUid = _cursor.getLong(_cursorIndexOfImapUid);
        final java.util.List<com.sina.mail.fmcore.rest.pojo.TagModelPojo> _tmpTags;
        final java.lang.String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTags);
        }
        // As with reply_to, a NULL tags column still goes through stringToTagList.
        _tmpTags = tagConverter.stringToTagList(_tmp_3);
        final boolean _tmpNotification;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfNotification);
        _tmpNotification = _tmp_4 != 0;
        final long _tmpSendTime;
        _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
        final boolean _tmpTrack;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfTrack);
        _tmpTrack = _tmp_5 != 0;
        final boolean _tmpTrackNotice;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTrackNotice);
        _tmpTrackNotice = _tmp_6 != 0;
        final boolean _tmpNetDiskTrack;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfNetDiskTrack);
        _tmpNetDiskTrack = _tmp_7 != 0;
        final AddressBundleEntity _tmpAddresses;
        // This follows the same rule as the cursor reader. addresses is null only when sender,
        // sm_from, sm_to, cc and bcc are all NULL.
        if ((_cursor.isNull(_cursorIndexOfSender)) && (_cursor.isNull(_cursorIndexOfFrom)) && (_cursor.isNull(_cursorIndexOfTo)) && (_cursor.isNull(_cursorIndexOfCc)) && (_cursor.isNull(_cursorIndexOfBcc))) {
          _tmpAddresses = null;
        } else {
          final com.sina.mail.core.SimpleAddress _tmpSender;
          final java.lang.String _tmp_8;
          if (_cursor.isNull(_cursorIndexOfSender)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _cursor.getString(_cursorIndexOfSender);
          }
          // Only sender is a single address. The other four columns are lists.
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpFrom;
          final java.lang.String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfFrom)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
          }
          _tmpFrom = addressConverter.stringToAddressList(_tmp_9);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpTo;
          final java.lang.String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfTo)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfTo);
          }
          _tmpTo = addressConverter.stringToAddressList(_tmp_10);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpCc;
          final java.lang.String _tmp_11;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = addressConverter.stringToAddressList(_tmp_11);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpBcc;
          final java.lang.String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = addressConverter.stringToAddressList(_tmp_12);
          _tmpAddresses = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
        }
        _result = new MessageEntity(_tmpPkey,_tmpUuid,_tmpUid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddresses,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccountUuid,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpTrack,_tmpTrackNotice,_tmpNetDiskTrack);
      } else {
        // No matching row gives null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the lowest and highest imap_uid for this account and fid. For stored uids 5, 9 and 12
   * that is min 5 and max 12.
   */
  @Override
  @Nullable
  public MinMaxLong getUidRange(final int fid, final String account) {
    // Both aggregates are NULL when no row matches. The caller then gets MinMaxLong(null, null),
    // not a null object.
    final String _sql = "SELECT MIN(imap_uid) as min, MAX(imap_uid) as max FROM message WHERE account = ? AND fid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final MinMaxLong _result;
      if (_cursor.moveToFirst()) {
        final java.lang.Long _tmpMin;
        // The values are read by position, 0 for min and 1 for max, following the SELECT order.
        // Reordering the select list swaps them, whatever the aliases say.
        if (_cursor.isNull(0)) {
          _tmpMin = null;
        } else {
          _tmpMin = _cursor.getLong(0);
        }
        final java.lang.Long _tmpMax;
        if (_cursor.isNull(1)) {
          _tmpMax = null;
        } else {
          _tmpMax = _cursor.getLong(1);
        }
        _result = new MinMaxLong(_tmpMin,_tmpMax);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

}
