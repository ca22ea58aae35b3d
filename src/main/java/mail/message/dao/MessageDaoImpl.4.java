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
import com.sina.mail.fmcore.database.entity.MessageWithOptionEntity;
import com.sina.mail.fmcore.database.entity.TagModelDbConverter;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;

import java.util.ArrayList;
import java.util.List;

// Room DAO for messages; reads messages together with their pending options.
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase __db;

    public final SimpleAddressDbConverter __simpleAddressDbConverter = new SimpleAddressDbConverter();

    public final TagModelDbConverter __tagModelDbConverter = new TagModelDbConverter();

    public final MessageDeletionAdapter __deletionAdapterOfMessage;

    public final MessageUpdateAdapter __updateAdapterOfMessage;

    public final MessageOptionUpdateAdapter __updateAdapter2;

    public final MarkDetailLoadedStatement __clearAdapter;

    @Override
    public final int markDetailLoaded(String uuid) {
        // Blocking call: Room's check throws if this runs inside a suspending transaction on the
        // calling thread, so callers must not use it from such a transaction.
        __db.assertNotSuspendingTransaction();
        // The statement object is shared and reused by the adapter, so it is released in the
        // finally block below on every path, including a thrown update.
        final SupportSQLiteStatement _stmt = __clearAdapter.acquire();
        // Three parameters in order: 0, the uuid, 0. The positions must match the placeholders of
        // the adapter's SQL; reordering these binds changes which columns get which value.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, 0);
        _argIndex = 2;
        // A null uuid is bound as SQL NULL rather than throwing.
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, 0);
        // The single update runs in its own transaction. If executeUpdateDelete throws,
        // setTransactionSuccessful is never reached and endTransaction rolls the change back.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            // The number of rows changed; 0 when nothing matched.
            return _result;
        } finally {
            // endTransaction comes before release so the statement is not handed back while its
            // transaction is still open.
            __db.endTransaction();
            __clearAdapter.release(_stmt);
        }
    }

    @Override
    public final ArrayList<MessageWithOptionEntity> getOptionMessages() {
        // The LEFT JOIN together with "o.message_uuid IS NOT null" keeps only messages that have
        // an option row, so a message without one never appears. A message with several option
        // rows appears once per row.
        final String _sql = "SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS NOT null";
        // No arguments are bound, so the query is acquired with a count of 0. The pooled query
        // object is returned in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();

        // The cursor is not copied into memory and no cancellation signal is passed. It is read
        // here and closed in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the column is missing from the result, so a renamed or dropped
            // column fails here before any row is read. Names are looked up unqualified across
            // both joined tables.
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
            // Pre-sized to the row count. An empty result gives an empty list, never null.
            final ArrayList<MessageWithOptionEntity> _result = new ArrayList<MessageWithOptionEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MessageEntity _item_1;
                // The message object is left null only when every one of these message columns is
                // NULL. A single non-null column, even just "date", is enough to build it.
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
                    // Primitive columns are read without a null check, so a NULL stored here is
                    // not mapped to null but to whatever the cursor returns for it.
                    final long _tmpDate;
                    _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                    final int _tmpFlags;
                    _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                    final boolean _tmpSeparately;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfSeparately);
                    // Any non-zero integer counts as true; for example, 2 gives true and 0 gives
                    // false. The same rule applies to every boolean column below.
                    _tmpSeparately = _tmp != 0;
                    final String _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfReplyTo)) {
                        _tmp_1 = null;
                    } else {
                        _tmp_1 = _cursor.getString(_cursorIndexOfReplyTo);
                    }
                    // The converter receives null when the column is NULL, so its handling of null
                    // decides what replyTo becomes.
                    final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter.stringToAddressList(_tmp_1);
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
                    // The tag list is decoded by the converter from the stored string; a NULL
                    // column passes null to it.
                    final List<TagModelPojo> _tmpTags = __tagModelDbConverter.stringToTagList(_tmp_3);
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
                    // The address bundle is built if at least one of these five columns is
                    // non-null, and is null only when all five are NULL. For example, with sender
                    // NULL but cc set, a bundle is still built, and a null sender string goes to
                    // stringToAddress.
                    if (!(_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfSMFrom) && _cursor.isNull(_cursorIndexOfSMTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc))) {
                        final SimpleAddress _tmpSender;
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfSender)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfSender);
                        }
                        // Unlike the list conversions, this is a static converter call, not one on
                        // the shared converter instance.
                        _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmp_8);
                        final List<SimpleAddress> _tmpSMFrom;
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfSMFrom)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfSMFrom);
                        }
                        _tmpSMFrom = __simpleAddressDbConverter.stringToAddressList(_tmp_9);
                        final List<SimpleAddress> _tmpSMTo;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfSMTo)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfSMTo);
                        }
                        _tmpSMTo = __simpleAddressDbConverter.stringToAddressList(_tmp_10);
                        final List<SimpleAddress> _tmpCc;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfCc)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                        }
                        _tmpCc = __simpleAddressDbConverter.stringToAddressList(_tmp_11);
                        final List<SimpleAddress> _tmpBcc;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfBcc)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                        }
                        _tmpBcc = __simpleAddressDbConverter.stringToAddressList(_tmp_12);
                        _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
                    } else {
                        _tmpAddressBundle = null;
                    }
                    // The argument order here differs from the column order above, with the
                    // address bundle placed after flags. It must stay aligned with the
                    // MessageEntity constructor.
                    _item_1 = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
                } else {
                    _item_1 = null;
                }
                final MessageWithOptionEntity _item;
                final int _tmpOption;
                // option and force_delete are read as primitives without a null check. The WHERE
                // clause guarantees an option row exists, but a NULL value inside it is not mapped
                // to null.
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
                // The wrapper may carry a null message when the message check above found every
                // message column NULL.
                _item = new MessageWithOptionEntity(_item_1,_tmpOption,_tmpTargetFolderUuid,_tmpForceDelete);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<MessageWithOptionEntity> getOptionMessagesByUuids(
            ArrayList<String> messageUuids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Same projection and join as getOptionMessages, restricted to option rows whose
        // message_uuid is in the given list.
        _stringBuilder.append("SELECT m.*, o.option, o.force_delete, o.target_folder_uuid FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid in (");
        // The list must be non-null; size() is called on it directly.
        final int _inputSize = messageUuids.size();
        // Appends one "?" per element, comma-separated. For example, 3 uuids give "in (?,?,?)".
        // With an empty list the clause becomes "in ()", which SQLite accepts and which matches no
        // row, so the result is empty. The list length is bounded by SQLite's limit on host
        // parameters per statement.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The argument count must equal the number of placeholders just appended; here 0 fixed
        // arguments plus one per uuid.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite parameters are 1-based, so the first uuid binds to index 1 and the index advances
        // once per element, null or not.
        int _argIndex = 1;
        // Duplicate uuids in the input do not duplicate result rows, because IN tests membership.
        // There is no ORDER BY, so results need not follow the input order.
        for (String _item : messageUuids) {
            // A null element is bound as NULL. NULL never compares equal in an IN list, so it
            // matches no row, but it still occupies its placeholder position.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Binding happens before this check, but the query itself only runs after it. The same
        // blocking-call rule as markDetailLoaded applies.
        __db.assertNotSuspendingTransaction();

        // Not copied into memory and not cancellable. The cursor and the pooled query are both
        // released in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // This column-index block and the row mapping below mirror getOptionMessages. A schema
            // change must be applied to both methods identically.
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
            while(_cursor.moveToNext()) {
                final MessageEntity _item_1;
                // A null message is produced only when all listed message columns are NULL;
                // otherwise every column is mapped, primitives without null checks.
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
                    final List<SimpleAddress> _tmpReplyTo = __simpleAddressDbConverter.stringToAddressList(_tmp_1);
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
                    final List<TagModelPojo> _tmpTags = __tagModelDbConverter.stringToTagList(_tmp_3);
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
                    // An address bundle is built when any of sender, sm_from, sm_to, cc or bcc is
                    // non-null; it is null only when all five are NULL.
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
                        _tmpSMFrom = __simpleAddressDbConverter.stringToAddressList(_tmp_9);
                        final List<SimpleAddress> _tmpSMTo;
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfSMTo)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfSMTo);
                        }
                        _tmpSMTo = __simpleAddressDbConverter.stringToAddressList(_tmp_10);
                        final List<SimpleAddress> _tmpCc;
                        final String _tmp_11;
                        if (_cursor.isNull(_cursorIndexOfCc)) {
                            _tmp_11 = null;
                        } else {
                            _tmp_11 = _cursor.getString(_cursorIndexOfCc);
                        }
                        _tmpCc = __simpleAddressDbConverter.stringToAddressList(_tmp_11);
                        final List<SimpleAddress> _tmpBcc;
                        final String _tmp_12;
                        if (_cursor.isNull(_cursorIndexOfBcc)) {
                            _tmp_12 = null;
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfBcc);
                        }
                        _tmpBcc = __simpleAddressDbConverter.stringToAddressList(_tmp_12);
                        _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpSMFrom,_tmpSMTo,_tmpCc,_tmpBcc);
                    } else {
                        _tmpAddressBundle = null;
                    }
                    // The constructor argument order must match MessageEntity's, with the address
                    // bundle after flags, as in getOptionMessages.
                    _item_1 = new MessageEntity(_tmpId,_tmpUuid,_tmpMid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpReplyTo,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpFid,_tmpImapFolderPath,_tmpImapUid,_tmpTags,_tmpNotification,_tmpSendTime,_tmpMailTrack,_tmpMailTrackNotice,_tmpNetDiskTrack);
                } else {
                    _item_1 = null;
                }
                final MessageWithOptionEntity _item_2;
                final int _tmpOption;
                // option and force_delete are primitives read without a null check; force_delete
                // follows the non-zero-is-true rule.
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
                // The wrapper takes the message, the option, the target folder uuid and the
                // force-delete flag in that order, which differs from the column order in the
                // SELECT.
                _item_2 = new MessageWithOptionEntity(_item_1,_tmpOption,_tmpTargetFolderUuid,_tmpForceDelete);
                _result.add(_item_2);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is returned to its pool. Both run even
            // when mapping throws partway through the rows.
            _cursor.close();
            _statement.release();
        }
    }
}
