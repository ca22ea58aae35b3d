/*
 * Reads and writes the message table of a Room SQLite database, turning each row into a
 * MessageEntity. Blocking methods take a pooled RoomSQLiteQuery or a shared prepared statement,
 * bind arguments by position, run it, and give it back in a finally block, and every write runs
 * inside its own database transaction. The observe methods instead hand a Callable to
 * CoroutinesRoom.createFlow, which runs it again whenever a watched table changes, so their query
 * is released only when that Callable is finalized. Many queries left-join message_option and keep
 * only messages that have no option row, while the two option getters return the messages that do
 * have one, together with its option columns. Each mapping to MessageEntity decodes the address
 * and tag text through the converters and builds the address bundle only when at least one of its
 * five columns holds a value.
 */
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
import androidx.room.CoroutinesRoom;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import app.db.UnreadCountInFolder;
import com.sina.mail.core.SimpleAddress;
import com.sina.mail.fmcore.database.entity.MessageWithOptionEntity;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * All fields are final and set once in the constructor. Per-call binding state lives only in an
 * acquired statement, between its acquire and its release, so a call's bound arguments are not
 * kept in any field of this class.
 */
public final class MessageDaoImpl implements MessageDao {
  /**
   * Turns the stored text of reply_to, sm_from, sm_to, cc and bcc into lists of SimpleAddress
   * through stringToList; sender alone goes through the static
   * SimpleAddressDbConverter.stringToAddress and yields a single address. The field is public and
   * final so the static row mapper, which receives the DAO as an argument, can read it. One
   * instance serves every read in this class, the flow Callables included.
   */
  public final SimpleAddressDbConverter addressConverter = new SimpleAddressDbConverter();

  /**
   * Parses the tags column into a list of TagModelPojo through parseTagModels. Every reader passes
   * it the column text, or null when the column is NULL, so this converter, not the DAO, decides
   * what an empty tag list looks like in an entity.
   */
  public final TagModelDbConverter tagConverter = new TagModelDbConverter();

  /**
   * The database every query and statement runs against. The constructor receives an FMCoreDb, but
   * the field is typed RoomDatabase, so only the base Room API is used here: transactions, the
   * suspending-transaction check and query execution through DBUtil.
   */
  public final RoomDatabase __db;
  /**
   * Shared prepared statements, one for each fixed write. A writer calls acquire(), binds by
   * position, executes, and calls release() in finally so the compiled statement goes back for the
   * next caller. The order of the bind calls in each method has to match the placeholder order in
   * that statement's SQL, because binding is by number only and nothing checks which value lands
   * where.
   */
  public final UpdateMessageNotificationStatement __preparedStmtOfUpdateNotification;
  public final UpdateMessageTagsStatement __preparedStmtOfUpdateTags;
  /**
   * Adapter that insert() uses to write one whole MessageEntity and get its row id back.
   */
  public final MessageInsertionAdapter insertionAdapter;
  /**
   * Adapter shared by both update overloads. Its handleMultiple result, the number of rows the
   * updates touched, is what those overloads return to their callers.
   */
  public final MessageUpdateAdapter updateAdapter;
  /**
   * Statement run by deleteByUuid, with the uuid as its only parameter.
   */
  public final MessageDeleteStatement __preparedStmtOfDeleteByUuid;
  public final UpdateMessageDetailLoadedStatement __preparedStmtOfMarkDetailLoaded;
  public final ClearMessageFlagsStatement __preparedStmtOfRemoveFlags;
  public final SetMessageFlagsStatement __preparedStmtOfAddFlags;
  public final UpdateMessageFlagsStatement __preparedStmtOfUpdateFlags;
  /**
   * Batch update adapter used only by updateEntities, which hands it a raw ArrayList. Unlike
   * updateAdapter and insertionAdapter, it is built from the database alone and is not given this
   * DAO.
   */
  public final MessageFlagsUpdateAdapter __updateAdapterOfIdFlagsRow;

  /**
   * Creates every shared statement and adapter once, against the given database. Field
   * initializers run before this constructor body, so addressConverter and tagConverter are
   * already set when the insertion and update adapters receive this DAO as an argument.
   */
  public MessageDaoImpl(FMCoreDb __db) {
    this.__db = __db;
    this.__preparedStmtOfUpdateNotification = new UpdateMessageNotificationStatement(__db);
    this.__preparedStmtOfUpdateTags = new UpdateMessageTagsStatement(__db);
    this.insertionAdapter = new MessageInsertionAdapter(this, __db);
    this.updateAdapter = new MessageUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteByUuid = new MessageDeleteStatement(__db);
    this.__preparedStmtOfMarkDetailLoaded = new UpdateMessageDetailLoadedStatement(__db);
    this.__preparedStmtOfRemoveFlags = new ClearMessageFlagsStatement(__db);
    this.__preparedStmtOfAddFlags = new SetMessageFlagsStatement(__db);
    this.__preparedStmtOfUpdateFlags = new UpdateMessageFlagsStatement(__db);
    this.__updateAdapterOfIdFlagsRow = new MessageFlagsUpdateAdapter(__db);
  }

  /**
   * Sets the notification state of the message with the given uuid and returns the row count
   * reported by executeUpdateDelete, which is 0 when no row changed. Three parameters are bound:
   * the flag, the uuid, then the flag again, so the statement's SQL reads the same value at two
   * placeholders. Reordering these binds would put the uuid where a number is expected and the
   * flag where the uuid belongs.
   */
  @Override
  public int updateNotification(final String messageUuid, final boolean notification) {
    // Fails at once if this thread is inside a suspending Room transaction, because this method
    // blocks and opens its own non-suspending transaction below.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotification.acquire();
    int _argIndex = 1;
    // SQLite has no boolean type, so true binds as 1 and false as 0, the same encoding that every
    // reader in this class undoes with != 0.
    final int _tmp = notification ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // bindString does not take null, so a null uuid has to go through bindNull instead.
    if (messageUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageUuid);
    }
    _argIndex = 3;
    // The second copy of the flag is converted separately but always equals _tmp, so both flag
    // placeholders receive the same number.
    final int _tmp_1 = notification ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    // From here to endTransaction the update is atomic: endTransaction commits only if
    // setTransactionSuccessful was reached, so an exception from executeUpdateDelete rolls the
    // change back. If the caller already has a transaction open, this one nests inside it and its
    // work is committed only with the outer one.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release sits in finally after endTransaction, so the statement goes back for reuse
      // even when the update threw.
      __preparedStmtOfUpdateNotification.release(_stmt);
    }
  }

  // Columns missing from the cursor fall back to null, 0 or false.
  public static MessageEntity __entityCursorConverter_ComSinaMailFmcoreDatabaseEntityMessageEntity(
      final MessageDaoImpl dao, @NonNull final Cursor cursor) {
    // Static mapper that builds a MessageEntity from a cursor whose column set is not fixed:
    // getColumnIndex returns -1 for an absent column instead of throwing, unlike the
    // getColumnIndexOrThrow lookups in the typed queries below. The DAO is passed in only so its
    // converters can be used. Worked case: a cursor holding just uuid and subject yields pkey
    // null, date 0, flags 0, every boolean false, replyTo and tags null, and a null address
    // bundle.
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
    // _id maps to a nullable Long, so a present NULL value and an absent column both give null;
    // only a stored number is read with getLong.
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
    // Once found, the numeric columns get no isNull test; only an absent column falls back to the
    // literal 0 here.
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
    // Stored integers become booleans by != 0, so 1 and any other non-zero value, such as 2, read
    // as true.
    final boolean separately;
    if (_cursorIndexOfSeparately != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfSeparately);
      separately = _tmp != 0;
    } else {
      separately = false;
    }
    final java.util.List<com.sina.mail.core.SimpleAddress> replyTo;
    // Two different null paths meet here: an absent reply_to column sets null directly, while a
    // present column holding NULL passes null into stringToList, so in that case the entity
    // receives whatever the converter returns for null input.
    if (_cursorIndexOfReplyTo == -1) {
      replyTo = null;
    } else {
      final java.lang.String _tmp_1 = cursor.isNull(_cursorIndexOfReplyTo) ? null : cursor.getString(_cursorIndexOfReplyTo);
      replyTo = dao.addressConverter.stringToList(_tmp_1);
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
    // Same split as for reply_to: parseTagModels is skipped only when the tags column is absent,
    // and otherwise it receives the stored text or null.
    final java.util.List<com.sina.mail.fmcore.rest.pojo.TagModelPojo> tags;
    if (_cursorIndexOfTags == -1) {
      tags = null;
    } else {
      final java.lang.String _tmp_3 = cursor.isNull(_cursorIndexOfTags) ? null : cursor.getString(_cursorIndexOfTags);
      tags = dao.tagConverter.parseTagModels(_tmp_3);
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
    // An address column counts as empty when it is absent or NULL, and the bundle is null only
    // when all five are empty. Example: sm_to holds a value and the other four are NULL, so a
    // bundle is still built, and its sender, from, cc and bcc come from converters given null
    // input.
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
        // sender is one address, decoded by the static stringToAddress, while the four other
        // address columns decode to lists through the instance converter.
        final java.lang.String _tmp_8 = cursor.isNull(_cursorIndexOfSender) ? null : cursor.getString(_cursorIndexOfSender);
        _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpFrom;
      if (_cursorIndexOfFrom == -1) {
        _tmpFrom = null;
      } else {
        final java.lang.String _tmp_9 = cursor.isNull(_cursorIndexOfFrom) ? null : cursor.getString(_cursorIndexOfFrom);
        _tmpFrom = dao.addressConverter.stringToList(_tmp_9);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpTo;
      if (_cursorIndexOfTo == -1) {
        _tmpTo = null;
      } else {
        final java.lang.String _tmp_10 = cursor.isNull(_cursorIndexOfTo) ? null : cursor.getString(_cursorIndexOfTo);
        _tmpTo = dao.addressConverter.stringToList(_tmp_10);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpCc;
      if (_cursorIndexOfCc == -1) {
        _tmpCc = null;
      } else {
        final java.lang.String _tmp_11 = cursor.isNull(_cursorIndexOfCc) ? null : cursor.getString(_cursorIndexOfCc);
        _tmpCc = dao.addressConverter.stringToList(_tmp_11);
      }
      final java.util.List<com.sina.mail.core.SimpleAddress> _tmpBcc;
      if (_cursorIndexOfBcc == -1) {
        _tmpBcc = null;
      } else {
        final java.lang.String _tmp_12 = cursor.isNull(_cursorIndexOfBcc) ? null : cursor.getString(_cursorIndexOfBcc);
        _tmpBcc = dao.addressConverter.stringToList(_tmp_12);
      }
      // AddressBundleEntity takes sender, from, to, cc and bcc in that order, which follows the
      // variable names rather than the column names sm_from and sm_to.
      addresses = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
    }
    // Positional constructor: addresses goes eighth, right after flags, although its columns come
    // last in the cursor, and replyTo follows separately. A new column has to be added at the same
    // position here and in every other MessageEntity construction in this class, or values shift
    // into the wrong fields.
    final MessageEntity _result = new MessageEntity(pkey,uuid,mid,subject,sketch,date,flags,addresses,separately,replyTo,detailLoaded,accountUuid,folderUuid,folderStandardType,fid,imapFolderPath,imapUid,tags,notification,sendTime,track,trackNotice,netDiskTrack);
    return _result;
  }

  /**
   * Returns the smallest imap_uid stored for one account and fid. Example: rows with imap_uid 40,
   * 12 and 97 give 12. MIN without GROUP BY always yields exactly one row, which holds NULL when
   * nothing matches, so a folder with no stored messages returns null through the isNull branch
   * below.
   */
  @Override
  @Nullable
  public Long getMinImapUid(final int fid, final String account) {
    // account binds to parameter 1 and fid to parameter 2, although the method takes fid first;
    // keep that mapping when editing the binds.
    final String _sql = "SELECT MIN(imap_uid) FROM message WHERE account = ? AND fid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null account is bound as NULL, and account = NULL is never true in SQL, so the method then
    // matches no rows and returns null.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, fid);
    // The check comes after binding but before the database is touched, which is the point where
    // this method would start to block.
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed. The cursor is closed and the pooled query released in
    // finally, in that order, whether the read succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // moveToFirst fails only for an empty cursor; the aggregate normally returns its one row, so
      // the NULL test below is what handles the case where no message matches.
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
   * Fetches one full message by account, fid and mid, or null when nothing matches. It reads
   * message directly with no message_option join, so a message that has a pending option row is
   * returned too. LIMIT 1 comes without ORDER BY, so if several rows share these three keys, which
   * one comes back is left to SQLite.
   */
  @Override
  @Nullable
  public MessageEntity getByAccountFolderAndMid(final int fid, final String account,
      final String mid) {
    // Parameters: 1 is account, 2 is fid, 3 is mid. A null string gets bindNull, which makes its
    // equality test false and the result null.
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
    if (mid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if any of the 27 mapped columns is
      // missing from SELECT *, so a table lacking one of them fails here instead of quietly
      // defaulting the way the static mapper does.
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
      // Single-row path: moveToFirst is false on an empty cursor, and that becomes the null result
      // in the else branch.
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
        // date, flags, fid, imap_uid and sendTime are primitives read without an isNull check,
        // unlike the string and Long columns around them.
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        final boolean _tmpSeparately;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
        // Integer column to boolean by != 0; detail_loaded, notification and the three track
        // columns follow the same rule further down.
        _tmpSeparately = _tmp != 0;
        final java.util.List<com.sina.mail.core.SimpleAddress> _tmpReplyTo;
        final java.lang.String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
        }
        // stringToList is called even for a NULL column, with null as its input, so the entity
        // holds the converter's result for that case rather than a plain null set here.
        _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
        _tmpTags = tagConverter.parseTagModels(_tmp_3);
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
        // The bundle stays null only if sender, sm_from, sm_to, cc and bcc are all NULL; one
        // non-NULL column is enough to build it, with null passed into the converters for the
        // rest.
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
          _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpFrom;
          final java.lang.String _tmp_9;
          if (_cursor.isNull(_cursorIndexOfFrom)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
          }
          _tmpFrom = addressConverter.stringToList(_tmp_9);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpTo;
          final java.lang.String _tmp_10;
          if (_cursor.isNull(_cursorIndexOfTo)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_cursorIndexOfTo);
          }
          _tmpTo = addressConverter.stringToList(_tmp_10);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpCc;
          final java.lang.String _tmp_11;
          if (_cursor.isNull(_cursorIndexOfCc)) {
            _tmp_11 = null;
          } else {
            _tmp_11 = _cursor.getString(_cursorIndexOfCc);
          }
          _tmpCc = addressConverter.stringToList(_tmp_11);
          final java.util.List<com.sina.mail.core.SimpleAddress> _tmpBcc;
          final java.lang.String _tmp_12;
          if (_cursor.isNull(_cursorIndexOfBcc)) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
          }
          _tmpBcc = addressConverter.stringToList(_tmp_12);
          _tmpAddresses = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
        }
        _result = new MessageEntity(_tmpPkey,_tmpUuid,_tmpUid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddresses,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccountUuid,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpTrack,_tmpTrackNotice,_tmpNetDiskTrack);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, so the pooled statement goes back only
      // once nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the lowest and highest imap_uid for one account and fid in a single pass. Example:
   * uids 3, 8 and 21 give MinMaxLong(3, 21). With no matching rows the aggregate still returns one
   * row of two NULLs, so the result is MinMaxLong(null, null) rather than null; a null result
   * needs a cursor with no row at all.
   */
  @Override
  @Nullable
  public MinMaxLong getUidRange(final int fid, final String account) {
    // The aliases min and max are not used when reading: the values come from columns 0 and 1 by
    // position, so the SELECT has to keep MIN before MAX.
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
        // Both ends are nullable Longs, and they are NULL together or set together, because MIN
        // and MAX run over the same set of rows.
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


    /**
     * Loads the full messages of one account and fid whose imap_uid is in uidList, with the IN
     * list built at call time, one placeholder per element. Example: uidList [7, 9, 11] gives the
     * SQL tail imap_uid IN (?,?,?) and 5 arguments in all, account at 1, fid at 2 and the uids at
     * 3, 4 and 5. Uids with no stored row are simply absent from the result, and the order is
     * SQLite's since there is no ORDER BY.
     */
    @Override
    public final ArrayList<MessageEntity> getByUidList(final int fid, final String account,
                                                 final List<Long> uidList) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM message WHERE account = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND fid = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND imap_uid IN (");
        // The size is read once and used both for the placeholders and for the argument count; the
        // loop below binds one value per element, so uidList must not change while this method
        // runs.
        final int _inputSize = uidList.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Two fixed parameters, account and fid, come before the list, hence 2 plus the list size.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, fid);
        // List values start at parameter 3, and _argIndex moves up by one per element.
        _argIndex = 3;
        for (Long _item : uidList) {
            // A null element binds NULL, which never equals any imap_uid inside IN, so it matches
            // nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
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
            final int _cursorIndexOfSmFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
            final int _cursorIndexOfSmTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            // The list is sized from getCount, the exact row count, so adding one entity per row
            // never grows the array.
            final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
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
                final List<SimpleAddress> _tmpReplyTo;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                }
                _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
                _tmpTags = tagConverter.parseTagModels(_tmp_3);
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
                final AddressBundleEntity _tmpAddressBundleEntity;
                if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSmFrom) && _cursor.isNull(_cursorIndexOfSmTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
                    _tmpAddressBundleEntity = null;
                } else {
                    final SimpleAddress _tmpSender;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfSender)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                    }
                    _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                    final List<SimpleAddress> _tmpSmFrom;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfSmFrom)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfSmFrom);
                    }
                    _tmpSmFrom = addressConverter.stringToList(_tmp_9);
                    final List<SimpleAddress> _tmpSmTo;
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfSmTo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfSmTo);
                    }
                    _tmpSmTo = addressConverter.stringToList(_tmp_10);
                    final List<SimpleAddress> _tmpCc;
                    final String _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfCc)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                    }
                    _tmpCc = addressConverter.stringToList(_tmp_11);
                    final List<SimpleAddress> _tmpBcc;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfBcc)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                    }
                    _tmpBcc = addressConverter.stringToList(_tmp_12);
                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpSmFrom, _tmpSmTo, _tmpCc, _tmpBcc);
                }
                // One entity per row, added in cursor order.
                _item = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpNotification, _tmpSendTime, _tmpMailTrack, _tmpMailTrackNotice, _tmpNetDiskTrack);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Runs UpdateMessageTagsStatement and returns the row count reported by executeUpdateDelete.
     * Both strings go straight to bindString without a null branch, unlike the other writers here,
     * so tags and folderUuid must both be non-null for the bind to succeed.
     */
    @Override
    public final int updateTags(final String tags, final String folderUuid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTags.acquire();
        int _argIndex = 1;
        // tags fills both parameter 1 and parameter 3 of the statement, with the message's uuid at 2.
        // Changing the statement's parameter order means changing these three bindings together.
        _stmt.bindString(_argIndex, tags);
        _argIndex = 2;
        _stmt.bindString(_argIndex, folderUuid);
        _argIndex = 3;
        _stmt.bindString(_argIndex, tags);
        // Its own transaction, as in the other writers: a failed executeUpdateDelete leaves the
        // table unchanged, and release in finally returns the statement either way.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTags.release(_stmt);
        }
    }

    /**
     * Looks up only the _id of the message with the given account, fid and mid, or null when none
     * exists. It uses the same keys and binding order as getByAccountFolderAndMid but reads a
     * single column, so no entity is built and no converter runs.
     */
    @Override
    public final Long getIdByMid(final int fid, final String account, final String mid) {
        final String _sql = "SELECT _id FROM message WHERE account = ? AND fid = ? AND mid = ? LIMIT 1";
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
        if (mid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, mid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final Long _result;
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                // Returns null both for no row and for a row whose _id is NULL, and the caller
                // cannot tell those two apart.
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(0);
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

    /**
     * Lists the imap_uid values of one account and fid that lie between lower and upper, both ends
     * included, largest first. Example: stored uids 5, 10, 15, 20 and 25 with lower 10 and upper
     * 20 give [20, 15, 10]; lower greater than upper gives an empty list. Unlike most getters
     * here, it takes account before fid.
     */
    @Override
    public final ArrayList<Long> getUidsInRange(final String account, final int fid, final long lower,
            final long upper) {
        // Binding order is account, fid, lower, upper; >= and <= make both bounds inclusive.
        final String _sql = "SELECT imap_uid FROM message WHERE account = ? AND fid = ? AND imap_uid >= ? AND imap_uid <= ? ORDER BY imap_uid DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, fid);
        _argIndex = 3;
        _statement.bindLong(_argIndex, lower);
        _argIndex = 4;
        _statement.bindLong(_argIndex, upper);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Elements are nullable Longs: a NULL imap_uid would be added as null, not skipped.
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
     * Returns every message of one account and fid, with no ordering and no message_option filter,
     * so messages that have a pending option row are included, unlike in the observe queries.
     */
    @Override
    public final ArrayList<MessageEntity> getByAccountAndFolder(final int fid, final String account) {
        final String _sql = "SELECT * FROM message WHERE account = ? AND fid = ?";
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
            final int _cursorIndexOfSmFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
            final int _cursorIndexOfSmTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            // Each row is mapped exactly as in getByUidList; only the WHERE clause differs.
            final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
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
                final List<SimpleAddress> _tmpReplyTo;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                }
                _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
                _tmpTags = tagConverter.parseTagModels(_tmp_3);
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
                final AddressBundleEntity _tmpAddressBundleEntity;
                if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSmFrom) && _cursor.isNull(_cursorIndexOfSmTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
                    _tmpAddressBundleEntity = null;
                } else {
                    final SimpleAddress _tmpSender;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfSender)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                    }
                    _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                    final List<SimpleAddress> _tmpSmFrom;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfSmFrom)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfSmFrom);
                    }
                    _tmpSmFrom = addressConverter.stringToList(_tmp_9);
                    final List<SimpleAddress> _tmpSmTo;
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfSmTo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfSmTo);
                    }
                    _tmpSmTo = addressConverter.stringToList(_tmp_10);
                    final List<SimpleAddress> _tmpCc;
                    final String _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfCc)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                    }
                    _tmpCc = addressConverter.stringToList(_tmp_11);
                    final List<SimpleAddress> _tmpBcc;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfBcc)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                    }
                    _tmpBcc = addressConverter.stringToList(_tmp_12);
                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpSmFrom, _tmpSmTo, _tmpCc, _tmpBcc);
                }
                _item = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpNotification, _tmpSendTime, _tmpMailTrack, _tmpMailTrackNotice, _tmpNetDiskTrack);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Finds a message by uuid, or returns null if there is none. This plain SELECT does not
     * exclude messages with a message_option row, while observeByUuid does, so for the same uuid
     * the two can give different answers.
     */
    @Override
    public final MessageEntity getByUuid(String uuid)
    {
        final String _sql = "SELECT * FROM message WHERE uuid = ? LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uuid binds NULL, uuid = NULL matches nothing, and the method returns null.
        if (uuid == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, uuid);
        __db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
            final MessageEntity _result;
            // At most one row because of LIMIT 1; an empty cursor gives null.
            if (_cursor.moveToFirst()) {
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
                _tmp = _cursor.getInt(_cursorIndexOfSeparately);
                _tmpSeparately = _tmp != 0;
                final List<SimpleAddress> _tmpReplyTo;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                }
                _tmpReplyTo = this.addressConverter.stringToList(_tmp_1);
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
                _tmpTags = this.tagConverter.parseTagModels(_tmp_3);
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
                final AddressBundleEntity _tmpRecipients;
                // The embedded recipients are null only when all of their columns are null
                final boolean _tmpIsNull_recipients = _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc);
                if (_tmpIsNull_recipients) {
                    _tmpRecipients = null;
                } else {
                    final SimpleAddress _tmpSender;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfSender)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                    }
                    _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                    final List<SimpleAddress> _tmpFrom;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfFrom)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
                    }
                    _tmpFrom = this.addressConverter.stringToList(_tmp_9);
                    final List<SimpleAddress> _tmpTo;
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfTo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfTo);
                    }
                    _tmpTo = this.addressConverter.stringToList(_tmp_10);
                    final List<SimpleAddress> _tmpCc;
                    final String _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfCc)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                    }
                    _tmpCc = this.addressConverter.stringToList(_tmp_11);
                    final List<SimpleAddress> _tmpBcc;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfBcc)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                    }
                    _tmpBcc = this.addressConverter.stringToList(_tmp_12);
                    _tmpRecipients = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
                }
                _result = new MessageEntity(_tmpPkey,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpRecipients,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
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
     * Runs MessageDeleteStatement with the uuid and returns the count reported by
     * executeUpdateDelete. It follows the same acquire, bind, transaction and release pattern as
     * the other writers, with a null uuid bound through bindNull.
     */
    @Override
    public final int deleteByUuid(String uuid)
    {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUuid.acquire();
        int _argIndex = 1;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        // The transaction keeps the delete atomic, and the release in finally runs even if the
        // delete throws.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByUuid.release(_stmt);
        }
    }

    /**
     * Returns a Flow over a query supplied by the caller, with rows mapped by MessageSimpleQuery,
     * which is built from this DAO and that query. Only the message table is listed for
     * invalidation, so a change to any other table named in the raw SQL does not make the flow
     * query again. The Flow is untyped here; its elements are whatever MessageSimpleQuery returns.
     */
    @Override
    public final Flow observeRaw(SimpleSQLiteQuery query)
    {
        // The false argument means each re-query runs without being wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message"}, new MessageSimpleQuery(this, query));
    }

    /**
     * Streams, for each inbox folder, the number of messages without a message_option row whose
     * flags have the bit of value 1 clear. Example: a folder with rows whose flags are 0, 1, 2 and
     * 3 counts only the rows with 0 and 2, because 0&1 and 2&1 are 0, giving 2. A folder with no
     * such rows produces no element at all rather than a count of 0.
     */
    @Override
    public final Flow<List<UnreadCountInFolder>> observeUnreadCounts()
    {
        // LEFT JOIN together with o.message_uuid IS null keeps only messages that have no option
        // row. Rows are grouped by folder_uuid, and folder_standard_type is the same within every
        // group because the WHERE fixes it.
        final String _sql = "SELECT m.folder_uuid,m.folder_standard_type, COUNT(*) as unread_count FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type = \"inbox\" AND m.flags&1 != 1 GROUP BY folder_uuid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // message_option is watched as well as message, because adding or removing an option row
        // changes which messages the anti-join counts.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message",
                "message_option"}, new Callable<List<UnreadCountInFolder>>() {
            @Override
            public List<UnreadCountInFolder> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Columns are read by fixed position, 0 to 2, following the SELECT list order
                    // folder_uuid, folder_standard_type, unread_count; reordering the SELECT means
                    // changing these indices too.
                    final int _cursorIndexOfFolderUuid = 0;
                    final int _cursorIndexOfFolderStandardType = 1;
                    final int _cursorIndexOfUnreadCount = 2;
                    // The list is sized to the number of folder rows returned.
                    final List<UnreadCountInFolder> _result = new ArrayList<UnreadCountInFolder>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final UnreadCountInFolder _item;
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
                        final int _tmpUnreadCount;
                        // COUNT(*) is never NULL, so the count is read without an isNull test.
                        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                        _item = new UnreadCountInFolder(_tmpFolderUuid,_tmpFolderStandardType,_tmpUnreadCount);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query has to stay bound for as long as the flow may call call() again, so
            // it is released only when this Callable is garbage-collected, not after each run.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Streams the messages of one account, without a message_option row, whose sender or sm_from
     * text contains from and whose sm_to, cc or bcc text contains to; both parts must match.
     * Example: from ann and to bob match a row whose sm_from text contains ann and whose cc text
     * contains bob. account is bound with bindString and no null branch, so it must not be null.
     */
    @Override
    public final Flow<List<MessageEntity>> observeByFromAndTo(String account, String from, String to)
    {
        // Each '%' || ? || '%' wraps an argument into a substring pattern. LIKE in SQLite ignores
        // ASCII case by default, and a % or _ inside the argument also acts as a wildcard. If from
        // or to is null the concatenation is NULL, those LIKE tests are never true, and the flow
        // emits empty lists.
        final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.account = ? AND (m.sender LIKE '%' || ? || '%' OR m.sm_from LIKE '%' || ? || '%') AND (m.sm_to LIKE '%' || ? || '%' OR m.cc LIKE '%' || ? || '%' OR m.bcc LIKE '%' || ? || '%')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindString(_argIndex, account);
        _argIndex = 2;
        // from fills parameters 2 and 3, one for each LIKE on sender and sm_from.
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
        // to fills parameters 4, 5 and 6, for sm_to, cc and bcc in that order.
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 5;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        _argIndex = 6;
        if (to == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, to);
        }
        // The flow re-queries when either message or message_option changes, since both decide the
        // result.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message",
                "message_option"}, new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() throws Exception {
                // Runs on every emission; the cursor is closed each time, while the statement
                // stays acquired.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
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
                    // Sized from getCount so the list fills without resizing.
                    final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MessageEntity _item;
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
                        _tmp = _cursor.getInt(_cursorIndexOfSeparately);
                        _tmpSeparately = _tmp != 0;
                        final List<SimpleAddress> _tmpReplyTo;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                        }
                        _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
                        _tmpTags = tagConverter.parseTagModels(_tmp_3);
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
                        final AddressBundleEntity _tmpRecipients;
                        // The embedded recipients are null only when all of their columns are null
                        final boolean _tmpIsNull_recipients = _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc);
                        if (_tmpIsNull_recipients) {
                            _tmpRecipients = null;
                        } else {
                            final SimpleAddress _tmpSender;
                            final String _tmp_8;
                            if (_cursor.isNull(_cursorIndexOfSender)) {
                                _tmp_8 = null;
                            } else {
                                _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                            }
                            _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                            final List<SimpleAddress> _tmpFrom;
                            final String _tmp_9;
                            if (_cursor.isNull(_cursorIndexOfFrom)) {
                                _tmp_9 = null;
                            } else {
                                _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
                            }
                            _tmpFrom = addressConverter.stringToList(_tmp_9);
                            final List<SimpleAddress> _tmpTo;
                            final String _tmp_10;
                            if (_cursor.isNull(_cursorIndexOfTo)) {
                                _tmp_10 = null;
                            } else {
                                _tmp_10 = _cursor.getString(_cursorIndexOfTo);
                            }
                            _tmpTo = addressConverter.stringToList(_tmp_10);
                            final List<SimpleAddress> _tmpCc;
                            final String _tmp_11;
                            if (_cursor.isNull(_cursorIndexOfCc)) {
                                _tmp_11 = null;
                            } else {
                                _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                            }
                            _tmpCc = addressConverter.stringToList(_tmp_11);
                            final List<SimpleAddress> _tmpBcc;
                            final String _tmp_12;
                            if (_cursor.isNull(_cursorIndexOfBcc)) {
                                _tmp_12 = null;
                            } else {
                                _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                            }
                            _tmpBcc = addressConverter.stringToList(_tmp_12);
                            _tmpRecipients = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
                        }
                        _item = new MessageEntity(_tmpPkey,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpRecipients,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Deferred release, for the same reason as in observeUnreadCounts.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Streams, newest date first, the messages of one folder without a message_option row whose
     * flags contain every bit of the mask. Example: mask 5 keeps a row with flags 7, since 7&5 is
     * 5, and drops one with flags 4, since 4&5 is 4. A mask of 0 keeps every row of the folder.
     */
    @Override
    public final Flow observeByFolderAndFlags(int flags, String folderUuid)
    {
        // m.flags&? = ? is the all-bits test, and it works only because the same mask is bound to
        // both placeholders.
        final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? = ? ORDER BY m.date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (folderUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderUuid);
        }
        _argIndex = 2;
        // flags goes to parameters 2 and 3, and the two must be equal for the test to mean all
        // bits set.
        _statement.bindLong(_argIndex, flags);
        _argIndex = 3;
        _statement.bindLong(_argIndex, flags);
        // MessageListCallable receives this DAO and the bound statement and produces the emitted
        // lists.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message",
                "message_option"}, new MessageListCallable(this, _statement));
    }

    /**
     * Writes through UpdateMessageDetailLoadedStatement for one uuid and returns the count from
     * executeUpdateDelete. Every bound value except the uuid is a fixed constant, so each call
     * writes the same thing; a null uuid is bound as NULL.
     */
    @Override
    public final int markDetailLoaded(String uuid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDetailLoaded.acquire();
        // Three parameters in order: 1, the uuid, 1. The positions must match the placeholders of
        // the adapter's SQL; reordering these binds changes which columns get which value.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, 1);
        _argIndex = 2;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, 1);
        // The same commit-or-rollback transaction as the other single-statement writers.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkDetailLoaded.release(_stmt);
        }
    }

    /**
     * Returns every message that has a message_option row, each paired with that row's option,
     * force_delete and target_folder_uuid. The IS NOT null filter keeps only joined rows, so the
     * LEFT JOIN behaves like an inner join, and a message with two option rows appears twice.
     */
    @Override
    public final ArrayList<MessageWithOptionEntity> getOptionMessages() {
        // m.* comes first and the three option columns follow; they are looked up by name below,
        // so their position does not matter.
        final String _sql = "SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS NOT null";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The assertion runs before the query executes, since the read blocks the calling thread.
        __db.assertNotSuspendingTransaction();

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
            final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
            final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            // The three option columns are required as well; if one is absent, lookup throws just
            // as for a message column.
            final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
            final int _cursorIndexOfForceDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "force_delete");
            final int _cursorIndexOfTargetFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_folder_uuid");
            final ArrayList<MessageWithOptionEntity> _result = new ArrayList<MessageWithOptionEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageEntity _item_1;
                // Unlike the address bundle, the whole MessageEntity is null only when all 27
                // message columns are NULL; any single value leads to a full entity.
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfSketch) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfSeparately) && _cursor.isNull(_cursorIndexOfReplyTo) && _cursor.isNull(_cursorIndexOfDetailLoaded) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfFolderUuid) && _cursor.isNull(_cursorIndexOfFolderStandardType) && _cursor.isNull(_cursorIndexOfFid) && _cursor.isNull(_cursorIndexOfImapFolderPath) && _cursor.isNull(_cursorIndexOfImapUid) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfNotification) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfMailTrack) && _cursor.isNull(_cursorIndexOfMailTrackNotice) && _cursor.isNull(_cursorIndexOfNetDiskTrack) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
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
                    final List<SimpleAddress> _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
                    final List<TagModelPojo> _tmpTags = tagConverter.parseTagModels(_tmp_3);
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
                    // The same address rule as elsewhere, written as a negation: the bundle is
                    // built when not all five address columns are NULL.
                    if (!(_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
                        final SimpleAddress _tmpSender;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                        }
                        _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                        final List<SimpleAddress> _tmpSMFrom;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfSMFrom);
                        }
                        _tmpSMFrom = addressConverter.stringToList(_tmp_9);
                        final List<SimpleAddress> _tmpSMTo;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfSMTo)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfSMTo);
                        }
                        _tmpSMTo = addressConverter.stringToList(_tmp_10);
                        final List<SimpleAddress> _tmpCc;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfCc)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                        }
                        _tmpCc = addressConverter.stringToList(_tmp_11);
                        final List<SimpleAddress> _tmpBcc;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfBcc)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                        }
                        _tmpBcc = addressConverter.stringToList(_tmp_12);
                        _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
                    } else {
                        _tmpAddressBundle = null;
                    }
                    _item_1 = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
                } else {
                    _item_1 = null;
                }
                final MessageWithOptionEntity _item;
                final int _tmpOption;
                // option is read as an int and force_delete as an integer flag tested with != 0;
                // target_folder_uuid may be NULL and then stays null.
                _tmpOption = _cursor.getInt(_cursorIndexOfOption);
                final boolean _tmpForceDelete;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfForceDelete);
                _tmpForceDelete = _tmp_13 != 0;
                final String _tmpTargetFolderUuid;
                if (_cursor.isNull(_cursorIndexOfTargetFolderUuid)) {
                    _tmpTargetFolderUuid = null;
                } else {
                    _tmpTargetFolderUuid = _cursor.getString(_cursorIndexOfTargetFolderUuid);
                }
                // MessageWithOptionEntity takes the target folder before forceDelete, the reverse
                // of the SELECT order, so these two arguments have to keep this order.
                _item = new MessageWithOptionEntity(_item_1,_tmpOption,_tmpTargetFolderUuid,_tmpForceDelete);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same result shape as getOptionMessages, limited to option rows whose message_uuid is in
     * messageUuids. Example: [u1, u2] gives IN (?,?) with 2 arguments. A uuid whose message has no
     * option row is left out, because its o.message_uuid is NULL and fails the IN test.
     */
    @Override
    public final ArrayList<MessageWithOptionEntity> getOptionMessagesByUuids(
            ArrayList<String> messageUuids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid in (");
        final int _inputSize = messageUuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // No fixed parameters come before the list, so the count is the list size alone.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Parameters start at 1; a null entry binds NULL and matches nothing.
        for (String _item : messageUuids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();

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
            final int _cursorIndexOfSMFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
            final int _cursorIndexOfSMTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            final int _cursorIndexOfOption = CursorUtil.getColumnIndexOrThrow(_cursor, "option");
            final int _cursorIndexOfForceDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "force_delete");
            final int _cursorIndexOfTargetFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "target_folder_uuid");
            final ArrayList<MessageWithOptionEntity> _result = new ArrayList<MessageWithOptionEntity>(_cursor.getCount());
            // One MessageWithOptionEntity per joined row, in cursor order.
            while(_cursor.moveToNext()) {
                final MessageEntity _item_1;
                if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUuid) && _cursor.isNull(_cursorIndexOfMid) && _cursor.isNull(_cursorIndexOfSubject) && _cursor.isNull(_cursorIndexOfSketch) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfFlags) && _cursor.isNull(_cursorIndexOfSeparately) && _cursor.isNull(_cursorIndexOfReplyTo) && _cursor.isNull(_cursorIndexOfDetailLoaded) && _cursor.isNull(_cursorIndexOfAccount) && _cursor.isNull(_cursorIndexOfFolderUuid) && _cursor.isNull(_cursorIndexOfFolderStandardType) && _cursor.isNull(_cursorIndexOfFid) && _cursor.isNull(_cursorIndexOfImapFolderPath) && _cursor.isNull(_cursorIndexOfImapUid) && _cursor.isNull(_cursorIndexOfTags) && _cursor.isNull(_cursorIndexOfNotification) && _cursor.isNull(_cursorIndexOfSendTime) && _cursor.isNull(_cursorIndexOfMailTrack) && _cursor.isNull(_cursorIndexOfMailTrackNotice) && _cursor.isNull(_cursorIndexOfNetDiskTrack) && _cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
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
                    final List<SimpleAddress> _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
                    final List<TagModelPojo> _tmpTags = tagConverter.parseTagModels(_tmp_3);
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
                    if (!(_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
                        final SimpleAddress _tmpSender;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                        }
                        _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                        final List<SimpleAddress> _tmpSMFrom;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfSMFrom);
                        }
                        _tmpSMFrom = addressConverter.stringToList(_tmp_9);
                        final List<SimpleAddress> _tmpSMTo;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfSMTo)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfSMTo);
                        }
                        _tmpSMTo = addressConverter.stringToList(_tmp_10);
                        final List<SimpleAddress> _tmpCc;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfCc)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                        }
                        _tmpCc = addressConverter.stringToList(_tmp_11);
                        final List<SimpleAddress> _tmpBcc;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfBcc)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                        }
                        _tmpBcc = addressConverter.stringToList(_tmp_12);
                        _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
                    } else {
                        _tmpAddressBundle = null;
                    }
                    _item_1 = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
                } else {
                    _item_1 = null;
                }
                final MessageWithOptionEntity _item_2;
                final int _tmpOption;
                _tmpOption = _cursor.getInt(_cursorIndexOfOption);
                final boolean _tmpForceDelete;
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfForceDelete);
                _tmpForceDelete = _tmp_13 != 0;
                final String _tmpTargetFolderUuid;
                if (_cursor.isNull(_cursorIndexOfTargetFolderUuid)) {
                    _tmpTargetFolderUuid = null;
                } else {
                    _tmpTargetFolderUuid = _cursor.getString(_cursorIndexOfTargetFolderUuid);
                }
                _item_2 = new MessageWithOptionEntity(_item_1,_tmpOption,_tmpTargetFolderUuid,_tmpForceDelete);
                _result.add(_item_2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts one message and returns the row id from insertAndReturnId. The insert runs in its
     * own transaction, committed only if the adapter returns without throwing, and the assertion
     * first rejects calls from inside a suspending transaction.
     */
    @Override
    public long insert(final MessageEntity message) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            final long id = this.insertionAdapter.insertAndReturnId(message);
            this.__db.setTransactionSuccessful();
            return id;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Streams, newest first, all messages across every account and folder without a message_option
     * row whose flags contain every bit of flags. Example: flags 2 keeps rows with flags 2, 3 and
     * 6 and drops rows with flags 1 and 4.
     */
    @Override
    public final Flow<List<MessageEntity>> observeByFlags(final int flags) {
        // Both placeholders get the same mask, which gives the all-bits-set test.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? = ? ORDER BY m.date DESC", 2);
        acquire.bindLong(1, flags);
        acquire.bindLong(2, flags);
        // Anonymous Callable: each emission runs call() below, while the SQL and its bindings are
        // fixed as soon as this method returns.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "message", "message_option" }, new Callable<List<MessageEntity>>() {

            @Override
            public List<MessageEntity> call() throws Exception {
                // Re-runs the same acquired statement on each table change; only the cursor is
                // closed here.
                final Cursor query = DBUtil.query(MessageDaoImpl.this.__db, acquire, false, null);
                try {
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    final int uuidColumn = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    final int midColumn = CursorUtil.getColumnIndexOrThrow(query, "mid");
                    final int subjectColumn = CursorUtil.getColumnIndexOrThrow(query, "subject");
                    final int sketchColumn = CursorUtil.getColumnIndexOrThrow(query, "sketch");
                    final int dateColumn = CursorUtil.getColumnIndexOrThrow(query, "date");
                    final int flagsColumn = CursorUtil.getColumnIndexOrThrow(query, "flags");
                    final int separatelyColumn = CursorUtil.getColumnIndexOrThrow(query, "separately");
                    final int replyToColumn = CursorUtil.getColumnIndexOrThrow(query, "reply_to");
                    final int detailLoadedColumn = CursorUtil.getColumnIndexOrThrow(query, "detail_loaded");
                    final int accountColumn = CursorUtil.getColumnIndexOrThrow(query, "account");
                    final int folderUuidColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_uuid");
                    final int folderStandardTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_standard_type");
                    final int fidColumn = CursorUtil.getColumnIndexOrThrow(query, "fid");
                    final int imapFolderPathColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_folder_path");
                    final int imapUidColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_uid");
                    final int tagsColumn = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    final int notificationColumn = CursorUtil.getColumnIndexOrThrow(query, "notification");
                    final int sendTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "sendTime");
                    final int mailTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrack");
                    final int mailTrackNoticeColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrackNotice");
                    final int netDiskTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "netDiskTrack");
                    final int senderColumn = CursorUtil.getColumnIndexOrThrow(query, "sender");
                    final int fromColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_from");
                    final int toColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_to");
                    final int ccColumn = CursorUtil.getColumnIndexOrThrow(query, "cc");
                    final int bccColumn = CursorUtil.getColumnIndexOrThrow(query, "bcc");
                    final ArrayList<MessageEntity> list = new ArrayList<MessageEntity>(query.getCount());
                    // Row mapping is identical to the other full-message readers, only with
                    // descriptive local names.
                    while (query.moveToNext()) {
                        Long id;
                        if (query.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = query.getLong(idColumn);
                        }
                        String uuid;
                        if (query.isNull(uuidColumn)) {
                            uuid = null;
                        }
                        else {
                            uuid = query.getString(uuidColumn);
                        }
                        String mid;
                        if (query.isNull(midColumn)) {
                            mid = null;
                        }
                        else {
                            mid = query.getString(midColumn);
                        }
                        String subject;
                        if (query.isNull(subjectColumn)) {
                            subject = null;
                        }
                        else {
                            subject = query.getString(subjectColumn);
                        }
                        String sketch;
                        if (query.isNull(sketchColumn)) {
                            sketch = null;
                        }
                        else {
                            sketch = query.getString(sketchColumn);
                        }
                        final long date = query.getLong(dateColumn);
                        final int messageFlags = query.getInt(flagsColumn);
                        final boolean separately = query.getInt(separatelyColumn) != 0;
                        String replyToJson;
                        if (query.isNull(replyToColumn)) {
                            replyToJson = null;
                        }
                        else {
                            replyToJson = query.getString(replyToColumn);
                        }
                        // The converter is reached through MessageDaoImpl.this because inside the
                        // anonymous Callable, this refers to the Callable.
                        final List<SimpleAddress> replyTo = MessageDaoImpl.this.addressConverter.stringToList(replyToJson);
                        final boolean detailLoaded = query.getInt(detailLoadedColumn) != 0;
                        String account;
                        if (query.isNull(accountColumn)) {
                            account = null;
                        }
                        else {
                            account = query.getString(accountColumn);
                        }
                        String folderUuid;
                        if (query.isNull(folderUuidColumn)) {
                            folderUuid = null;
                        }
                        else {
                            folderUuid = query.getString(folderUuidColumn);
                        }
                        String folderStandardType;
                        if (query.isNull(folderStandardTypeColumn)) {
                            folderStandardType = null;
                        }
                        else {
                            folderStandardType = query.getString(folderStandardTypeColumn);
                        }
                        final int fid = query.getInt(fidColumn);
                        String imapFolderPath;
                        if (query.isNull(imapFolderPathColumn)) {
                            imapFolderPath = null;
                        }
                        else {
                            imapFolderPath = query.getString(imapFolderPathColumn);
                        }
                        final long imapUid = query.getLong(imapUidColumn);
                        String tagsJson;
                        if (query.isNull(tagsColumn)) {
                            tagsJson = null;
                        }
                        else {
                            tagsJson = query.getString(tagsColumn);
                        }
                        final List<TagModelPojo> tags = MessageDaoImpl.this.tagConverter.parseTagModels(tagsJson);
                        final boolean notification = query.getInt(notificationColumn) != 0;
                        final long sendTime = query.getLong(sendTimeColumn);
                        final boolean mailTrack = query.getInt(mailTrackColumn) != 0;
                        final boolean mailTrackNotice = query.getInt(mailTrackNoticeColumn) != 0;
                        final boolean netDiskTrack = query.getInt(netDiskTrackColumn) != 0;
                        // The embedded address bundle is null only when all of its columns are null
                        AddressBundleEntity addresses;
                        if (query.isNull(senderColumn) && query.isNull(fromColumn) && query.isNull(toColumn) && query.isNull(ccColumn) && query.isNull(bccColumn)) {
                            addresses = null;
                        }
                        else {
                            String senderJson;
                            if (query.isNull(senderColumn)) {
                                senderJson = null;
                            }
                            else {
                                senderJson = query.getString(senderColumn);
                            }
                            final SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(senderJson);
                            String fromJson;
                            if (query.isNull(fromColumn)) {
                                fromJson = null;
                            }
                            else {
                                fromJson = query.getString(fromColumn);
                            }
                            final List<SimpleAddress> from = MessageDaoImpl.this.addressConverter.stringToList(fromJson);
                            String toJson;
                            if (query.isNull(toColumn)) {
                                toJson = null;
                            }
                            else {
                                toJson = query.getString(toColumn);
                            }
                            final List<SimpleAddress> to = MessageDaoImpl.this.addressConverter.stringToList(toJson);
                            String ccJson;
                            if (query.isNull(ccColumn)) {
                                ccJson = null;
                            }
                            else {
                                ccJson = query.getString(ccColumn);
                            }
                            final List<SimpleAddress> cc = MessageDaoImpl.this.addressConverter.stringToList(ccJson);
                            String bccJson;
                            if (query.isNull(bccColumn)) {
                                bccJson = null;
                            }
                            else {
                                bccJson = query.getString(bccColumn);
                            }
                            addresses = new AddressBundleEntity(sender, from, to, cc, MessageDaoImpl.this.addressConverter.stringToList(bccJson));
                        }
                        // The entity is built inline with the same argument order used everywhere
                        // else in this class.
                        list.add(new MessageEntity(id, uuid, mid, subject, sketch, date, messageFlags, addresses, separately, replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
                    }
                    return list;
                }
                finally {
                    query.close();
                }
            }

            // Releases the pooled query when the Callable is finalized, not after each run.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Returns every message whose detail_loaded is 0, oldest date first, with no option filter.
     * Example: such rows dated 300, 100 and 200 come back as 100, 200, 300. A row holding any
     * value other than 0 in detail_loaded is not returned, since the WHERE compares with 0
     * exactly.
     */
    @Override
    public final ArrayList<MessageEntity> getUnloadedDetails() {
        // No parameters, so the pooled query is acquired with 0 arguments.
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE detail_loaded = 0 ORDER BY date", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.__db, sql, false, null);
        try {
            final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "_id");
            final int uuidColumn = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            final int midColumn = CursorUtil.getColumnIndexOrThrow(query, "mid");
            final int subjectColumn = CursorUtil.getColumnIndexOrThrow(query, "subject");
            final int sketchColumn = CursorUtil.getColumnIndexOrThrow(query, "sketch");
            final int dateColumn = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int flagsColumn = CursorUtil.getColumnIndexOrThrow(query, "flags");
            final int separatelyColumn = CursorUtil.getColumnIndexOrThrow(query, "separately");
            final int replyToColumn = CursorUtil.getColumnIndexOrThrow(query, "reply_to");
            final int detailLoadedColumn = CursorUtil.getColumnIndexOrThrow(query, "detail_loaded");
            final int accountColumn = CursorUtil.getColumnIndexOrThrow(query, "account");
            final int folderUuidColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_uuid");
            final int folderStandardTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_standard_type");
            final int fidColumn = CursorUtil.getColumnIndexOrThrow(query, "fid");
            final int imapFolderPathColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_folder_path");
            final int imapUidColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_uid");
            final int tagsColumn = CursorUtil.getColumnIndexOrThrow(query, "tags");
            final int notificationColumn = CursorUtil.getColumnIndexOrThrow(query, "notification");
            final int sendTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "sendTime");
            final int mailTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrack");
            final int mailTrackNoticeColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrackNotice");
            final int netDiskTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "netDiskTrack");
            final int senderColumn = CursorUtil.getColumnIndexOrThrow(query, "sender");
            final int fromColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_from");
            final int toColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_to");
            final int ccColumn = CursorUtil.getColumnIndexOrThrow(query, "cc");
            final int bccColumn = CursorUtil.getColumnIndexOrThrow(query, "bcc");
            // The list is sized from getCount before the loop.
            final ArrayList<MessageEntity> list = new ArrayList<MessageEntity>(query.getCount());
            while (query.moveToNext()) {
                Long id;
                if (query.isNull(idColumn)) {
                    id = null;
                }
                else {
                    id = query.getLong(idColumn);
                }
                String uuid;
                if (query.isNull(uuidColumn)) {
                    uuid = null;
                }
                else {
                    uuid = query.getString(uuidColumn);
                }
                String mid;
                if (query.isNull(midColumn)) {
                    mid = null;
                }
                else {
                    mid = query.getString(midColumn);
                }
                String subject;
                if (query.isNull(subjectColumn)) {
                    subject = null;
                }
                else {
                    subject = query.getString(subjectColumn);
                }
                String sketch;
                if (query.isNull(sketchColumn)) {
                    sketch = null;
                }
                else {
                    sketch = query.getString(sketchColumn);
                }
                final long date = query.getLong(dateColumn);
                final int messageFlags = query.getInt(flagsColumn);
                final boolean separately = query.getInt(separatelyColumn) != 0;
                String replyToJson;
                if (query.isNull(replyToColumn)) {
                    replyToJson = null;
                }
                else {
                    replyToJson = query.getString(replyToColumn);
                }
                // Here this is the DAO itself, since this method has no anonymous class, unlike
                // the flow mappers that need MessageDaoImpl.this.
                final List<SimpleAddress> replyTo = this.addressConverter.stringToList(replyToJson);
                final boolean detailLoaded = query.getInt(detailLoadedColumn) != 0;
                String account;
                if (query.isNull(accountColumn)) {
                    account = null;
                }
                else {
                    account = query.getString(accountColumn);
                }
                String folderUuid;
                if (query.isNull(folderUuidColumn)) {
                    folderUuid = null;
                }
                else {
                    folderUuid = query.getString(folderUuidColumn);
                }
                String folderStandardType;
                if (query.isNull(folderStandardTypeColumn)) {
                    folderStandardType = null;
                }
                else {
                    folderStandardType = query.getString(folderStandardTypeColumn);
                }
                final int fid = query.getInt(fidColumn);
                String imapFolderPath;
                if (query.isNull(imapFolderPathColumn)) {
                    imapFolderPath = null;
                }
                else {
                    imapFolderPath = query.getString(imapFolderPathColumn);
                }
                final long imapUid = query.getLong(imapUidColumn);
                String tagsJson;
                if (query.isNull(tagsColumn)) {
                    tagsJson = null;
                }
                else {
                    tagsJson = query.getString(tagsColumn);
                }
                final List<TagModelPojo> tags = this.tagConverter.parseTagModels(tagsJson);
                final boolean notification = query.getInt(notificationColumn) != 0;
                final long sendTime = query.getLong(sendTimeColumn);
                final boolean mailTrack = query.getInt(mailTrackColumn) != 0;
                final boolean mailTrackNotice = query.getInt(mailTrackNoticeColumn) != 0;
                final boolean netDiskTrack = query.getInt(netDiskTrackColumn) != 0;
                // The embedded address bundle is null only when all of its columns are null
                AddressBundleEntity addresses;
                if (query.isNull(senderColumn) && query.isNull(fromColumn) && query.isNull(toColumn) && query.isNull(ccColumn) && query.isNull(bccColumn)) {
                    addresses = null;
                }
                else {
                    String senderJson;
                    if (query.isNull(senderColumn)) {
                        senderJson = null;
                    }
                    else {
                        senderJson = query.getString(senderColumn);
                    }
                    final SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(senderJson);
                    String fromJson;
                    if (query.isNull(fromColumn)) {
                        fromJson = null;
                    }
                    else {
                        fromJson = query.getString(fromColumn);
                    }
                    final List<SimpleAddress> from = this.addressConverter.stringToList(fromJson);
                    String toJson;
                    if (query.isNull(toColumn)) {
                        toJson = null;
                    }
                    else {
                        toJson = query.getString(toColumn);
                    }
                    final List<SimpleAddress> to = this.addressConverter.stringToList(toJson);
                    String ccJson;
                    if (query.isNull(ccColumn)) {
                        ccJson = null;
                    }
                    else {
                        ccJson = query.getString(ccColumn);
                    }
                    final List<SimpleAddress> cc = this.addressConverter.stringToList(ccJson);
                    String bccJson;
                    if (query.isNull(bccColumn)) {
                        bccJson = null;
                    }
                    else {
                        bccJson = query.getString(bccColumn);
                    }
                    addresses = new AddressBundleEntity(sender, from, to, cc, this.addressConverter.stringToList(bccJson));
                }
                // Row to entity, appended in ascending date order.
                list.add(new MessageEntity(id, uuid, mid, subject, sketch, date, messageFlags, addresses, separately, replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
            }
            return list;
        }
        finally {
            query.close();
            sql.release();
        }
    }

    /**
     * Streams, newest first, messages of one folder without an option row whose flags contain
     * every bit of includedFlags and not every bit of excludedFlags. Example: included 1 and
     * excluded 6 keep flags 3 (3&1 is 1, 3&6 is 2) but drop flags 7 (7&6 is 6). A row carrying
     * only one of the excluded bits still passes.
     */
    @Override
    public final Flow<List<MessageEntity>> observeByFolderFlagsExcluding(final int includedFlags, final int excludedFlags, final String folderUuid) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? = ? AND m.flags&? != ? ORDER BY m.date DESC", 5);
        if (folderUuid == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, folderUuid);
        }
        // Parameters 2 and 3 carry includedFlags for the = test, and 4 and 5 carry excludedFlags
        // for the != test; swapping a pair changes the filter.
        acquire.bindLong(2, includedFlags);
        acquire.bindLong(3, includedFlags);
        acquire.bindLong(4, excludedFlags);
        acquire.bindLong(5, excludedFlags);
        // MessagesByFolderFlagsExcludingQuery gets this DAO and the bound statement and builds the
        // emitted lists.
        return CoroutinesRoom.createFlow(this.__db, false, new String[] { "message", "message_option" }, new MessagesByFolderFlagsExcludingQuery(this, acquire));
    }

    /**
     * Runs UpdateMessageFlagsStatement for one uuid and returns the count from
     * executeUpdateDelete. flag1 is bound at parameters 1 and 3 with the uuid between them, so the
     * statement's SQL uses the same value twice.
     */
    @Override
    public int updateFlags(int flag1, String uuid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlags.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, flag1);
        _argIndex = 2;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, flag1);
        // A single-statement transaction, rolled back by endTransaction if the update throws.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateFlags.release(_stmt);
        }
    }

    /**
     * Runs ClearMessageFlagsStatement for one uuid with the fixed single-bit mask 128 and returns
     * the changed-row count. The statement takes four parameters: the mask, the uuid, then the
     * mask twice more.
     */
    @Override
    public int removeFlags(String uuid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFlags.acquire();
        // the same flag bit is bound to every flag placeholder of the statement
        final long _flag = 128;
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, _flag);
        _argIndex = 2;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, _flag);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, _flag);
        // Transaction and release follow the same pattern as addFlags, which binds the same mask
        // to a different statement.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveFlags.release(_stmt);
        }
    }

    /**
     * Applies MessageFlagsUpdateAdapter to every element of newEntities inside one transaction, so
     * either all the updates commit or, on an exception, none do. The list is a raw ArrayList, so
     * its element type is whatever the adapter accepts, and the count that handleMultiple returns
     * is not passed on.
     */
    @Override
    public void updateEntities(final ArrayList newEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple runs the adapter's update once per element, all inside the
            // transaction opened above.
            __updateAdapterOfIdFlagsRow.handleMultiple(newEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Streams, newest first, messages without an option row whose folder_standard_type is one of
     * types. The list is bound once, when this method runs, so later changes to the caller's list
     * do not reach the flow. Example: [inbox, sent] gives IN (?,?) with two arguments.
     */
    @Override
    public Flow<List<MessageEntity>> observeByFolderTypes(final List<String> types) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
        // Both the placeholder count and the argument count come from this one size.
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") ORDER BY m.date DESC");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null type binds NULL and matches no folder_standard_type.
        for (String _item : types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        return CoroutinesRoom.createFlow(
                __db, false, new String[] {"message", "message_option"}, new Callable<List<MessageEntity>>() {
                    @Override
                    public List<MessageEntity> call() throws Exception {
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
                            final int _cursorIndexOfQuickNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
                            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
                            final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
                            final int _cursorIndexOfIsTrackingNoticeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
                            final int _cursorIndexOfIsDriveTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
                            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
                            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
                            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
                            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
                            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
                            // The list is presized from getCount, and each row becomes one entity
                            // below.
                            final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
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
                                final List<SimpleAddress> _tmpReplyTo;
                                final String _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                                }
                                _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
                                _tmpTags = tagConverter.parseTagModels(_tmp_3);
                                final boolean _tmpQuickNotice;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfQuickNotice);
                                _tmpQuickNotice = _tmp_4 != 0;
                                final long _tmpSendTime;
                                _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
                                final boolean _tmpIsTrackable;
                                final int _tmp_5;
                                _tmp_5 = _cursor.getInt(_cursorIndexOfIsTrackable);
                                _tmpIsTrackable = _tmp_5 != 0;
                                final boolean _tmpIsTrackingNoticeEnabled;
                                final int _tmp_6;
                                _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackingNoticeEnabled);
                                _tmpIsTrackingNoticeEnabled = _tmp_6 != 0;
                                final boolean _tmpIsDriveTrackable;
                                final int _tmp_7;
                                _tmp_7 = _cursor.getInt(_cursorIndexOfIsDriveTrackable);
                                _tmpIsDriveTrackable = _tmp_7 != 0;
                                final AddressBundleEntity _tmpAddressBundleEntity;
                                if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
                                    _tmpAddressBundleEntity = null;
                                } else {
                                    final SimpleAddress _tmpSender;
                                    final String _tmp_8;
                                    if (_cursor.isNull(_cursorIndexOfSender)) {
                                        _tmp_8 = null;
                                    } else {
                                        _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                                    }
                                    _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                                    final List<SimpleAddress> _tmpFrom;
                                    final String _tmp_9;
                                    if (_cursor.isNull(_cursorIndexOfFrom)) {
                                        _tmp_9 = null;
                                    } else {
                                        _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
                                    }
                                    _tmpFrom = addressConverter.stringToList(_tmp_9);
                                    final List<SimpleAddress> _tmpTo;
                                    final String _tmp_10;
                                    if (_cursor.isNull(_cursorIndexOfTo)) {
                                        _tmp_10 = null;
                                    } else {
                                        _tmp_10 = _cursor.getString(_cursorIndexOfTo);
                                    }
                                    _tmpTo = addressConverter.stringToList(_tmp_10);
                                    final List<SimpleAddress> _tmpCc;
                                    final String _tmp_11;
                                    if (_cursor.isNull(_cursorIndexOfCc)) {
                                        _tmp_11 = null;
                                    } else {
                                        _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                                    }
                                    _tmpCc = addressConverter.stringToList(_tmp_11);
                                    final List<SimpleAddress> _tmpBcc;
                                    final String _tmp_12;
                                    if (_cursor.isNull(_cursorIndexOfBcc)) {
                                        _tmp_12 = null;
                                    } else {
                                        _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                                    }
                                    _tmpBcc = addressConverter.stringToList(_tmp_12);
                                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpFrom, _tmpTo, _tmpCc, _tmpBcc);
                                }
                                // Entity appended in the query's date-descending order.
                                final MessageEntity _item_1 = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpQuickNotice, _tmpSendTime, _tmpIsTrackable, _tmpIsTrackingNoticeEnabled, _tmpIsDriveTrackable);
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // Deferred release: the statement lives as long as this Callable.
                    @Override
                    public final void finalize() {
                        _statement.release();
                    }
                });
    }

    /**
     * Streams, newest first, messages of one folder without an option row whose flags do not
     * contain every bit of flags. Example: flags 2 drops a row with flags 3 (3&2 is 2) and keeps
     * one with flags 1 (1&2 is 0). A mask of 0 keeps no rows, because the masked value is then
     * always 0 and never differs from 0.
     */
    @Override
    public Flow observeByFolderExcluding(final int flags, final String folderUuid) {
        // != on the masked value is the negation of the all-bits test used by
        // observeByFolderAndFlags.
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
        // MessageListQuery receives this DAO and the bound statement and maps the rows.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message", "message_option"}, new MessageListQuery(this, _statement));
    }

    /**
     * Streams, newest first, messages without an option row whose folder_standard_type is in types
     * and whose flags contain every bit of flags but not every bit of flags2. Example with types
     * [inbox, sent]: 6 arguments, the types at 1 and 2, flags at 3 and 4, flags2 at 5 and 6.
     */
    @Override
    public Flow observeByFolderTypesAndFlags(final int flags, final int flags2, final List types) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") AND m.flags&");
        _sb.append("?");
        _sb.append(" = ");
        _sb.append("?");
        _sb.append(" AND m.flags&");
        _sb.append("?");
        _sb.append(" != ");
        _sb.append("?");
        _sb.append(" ORDER BY m.date DESC");
        final String _sql = _sb.toString();
        // Four fixed mask parameters follow the type list.
        final int _argCount = 4 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The type values take parameters 1 to n, in list order.
        for (String _item : (List<String>) types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // After the loop _argIndex already equals n + 1; the explicit assignments restate each
        // mask position from the list size.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, flags);
        _argIndex = 2 + _inputSize;
        _statement.bindLong(_argIndex, flags);
        _argIndex = 3 + _inputSize;
        _statement.bindLong(_argIndex, flags2);
        _argIndex = 4 + _inputSize;
        _statement.bindLong(_argIndex, flags2);
        // MessagesByFolderTypesAndFlagsQuery maps the rows on each emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message", "message_option"}, new MessagesByFolderTypesAndFlagsQuery(this, _statement));
    }

    /**
     * Finds one message by account, imap_folder_path and imap_uid, skipping messages that have a
     * message_option row, or returns null. uid is the method's first argument but the SQL's third
     * parameter. LIMIT 1 comes without ORDER BY, so SQLite picks the row if several match.
     */
    @Override
    public MessageEntity getByAccountPathUid(final long uid, final String account, final String path) {
        final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.account = ? AND m.imap_folder_path = ? AND m.imap_uid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        _argIndex = 3;
        // uid binds last, at parameter 3.
        _statement.bindLong(_argIndex, uid);
        __db.assertNotSuspendingTransaction();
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
            final int _cursorIndexOfQuickNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
            final int _cursorIndexOfIsTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrack");
            final int _cursorIndexOfIsTrackingNoticeEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "mailTrackNotice");
            final int _cursorIndexOfIsDriveTrackable = CursorUtil.getColumnIndexOrThrow(_cursor, "netDiskTrack");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            final MessageEntity _result;
            // An empty cursor gives null, which also covers the case where the only matching
            // message has an option row.
            if (_cursor.moveToFirst()) {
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
                final List<SimpleAddress> _tmpReplyTo;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                }
                _tmpReplyTo = addressConverter.stringToList(_tmp_1);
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
                _tmpTags = tagConverter.parseTagModels(_tmp_3);
                final boolean _tmpQuickNotice;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfQuickNotice);
                _tmpQuickNotice = _tmp_4 != 0;
                final long _tmpSendTime;
                _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
                final boolean _tmpIsTrackable;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfIsTrackable);
                _tmpIsTrackable = _tmp_5 != 0;
                final boolean _tmpIsTrackingNoticeEnabled;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfIsTrackingNoticeEnabled);
                _tmpIsTrackingNoticeEnabled = _tmp_6 != 0;
                final boolean _tmpIsDriveTrackable;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfIsDriveTrackable);
                _tmpIsDriveTrackable = _tmp_7 != 0;
                final AddressBundleEntity _tmpAddressBundleEntity;
                if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
                    _tmpAddressBundleEntity = null;
                } else {
                    final SimpleAddress _tmpSender;
                    final String _tmp_8;
                    if (_cursor.isNull(_cursorIndexOfSender)) {
                        _tmp_8 = null;
                    } else {
                        _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                    }
                    _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                    final List<SimpleAddress> _tmpFrom;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfFrom)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
                    }
                    _tmpFrom = addressConverter.stringToList(_tmp_9);
                    final List<SimpleAddress> _tmpTo;
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfTo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfTo);
                    }
                    _tmpTo = addressConverter.stringToList(_tmp_10);
                    final List<SimpleAddress> _tmpCc;
                    final String _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfCc)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                    }
                    _tmpCc = addressConverter.stringToList(_tmp_11);
                    final List<SimpleAddress> _tmpBcc;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfBcc)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                    }
                    _tmpBcc = addressConverter.stringToList(_tmp_12);
                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpFrom, _tmpTo, _tmpCc, _tmpBcc);
                }
                _result = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpQuickNotice, _tmpSendTime, _tmpIsTrackable, _tmpIsTrackingNoticeEnabled, _tmpIsDriveTrackable);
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
   * Updates each given message through updateAdapter inside one transaction and returns the number
   * of rows affected. _total starts at 0 and has the single handleMultiple result added, so it
   * equals that result; an exception rolls the whole batch back.
   */
  @Override
  public int update(final MessageEntity... value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += updateAdapter.handleMultiple(value);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs SetMessageFlagsStatement for the given id and returns the changed-row count. The mask 128
   * is bound at parameters 1, 3 and 4 with id at 2, the same layout removeFlags uses with its own
   * statement.
   */
  @Override
  public final int addFlags(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfAddFlags.acquire();
    int _argIndex = 1;
    // The three mask binds use the same literal.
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
    // Write transaction; the release in finally runs whether or not the update succeeded.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfAddFlags.release(_stmt);
    }
  }

  /**
   * Streams, newest first, messages without an option row whose folder_standard_type is in
   * folderTypes and whose flags do not contain every bit of includeFlags. Example: includeFlags 4
   * keeps flags 3 (3&4 is 0) and drops flags 5 (5&4 is 4).
   */
  @Override
  public final Flow observeByFolderTypesExcluding(final int includeFlags,
      final List folderTypes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
    final int _inputSize = folderTypes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND m.flags&");
    _stringBuilder.append("?");
    _stringBuilder.append(" != ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY m.date DESC");
    final String _sql = _stringBuilder.toString();
    // One placeholder per folder type, then the flag mask twice.
    final int _argCount = 1 + _inputSize + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : (List<String>) folderTypes) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // With three folder types the mask lands at parameters 4 and 5, and _argCount is 5.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 1 + _inputSize + 1;
    _statement.bindLong(_argIndex, includeFlags);
    // Watches message and message_option, like the other anti-join flows.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // The converters are copied into locals once per run and used for every row of that run.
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
          // One entity per row, built as in the other flow mappers.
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
            final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter_.stringToList(_tmp_1);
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
            final List<TagModelPojo> _tmpTags = __tagModelDbConverter.parseTagModels(_tmp_3);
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
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
              final List<SimpleAddress> _tmpFrom;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
              }
              _tmpFrom = __simpleAddressDbConverter_.stringToList(_tmp_9);
              final List<SimpleAddress> _tmpTo;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfTo);
              }
              _tmpTo = __simpleAddressDbConverter_.stringToList(_tmp_10);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = __simpleAddressDbConverter_.stringToList(_tmp_11);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = __simpleAddressDbConverter_.stringToList(_tmp_12);
              _tmpAddress = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
            }
            _item_1 = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddress,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Deferred release of the pooled statement.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams, newest first, messages in any folder without an option row whose flags contain every
   * bit of includeFlags and not every bit of excludeFlags. Example: includeFlags 1 and
   * excludeFlags 2 keep flags 1 and 5 and drop flags 3, since 3&2 is 2.
   */
  @Override
  public final Flow<List<MessageEntity>> observeByFlagsExcluding(final int includeFlags, final int excludeFlags) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? = ? AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 2;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 3;
    // excludeFlags goes to parameters 3 and 4 for the != test.
    _statement.bindLong(_argIndex, excludeFlags);
    _argIndex = 4;
    _statement.bindLong(_argIndex, excludeFlags);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"message","message_option"}, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // Only the address converter is copied to a local; tags use the field directly.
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
            final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter_.stringToList(_tmp_1);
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
            final List<TagModelPojo> _tmpTags = tagConverter.parseTagModels(_tmp_3);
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
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
              final List<SimpleAddress> _tmpFrom;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
              }
              _tmpFrom = __simpleAddressDbConverter_.stringToList(_tmp_9);
              final List<SimpleAddress> _tmpTo;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfTo);
              }
              _tmpTo = __simpleAddressDbConverter_.stringToList(_tmp_10);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = __simpleAddressDbConverter_.stringToList(_tmp_11);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = __simpleAddressDbConverter_.stringToList(_tmp_12);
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

      // Released when the Callable is finalized, not per run.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Streams, newest first, messages in any folder without an option row whose flags do not contain
   * every bit of includeFlags. Example: includeFlags 128 keeps flags 2 and drops flags 130, since
   * 130&128 is 128.
   */
  @Override
  public final Flow<List<MessageEntity>> observeByNoFlags(final int includeFlags) {
    final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? != ? ORDER BY m.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, includeFlags);
    _argIndex = 2;
    _statement.bindLong(_argIndex, includeFlags);
    // Same watched tables and non-transactional re-query as the other flows.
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
          // Mapping loop, one entity per row.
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
            final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter_.stringToList(_tmp_1);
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
            final List<TagModelPojo> _tmpTags = __tagModelDbConverter.parseTagModels(_tmp_3);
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
              _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
              final List<SimpleAddress> _tmpFrom;
              final String _tmp_9;
              if (_cursor.isNull(_cursorIndexOfFrom)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
              }
              _tmpFrom = __simpleAddressDbConverter_.stringToList(_tmp_9);
              final List<SimpleAddress> _tmpTo;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfTo)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfTo);
              }
              _tmpTo = __simpleAddressDbConverter_.stringToList(_tmp_10);
              final List<SimpleAddress> _tmpCc;
              final String _tmp_11;
              if (_cursor.isNull(_cursorIndexOfCc)) {
                _tmp_11 = null;
              } else {
                _tmp_11 = _cursor.getString(_cursorIndexOfCc);
              }
              _tmpCc = __simpleAddressDbConverter_.stringToList(_tmp_11);
              final List<SimpleAddress> _tmpBcc;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfBcc)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
              }
              _tmpBcc = __simpleAddressDbConverter_.stringToList(_tmp_12);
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

      // Deferred release, as in the other flows.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }

    /**
     * Streams the message with the given uuid, or null, each time message or message_option
     * changes. Because messages with an option row are excluded, a message that gains one makes
     * the flow emit null, and it emits the entity again once that row is gone.
     */
    @Override
    public final Flow<MessageEntity> observeByUuid(String messageUuid) {
        // LIMIT 1 keeps a single row; a null uuid binds NULL, and then the flow only ever emits
        // null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.uuid = ? LIMIT 1",
                1);
        if (messageUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageUuid);
        }
        String[] tables = {"message", "message_option"};
        Callable<MessageEntity> callable = new Callable<MessageEntity>() {
            @Override
            public MessageEntity call() throws Exception {
                // Runs on each emission; the cursor is closed in finally after the entity is
                // built.
                Cursor cursor = DBUtil.query(__db, query, false, null);
                MessageEntity message;
                try {
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int indexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int indexOfMid = CursorUtil.getColumnIndexOrThrow(cursor, "mid");
                    int indexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                    int indexOfSketch = CursorUtil.getColumnIndexOrThrow(cursor, "sketch");
                    int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int indexOfFlags = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
                    int indexOfSeparately = CursorUtil.getColumnIndexOrThrow(cursor, "separately");
                    int indexOfReplyTo = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to");
                    int indexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(cursor, "detail_loaded");
                    int indexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
                    int indexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(cursor, "folder_uuid");
                    int indexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(cursor, "folder_standard_type");
                    int indexOfFid = CursorUtil.getColumnIndexOrThrow(cursor, "fid");
                    int indexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, "imap_folder_path");
                    int indexOfImapUid = CursorUtil.getColumnIndexOrThrow(cursor, "imap_uid");
                    int indexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                    int indexOfNotification = CursorUtil.getColumnIndexOrThrow(cursor, "notification");
                    int indexOfSendTime = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
                    int indexOfMailTrack = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrack");
                    int indexOfMailTrackNotice = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrackNotice");
                    int indexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(cursor, "netDiskTrack");
                    int indexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
                    int indexOfFrom = CursorUtil.getColumnIndexOrThrow(cursor, "sm_from");
                    int indexOfTo = CursorUtil.getColumnIndexOrThrow(cursor, "sm_to");
                    int indexOfCc = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                    int indexOfBcc = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
                    // False on an empty cursor, which turns into a null emission.
                    if (cursor.moveToFirst()) {
                        Long id = cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId));
                        String uuid = cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid);
                        String mid = cursor.isNull(indexOfMid) ? null : cursor.getString(indexOfMid);
                        String subject = cursor.isNull(indexOfSubject) ? null : cursor.getString(indexOfSubject);
                        String sketch = cursor.isNull(indexOfSketch) ? null : cursor.getString(indexOfSketch);
                        long date = cursor.getLong(indexOfDate);
                        int flags = cursor.getInt(indexOfFlags);
                        boolean separately = cursor.getInt(indexOfSeparately) != 0;
                        List<SimpleAddress> replyTo = addressConverter.stringToList(cursor.isNull(indexOfReplyTo) ? null
                                : cursor.getString(indexOfReplyTo));
                        boolean detailLoaded = cursor.getInt(indexOfDetailLoaded) != 0;
                        String account = cursor.isNull(indexOfAccount) ? null : cursor.getString(indexOfAccount);
                        String folderUuid = cursor.isNull(indexOfFolderUuid) ? null : cursor.getString(indexOfFolderUuid);
                        String folderStandardType = cursor.isNull(indexOfFolderStandardType) ? null
                                : cursor.getString(indexOfFolderStandardType);
                        int fid = cursor.getInt(indexOfFid);
                        String imapFolderPath = cursor.isNull(indexOfImapFolderPath) ? null
                                : cursor.getString(indexOfImapFolderPath);
                        long imapUid = cursor.getLong(indexOfImapUid);
                        String tagsValue = cursor.isNull(indexOfTags) ? null : cursor.getString(indexOfTags);
                        List<TagModelPojo> tags = tagConverter.parseTagModels(tagsValue);
                        boolean notification = cursor.getInt(indexOfNotification) != 0;
                        long sendTime = cursor.getLong(indexOfSendTime);
                        boolean mailTrack = cursor.getInt(indexOfMailTrack) != 0;
                        boolean mailTrackNotice = cursor.getInt(indexOfMailTrackNotice) != 0;
                        boolean netDiskTrack = cursor.getInt(indexOfNetDiskTrack) != 0;
                        // The embedded addresses are null only when all their columns are null
                        AddressBundleEntity addresses;
                        if (cursor.isNull(indexOfSender) && (cursor.isNull(indexOfFrom)
                                && (cursor.isNull(indexOfTo)
                                && (cursor.isNull(indexOfCc) && cursor.isNull(indexOfBcc))))) {
                            addresses = null;
                        } else {
                            String senderValue = cursor.isNull(indexOfSender) ? null : cursor.getString(indexOfSender);
                            SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(senderValue);
                            List<SimpleAddress> from = addressConverter.stringToList(cursor.isNull(indexOfFrom) ? null
                                    : cursor.getString(indexOfFrom));
                            List<SimpleAddress> to = addressConverter.stringToList(cursor.isNull(indexOfTo) ? null
                                    : cursor.getString(indexOfTo));
                            List<SimpleAddress> cc = addressConverter.stringToList(cursor.isNull(indexOfCc) ? null
                                    : cursor.getString(indexOfCc));
                            List<SimpleAddress> bcc = addressConverter.stringToList(cursor.isNull(indexOfBcc) ? null
                                    : cursor.getString(indexOfBcc));
                            addresses = new AddressBundleEntity(sender, from, to, cc, bcc);
                        }
                        message = new MessageEntity(id, uuid, mid, subject, sketch, date, flags, addresses, separately,
                                replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath,
                                imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack);
                    } else {
                        message = null;
                    }
                } finally {
                    cursor.close();
                }
                // The entity is built before the cursor closes and returned after.
                return message;
            }

            // Released only when the Callable is finalized.
            @Override
            public final void finalize() {
                query.release();
            }
        };
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }

    /**
     * Streams, newest first, messages without an option row whose folder_standard_type is in types
     * and whose flags contain every bit of flag. Example with two types: 4 arguments, the types at
     * 1 and 2, flag at 3 and 4.
     */
    @Override
    public final Flow observeByTypesAndFlags(int flag, List types) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
        int size = types.size();
        StringUtil.appendPlaceholders(builder, size);
        String sql = builder.append(") AND m.flags&").append("?").append(" = ").append("?")
                .append(" ORDER BY m.date DESC").toString();
        // Two mask parameters follow the list, so argCount is the list size plus 2 and is also the
        // index of the last placeholder.
        int argCount = size + 2;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        int argIndex = 1;
        // Raw List cast to List<String>; elements bind in list order from parameter 1.
        for (String type : (List<String>) types) {
            if (type == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, type);
            }
            argIndex++;
        }
        long flagValue = flag;
        // size + 1 and argCount are the two mask positions; with size 3 they are 4 and 5.
        query.bindLong(size + 1, flagValue);
        query.bindLong(argCount, flagValue);
        String[] tables = {"message", "message_option"};
        // MessagesByTypesAndFlagsQuery maps the rows on each emission.
        MessagesByTypesAndFlagsQuery callable = new MessagesByTypesAndFlagsQuery(this, query);
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }

    /**
     * Streams, newest first, every message of one folder that has no message_option row.
     */
    @Override
    public final Flow<List<MessageEntity>> observeByFolder(String folderUuid) {
        // A null folderUuid binds NULL and leaves every emission empty.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? ORDER BY m.date DESC",
                1);
        if (folderUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, folderUuid);
        }
        String[] tables = {"message", "message_option"};
        // The Callable keeps query for the flow's whole life and releases it only in finalize.
        Callable<List<MessageEntity>> callable = new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(__db, query, false, null);
                ArrayList<MessageEntity> messages;
                try {
                    int indexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                    int indexOfUuid = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
                    int indexOfMid = CursorUtil.getColumnIndexOrThrow(cursor, "mid");
                    int indexOfSubject = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
                    int indexOfSketch = CursorUtil.getColumnIndexOrThrow(cursor, "sketch");
                    int indexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                    int indexOfFlags = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
                    int indexOfSeparately = CursorUtil.getColumnIndexOrThrow(cursor, "separately");
                    int indexOfReplyTo = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to");
                    int indexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(cursor, "detail_loaded");
                    int indexOfAccount = CursorUtil.getColumnIndexOrThrow(cursor, "account");
                    int indexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(cursor, "folder_uuid");
                    int indexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(cursor, "folder_standard_type");
                    int indexOfFid = CursorUtil.getColumnIndexOrThrow(cursor, "fid");
                    int indexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(cursor, "imap_folder_path");
                    int indexOfImapUid = CursorUtil.getColumnIndexOrThrow(cursor, "imap_uid");
                    int indexOfTags = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
                    int indexOfNotification = CursorUtil.getColumnIndexOrThrow(cursor, "notification");
                    int indexOfSendTime = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
                    int indexOfMailTrack = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrack");
                    int indexOfMailTrackNotice = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrackNotice");
                    int indexOfNetDiskTrack = CursorUtil.getColumnIndexOrThrow(cursor, "netDiskTrack");
                    int indexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
                    int indexOfFrom = CursorUtil.getColumnIndexOrThrow(cursor, "sm_from");
                    int indexOfTo = CursorUtil.getColumnIndexOrThrow(cursor, "sm_to");
                    int indexOfCc = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
                    int indexOfBcc = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
                    // Presized from getCount; the local messages list is returned after the cursor
                    // closes.
                    messages = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Long id = cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId));
                        String uuid = cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid);
                        String mid = cursor.isNull(indexOfMid) ? null : cursor.getString(indexOfMid);
                        String subject = cursor.isNull(indexOfSubject) ? null : cursor.getString(indexOfSubject);
                        String sketch = cursor.isNull(indexOfSketch) ? null : cursor.getString(indexOfSketch);
                        long date = cursor.getLong(indexOfDate);
                        int flags = cursor.getInt(indexOfFlags);
                        boolean separately = cursor.getInt(indexOfSeparately) != 0;
                        List<SimpleAddress> replyTo = addressConverter.stringToList(cursor.isNull(indexOfReplyTo) ? null
                                : cursor.getString(indexOfReplyTo));
                        boolean detailLoaded = cursor.getInt(indexOfDetailLoaded) != 0;
                        String account = cursor.isNull(indexOfAccount) ? null : cursor.getString(indexOfAccount);
                        String messageFolderUuid = cursor.isNull(indexOfFolderUuid) ? null
                                : cursor.getString(indexOfFolderUuid);
                        String folderStandardType = cursor.isNull(indexOfFolderStandardType) ? null
                                : cursor.getString(indexOfFolderStandardType);
                        int fid = cursor.getInt(indexOfFid);
                        String imapFolderPath = cursor.isNull(indexOfImapFolderPath) ? null
                                : cursor.getString(indexOfImapFolderPath);
                        long imapUid = cursor.getLong(indexOfImapUid);
                        String tagsValue = cursor.isNull(indexOfTags) ? null : cursor.getString(indexOfTags);
                        List<TagModelPojo> tags = tagConverter.parseTagModels(tagsValue);
                        boolean notification = cursor.getInt(indexOfNotification) != 0;
                        long sendTime = cursor.getLong(indexOfSendTime);
                        boolean mailTrack = cursor.getInt(indexOfMailTrack) != 0;
                        boolean mailTrackNotice = cursor.getInt(indexOfMailTrackNotice) != 0;
                        boolean netDiskTrack = cursor.getInt(indexOfNetDiskTrack) != 0;
                        // The embedded addresses are null only when all their columns are null
                        AddressBundleEntity addresses;
                        if (cursor.isNull(indexOfSender) && cursor.isNull(indexOfFrom)
                                && (cursor.isNull(indexOfTo)
                                && (cursor.isNull(indexOfCc) && cursor.isNull(indexOfBcc)))) {
                            addresses = null;
                        } else {
                            String senderValue = cursor.isNull(indexOfSender) ? null : cursor.getString(indexOfSender);
                            SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(senderValue);
                            String fromValue = cursor.isNull(indexOfFrom) ? null : cursor.getString(indexOfFrom);
                            List<SimpleAddress> from = addressConverter.stringToList(fromValue);
                            List<SimpleAddress> to = addressConverter.stringToList(cursor.isNull(indexOfTo) ? null
                                    : cursor.getString(indexOfTo));
                            List<SimpleAddress> cc = addressConverter.stringToList(cursor.isNull(indexOfCc) ? null
                                    : cursor.getString(indexOfCc));
                            List<SimpleAddress> bcc = addressConverter.stringToList(cursor.isNull(indexOfBcc) ? null
                                    : cursor.getString(indexOfBcc));
                            addresses = new AddressBundleEntity(sender, from, to, cc, bcc);
                        }
                        messages.add(new MessageEntity(id, uuid, mid, subject, sketch, date, flags, addresses,
                                separately, replyTo, detailLoaded, account, messageFolderUuid, folderStandardType, fid,
                                imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice,
                                netDiskTrack));
                    }
                } finally {
                    cursor.close();
                }
                return messages;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        };
        return CoroutinesRoom.createFlow(__db, false, tables, callable);
    }

    /**
     * Updates each message in the list through updateAdapter inside one transaction and returns
     * the affected-row count. If handleMultiple throws, endTransaction rolls back and the
     * exception propagates, so count is returned only after a commit.
     */
    @Override
    public int update(List<MessageEntity> messages) {
        RoomDatabase db = __db;
        db.assertNotSuspendingTransaction();
        // Begins only after the assertion, so a call made inside a suspending transaction fails
        // before any write.
        db.beginTransaction();
        int count;
        try {
            count = updateAdapter.handleMultiple(messages);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }
}
