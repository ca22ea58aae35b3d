package mail.message.dao;

import android.database.Cursor;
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

/**
 * Message DAO implementation: Room queries that read message rows by UID list and by
 * account and folder, look up a row ID by message id, list UIDs in a range, plus the tag update.
 */
@SuppressWarnings("unchecked")
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase __db;
    public final UpdateTagsStatement __preparedStmtOfUpdateTags;
    public final UpdateDetailLoadedStatement __preparedStmtOfUpdateDetailLoaded;
    /**
     * One converter instance serves every row of every query on this DAO.
     */
    public final SimpleAddressDbConverter __simpleAddressDbConverter = new SimpleAddressDbConverter();
    public final TagModelDbConverter __tagModelDbConverter = new TagModelDbConverter();

    @Override
    public final ArrayList<MessageEntity> getByUidList(final int fid, final String account,
                                                 final List<Long> uidList) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM message WHERE account = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND fid = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND imap_uid IN (");
        final int _inputSize = uidList.size();
        // One "?" is appended per UID, so the IN list always has exactly as many placeholders as
        // uidList has entries. With three UIDs the SQL ends in "imap_uid IN (?,?,?)". With an
        // empty list it ends in "IN ()" and no UID is bound.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Two fixed arguments (account and fid) plus one per UID. With three UIDs this is 5:
        // account at index 1, fid at 2, and the UIDs at 3, 4 and 5. This count must match the
        // placeholders appended above.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null account is bound as NULL. "account = NULL" is never true in SQL, so a null
        // account returns an empty list rather than matching rows with a NULL account.
        if (account == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, account);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, fid);
        // UIDs start at index 3 because indexes 1 and 2 are taken by the fixed arguments. Their
        // bind order follows the iteration order of uidList.
        _argIndex = 3;
        for (Long _item : uidList) {
            // A null UID is bound as SQL NULL. An IN comparison against NULL never matches, so
            // that entry selects no row and is not an error.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // Room's guard against running this blocking query from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once, before the row loop. Each lookup throws if the
            // result set lacks that column, so a renamed column fails here and not partway through
            // the rows.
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
            // The list is presized to the row count reported by the cursor.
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
                // Primitive columns are read without a null check and go straight into primitive
                // fields.
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                final boolean _tmpSeparately;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSeparately);
                // Boolean columns are stored as integers; any non-zero value reads as true.
                _tmpSeparately = _tmp != 0;
                final List<SimpleAddress> _tmpReplyTo;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                }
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
                _tmpTags = __tagModelDbConverter.parseTagModels(_tmp_3);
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
                // The address bundle is null only when all five address columns are NULL. If any
                // one holds a value, the bundle is built, and the remaining NULL columns go
                // through the converters as null.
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
                    // The sender is a single address and is parsed with the static converter
                    // method. The recipient columns are lists and use the instance converter.
                    _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                    final List<SimpleAddress> _tmpSmFrom;
                    final String _tmp_9;
                    if (_cursor.isNull(_cursorIndexOfSmFrom)) {
                        _tmp_9 = null;
                    } else {
                        _tmp_9 = _cursor.getString(_cursorIndexOfSmFrom);
                    }
                    _tmpSmFrom = __simpleAddressDbConverter.stringToList(_tmp_9);
                    final List<SimpleAddress> _tmpSmTo;
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfSmTo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfSmTo);
                    }
                    _tmpSmTo = __simpleAddressDbConverter.stringToList(_tmp_10);
                    final List<SimpleAddress> _tmpCc;
                    final String _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfCc)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                    }
                    _tmpCc = __simpleAddressDbConverter.stringToList(_tmp_11);
                    final List<SimpleAddress> _tmpBcc;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfBcc)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                    }
                    _tmpBcc = __simpleAddressDbConverter.stringToList(_tmp_12);
                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpSmFrom, _tmpSmTo, _tmpCc, _tmpBcc);
                }
                // MessageEntity takes its values by position, and the address bundle goes in
                // eighth place, not in column order. Any change to the constructor's parameter
                // order must be mirrored here and in getByAccountAndFolder.
                _item = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpNotification, _tmpSendTime, _tmpMailTrack, _tmpMailTrackNotice, _tmpNetDiskTrack);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final int updateTags(final String tags, final String folderUuid) {
        __db.assertNotSuspendingTransaction();
        // The prepared statement is shared and reused across calls. It is acquired here and must
        // be released in the finally block, whatever the outcome.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTags.acquire();
        int _argIndex = 1;
        // folderUuid fills both parameter 1 and parameter 3 of the statement, with tags at 2.
        // Changing the statement's parameter order means changing these three bindings together.
        _stmt.bindString(_argIndex, folderUuid);
        _argIndex = 2;
        if (tags == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tags);
        }
        _argIndex = 3;
        _stmt.bindString(_argIndex, folderUuid);
        // The update runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            // Marking success before endTransaction is what makes the change commit.
            __db.setTransactionSuccessful();
            // Returns the number of rows the update changed, which is 0 when nothing matched.
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateTags.release(_stmt);
        }
    }

    @Override
    public final Long getIdByMid(final int fid, final String account, final String mid) {
        // LIMIT 1 keeps only one row. With no ORDER BY, which row is returned when several share
        // the same account, fid and mid is not defined.
        final String _sql = "SELECT _id FROM message WHERE account = ? AND fid = ? AND mid = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null account or null mid is bound as NULL and matches no row, so the method returns
        // null.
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
            // Returns null both when no row matches and when the matching row's _id is NULL.
            // Callers cannot tell these two cases apart.
            if (_cursor.moveToFirst()) {
                final Long _tmp;
                // Only _id is selected, so it is always at column 0.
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

    @Override
    public final ArrayList<Long> getUidsInRange(final String account, final int fid, final long lower,
            final long upper) {
        // Both bounds are inclusive and results come highest first. With lower = 10 and upper =
        // 20, stored UIDs 10, 15 and 20 come back as [20, 15, 10]. When lower > upper, no row can
        // match and the list is empty.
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
        // Same guard as in the other blocking queries: this must not run inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final ArrayList<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // A row with NULL imap_uid fails the range comparison in the WHERE clause, so in
                // practice this branch does not add nulls to the list.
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

    @Override
    public final ArrayList<MessageEntity> getByAccountAndFolder(final int fid, final String account) {
        // No ORDER BY is given, so the order of the returned messages is not defined and may
        // differ between calls.
        final String _sql = "SELECT * FROM message WHERE account = ? AND fid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // As in the other queries, a null account is bound as NULL and yields an empty list.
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
                _tmpTags = __tagModelDbConverter.parseTagModels(_tmp_3);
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
                // Same rule as in getByUidList: the bundle is null only when every address column
                // is NULL.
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
                    _tmpSmFrom = __simpleAddressDbConverter.stringToList(_tmp_9);
                    final List<SimpleAddress> _tmpSmTo;
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfSmTo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfSmTo);
                    }
                    _tmpSmTo = __simpleAddressDbConverter.stringToList(_tmp_10);
                    final List<SimpleAddress> _tmpCc;
                    final String _tmp_11;
                    if (_cursor.isNull(_cursorIndexOfCc)) {
                        _tmp_11 = null;
                    } else {
                        _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                    }
                    _tmpCc = __simpleAddressDbConverter.stringToList(_tmp_11);
                    final List<SimpleAddress> _tmpBcc;
                    final String _tmp_12;
                    if (_cursor.isNull(_cursorIndexOfBcc)) {
                        _tmp_12 = null;
                    } else {
                        _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                    }
                    _tmpBcc = __simpleAddressDbConverter.stringToList(_tmp_12);
                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpSmFrom, _tmpSmTo, _tmpCc, _tmpBcc);
                }
                // Positional arguments must stay in the same order as the MessageEntity
                // constructor and match the mapping in getByUidList.
                _item = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpNotification, _tmpSendTime, _tmpMailTrack, _tmpMailTrackNotice, _tmpNetDiskTrack);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
