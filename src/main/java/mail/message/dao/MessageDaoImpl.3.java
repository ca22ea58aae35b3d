package mail.message.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;
import app.db.UnreadCountInFolder;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.database.entity.TagModelDbConverter;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class MessageDaoImpl implements MessageDao
{
    public final RoomDatabase database;

    public final SimpleAddressDbConverter addressConverter = new SimpleAddressDbConverter();
    public final TagModelDbConverter tagConverter = new TagModelDbConverter();

    public final MessageInsertionAdapter insertionAdapter;
    public final MessageDeletionAdapter deletionAdapter;
    public final MessageUpdateAdapter updateAdapter;
    public final MessageUpdateStatement updateStatement;
    public final MessageDeleteStatement deleteStatement;
    public final DeleteByUuidStatement clearStatement2;

    @Override
    public final MessageEntity getByUuid(String uuid)
    {
        final String _sql = "SELECT * FROM message WHERE uuid = ? LIMIT 1";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uuid == null) _statement.bindNull(_argIndex); else _statement.bindString(_argIndex, uuid);
        database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                _tmpTags = this.tagConverter.stringToTagList(_tmp_3);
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

    @Override
    public final int deleteByUuid(String uuid)
    {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = clearStatement2.acquire();
        int _argIndex = 1;
        if (uuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uuid);
        }
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            clearStatement2.release(_stmt);
        }
    }

    @Override
    public final Flow observeRaw(SimpleSQLiteQuery query)
    {
        return CoroutinesRoom.createFlow(database, false, new String[]{"message"}, new MessageSimpleQuery(this, query));
    }

    @Override
    public final Flow<List<UnreadCountInFolder>> observeUnreadCounts()
    {
        final String _sql = "SELECT m.folder_uuid,m.folder_standard_type, COUNT(*) as unread_count FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type = \"inbox\" AND m.flags&1 != 1 GROUP BY folder_uuid";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return CoroutinesRoom.createFlow(database, false, new String[]{"message",
                "message_option"}, new Callable<List<UnreadCountInFolder>>() {
            @Override
            public List<UnreadCountInFolder> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfFolderUuid = 0;
                    final int _cursorIndexOfFolderStandardType = 1;
                    final int _cursorIndexOfUnreadCount = 2;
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
                        _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount);
                        _item = new UnreadCountInFolder(_tmpFolderUuid,_tmpFolderStandardType,_tmpUnreadCount);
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

    @Override
    public final Flow<List<MessageEntity>> observeByFromAndTo(String account, String from, String to)
    {
        final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.account = ? AND (m.sender LIKE '%' || ? || '%' OR m.sm_from LIKE '%' || ? || '%') AND (m.sm_to LIKE '%' || ? || '%' OR m.cc LIKE '%' || ? || '%' OR m.bcc LIKE '%' || ? || '%')";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
        int _argIndex = 1;
        _statement.bindString(_argIndex, account);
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
        return CoroutinesRoom.createFlow(database, false, new String[]{"message",
                "message_option"}, new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
                        _tmpTags = tagConverter.stringToTagList(_tmp_3);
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

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public final Flow observeByFolderAndFlags(int flags, String folderUuid)
    {
        final String _sql = "SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? = ? ORDER BY m.date DESC";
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
        return CoroutinesRoom.createFlow(database, false, new String[]{"message",
                "message_option"}, new MessageListCallable(this, _statement));
    }
}
