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
 * Every read in this DAO LEFT JOINs message_option and keeps only rows where o.message_uuid IS
 * null, so a message that has any message_option row is hidden from all of these queries.
 */
public final class MessageDaoImpl implements MessageDao {
    public final SimpleAddressDbConverter __simpleAddressDbConverter = new SimpleAddressDbConverter();
    public final TagModelDbConverter __tagModelDbConverter = new TagModelDbConverter();
    public final RoomDatabase __db;
    public final MessageFlagsUpdateAdapter __deleteAdapterOfMessageFlagsUpdateAdapter;
    public final UpdateMessageFlagsStatement __updateAdapterOfUpdateMessageFlagsStatement;
    public final ClearMessageFlagsStatement __updateAdapterOfClearMessageFlagsStatement;
    public final MessageStatement __messageStatement;
    public final MessageAdapter __messageAdapter;

    @Override
    public int updateFlags(int flag1, String uuid) {
        // This blocking call must not run inside a suspending Room transaction. This check throws
        // if it does.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateAdapterOfUpdateMessageFlagsStatement.acquire();
        int _argIndex = 1;
        // The same flag1 fills placeholders 1 and 3, with uuid at 2. These positions must match
        // the statement's SQL order.
        _stmt.bindLong(_argIndex, flag1);
        _argIndex = 2;
        // A null uuid is bound as NULL rather than skipped, so the later positions do not shift.
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, flag1);
        // setTransactionSuccessful is reached only if the update did not throw. Otherwise
        // endTransaction rolls the change back.
        __db.beginTransaction();
        try {
            // Returns the number of rows the statement changed.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The pooled statement is released after the transaction ends, in finally, so it goes
            // back to the pool on failure as well.
            __updateAdapterOfUpdateMessageFlagsStatement.release(_stmt);
        }
    }

    @Override
    public int removeFlags(String uuid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateAdapterOfClearMessageFlagsStatement.acquire();
        // the same flag bit is bound to every flag placeholder of the statement
        final long _flag = 128;
        // uuid takes position 2, between the flag values at 1, 3 and 4. A null uuid is bound as
        // NULL so the positions stay fixed.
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
        __db.beginTransaction();
        try {
            // Returns the number of rows changed. The change is committed only if execution did
            // not throw.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The release comes after endTransaction, so the pooled statement is returned even
            // when the update fails.
            __updateAdapterOfClearMessageFlagsStatement.release(_stmt);
        }
    }

    @Override
    public void updateEntities(final ArrayList newEntities) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list, so a failure on any entity rolls back the
        // entities before it.
        __db.beginTransaction();
        try {
            __deleteAdapterOfMessageFlagsUpdateAdapter.handleMultiple(newEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flow<List<MessageEntity>> observeByFolderTypes(final List<String> types) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
        final int _inputSize = types.size();
        // One "?" is written per type, so the SQL text and the bind count both follow the list
        // size. For example, 3 types give "IN (?,?,?)" and 3 arguments. An empty list gives "IN
        // ()", which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") ORDER BY m.date DESC");
        final String _sql = _sb.toString();
        final int _argCount = 0 + _inputSize;
        // The argument count has no fixed part here. Only the types are bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : types) {
            // A null type is bound as NULL. An IN list entry of NULL never makes the test true, so
            // it matches nothing.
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
                            // Columns are found by name once per run, and a column missing from
                            // m.* throws here instead of reading the wrong index.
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
                            // The list is sized from the row count up front. The cursor is closed
                            // in finally on every run, even when a converter throws.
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
                                // date, flags, fid, imap_uid and sendTime are read with no NULL
                                // check. A NULL in any of them comes back as 0.
                                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                                final int _tmpFlags;
                                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                                final boolean _tmpSeparately;
                                final int _tmp;
                                _tmp = _cursor.getInt(_cursorIndexOfSeparately);
                                // Booleans are stored as integers, and any non-zero value reads as
                                // true. For example, 2 is true.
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
                                // The address bundle is null only when all five address columns
                                // are NULL. If any one of them has a value, a bundle is built and
                                // the NULL columns are handed to the converters as null strings.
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
                                    // The sender is a single address read through the static
                                    // converter. The other four address columns are lists read
                                    // through the converter instance.
                                    _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                                    final List<SimpleAddress> _tmpFrom;
                                    final String _tmp_9;
                                    if (_cursor.isNull(_cursorIndexOfFrom)) {
                                        _tmp_9 = null;
                                    } else {
                                        _tmp_9 = _cursor.getString(_cursorIndexOfFrom);
                                    }
                                    _tmpFrom = __simpleAddressDbConverter.stringToList(_tmp_9);
                                    final List<SimpleAddress> _tmpTo;
                                    final String _tmp_10;
                                    if (_cursor.isNull(_cursorIndexOfTo)) {
                                        _tmp_10 = null;
                                    } else {
                                        _tmp_10 = _cursor.getString(_cursorIndexOfTo);
                                    }
                                    _tmpTo = __simpleAddressDbConverter.stringToList(_tmp_10);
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
                                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpFrom, _tmpTo, _tmpCc, _tmpBcc);
                                }
                                // The argument order here is the MessageEntity constructor's, not
                                // the column order. For example, the address bundle goes eighth,
                                // right after flags, so a reordered constructor must be matched
                                // here.
                                final MessageEntity _item_1 = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpQuickNotice, _tmpSendTime, _tmpIsTrackable, _tmpIsTrackingNoticeEnabled, _tmpIsDriveTrackable);
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // The same pooled query object is re-run on every emission of the flow, so it
                    // can only be given back to the pool when the callable itself is collected,
                    // not after each run.
                    @Override
                    public final void finalize() {
                        _statement.release();
                    }
                });
    }

    @Override
    public Flow observeByFolderExcluding(final int flags, final String folderUuid) {
        // SQLite's & binds tighter than !=, so this is (m.flags & ?) != ?, which keeps rows that
        // lack at least one bit of flags. For example, with flags 5, a row with flags 7 gives 7 &
        // 5 = 5 and is dropped, while a row with flags 4 gives 4 and is kept. With flags 0 the
        // test is 0 != 0 for every row, so the flow is always empty.
        final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? != ? ORDER BY m.date DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (folderUuid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, folderUuid);
        }
        _argIndex = 2;
        // flags fills both the mask and the compared value, at positions 2 and 3. A null
        // folderUuid is bound as NULL, and m.folder_uuid = NULL is never true, so nothing matches.
        _statement.bindLong(_argIndex, flags);
        _argIndex = 3;
        _statement.bindLong(_argIndex, flags);
        // The callable keeps this query object for every re-run, so both tables are watched for
        // changes.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message", "message_option"}, new MessagesByFolderExcludingFlagsCallable(this, _statement));
    }

    @Override
    public Flow observeByFolderTypesAndFlags(final int flags, final int flags2, final List types) {
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
        final int _inputSize = types.size();
        StringUtil.appendPlaceholders(_sb, _inputSize);
        // The first flag test keeps rows that have every bit of flags set, and the second keeps
        // rows that lack at least one bit of flags2. With flags 0 the first test passes every row.
        // With flags2 0 the second test fails every row.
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
        // The types come first, then the four flag values. For example, with 2 types, placeholders
        // 1 and 2 are the types, 3 and 4 are flags, 5 and 6 are flags2, and the count is 6.
        final int _argCount = 4 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // The list is raw, so an element that is not a String throws ClassCastException here while
        // binding, before any flow is returned.
        for (String _item : (List<String>) types) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Flag positions are counted from the list size, not from _argIndex, so they stay right
        // even when the list is empty.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, flags);
        _argIndex = 2 + _inputSize;
        _statement.bindLong(_argIndex, flags);
        _argIndex = 3 + _inputSize;
        _statement.bindLong(_argIndex, flags2);
        _argIndex = 4 + _inputSize;
        _statement.bindLong(_argIndex, flags2);
        // message_option is watched too, because a new option row removes a message from this
        // result.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"message", "message_option"}, new MessagesByFolderTypesAndFlagsCallable(this, _statement));
    }

    /**
     * A blocking one-shot lookup that returns the first match, or null when no row matches. A null
     * account or path is bound as NULL and cannot equal a column value, so the result is null.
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
        // uid is bound last, at position 3, matching the order of m.imap_uid in the WHERE clause.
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
            // LIMIT 1 means at most one row, so only the first row is read.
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
                // Same rule as the flow queries: the bundle is null only when all five address
                // columns are NULL.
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
                    _tmpFrom = __simpleAddressDbConverter.stringToList(_tmp_9);
                    final List<SimpleAddress> _tmpTo;
                    final String _tmp_10;
                    if (_cursor.isNull(_cursorIndexOfTo)) {
                        _tmp_10 = null;
                    } else {
                        _tmp_10 = _cursor.getString(_cursorIndexOfTo);
                    }
                    _tmpTo = __simpleAddressDbConverter.stringToList(_tmp_10);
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
                    _tmpAddressBundleEntity = new AddressBundleEntity(_tmpSender, _tmpFrom, _tmpTo, _tmpCc, _tmpBcc);
                }
                // The constructor argument order must match MessageEntity, with the address bundle
                // right after flags.
                _result = new MessageEntity(_tmpId, _tmpUuid, _tmpMid, _tmpSubject, _tmpSketch, _tmpDate, _tmpFlags, _tmpAddressBundleEntity, _tmpSeparately, _tmpReplyTo, _tmpDetailLoaded, _tmpAccount, _tmpFolderUuid, _tmpFolderStandardType, _tmpFid, _tmpImapFolderPath, _tmpImapUid, _tmpTags, _tmpQuickNotice, _tmpSendTime, _tmpIsTrackable, _tmpIsTrackingNoticeEnabled, _tmpIsDriveTrackable);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query object is used once here, so it is released with the cursor instead of
            // being kept for later runs.
            _statement.release();
        }
    }
}
