/*
 * Runs a prepared message query and turns each cursor row into a MessageEntity. The DAO supplies
 * the database and the SimpleAddressDbConverter used to decode the address columns. Column
 * positions are looked up by name once per call, then every row reads its scalar columns and
 * groups five address columns into an AddressBundleEntity. The query is not released by call;
 * release happens only in finalize, so the same callable can run the query again until then.
 */
package database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.AddressBundleEntity;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.jmcore.database.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MessageQueryCallable implements Callable<List<MessageEntity>> {
    /**
     * Prepared query with its arguments already bound; each call runs it, and it is released only
     * in finalize.
     */
    public final RoomSQLiteQuery query;
    /**
     * Source of the database handle and address converter, both read fresh at the start of every
     * call.
     */
    public final MessageDaoImpl dao;

    public MessageQueryCallable(MessageDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Releases the RoomSQLiteQuery when this callable is finalized, returning it to Room's pool of
     * query objects; after that the query must not be run again.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    public List<MessageEntity> call() throws Exception {
        RoomDatabase __db = dao.db;
        SimpleAddressDbConverter converter = dao.converter;
        // No cancellation signal is passed, so the query cannot be cancelled from here once it
        // starts.
        Cursor _cursor = DBUtil.query(__db, query, false, (CancellationSignal) null);
        // The finally block closes the cursor whether all rows are read or an exception escapes
        // mid-row.
        try {
            // Each of the twenty columns must appear in the result set; a query missing any one
            // throws IllegalArgumentException here, before a single row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
            int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
            int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
            int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
            int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
            int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
            int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
            int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            // The from and to address lists live in the columns named sm_from and sm_to, not from
            // and to.
            int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
            int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
            int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            // getCount sizes the list to the exact row count, so it does not grow while rows are
            // added.
            List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
            // The cursor starts before the first row, so an empty result skips the loop and
            // returns an empty list rather than null.
            while (_cursor.moveToNext()) {
                final MessageEntity _item;
                final Long _tmpId;
                // Nullable columns are checked with isNull first, because getLong on a NULL cell
                // returns 0, which would turn a missing id into 0 instead of null.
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
                // Date, flags, imap uid and sequence number are read with no null check; on a
                // SQLite cursor a NULL there reads as 0.
                final long _tmpDate;
                _tmpDate = _cursor.getLong(_cursorIndexOfDate);
                final int _tmpFlags;
                _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                // Stored integers become booleans by comparing with zero: 1 or any other nonzero
                // value reads true, while 0 and NULL read false.
                final boolean _tmpSeparately;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSeparately);
                _tmpSeparately = _tmp != 0;
                final boolean _tmpDetailLoaded;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfDetailLoaded);
                _tmpDetailLoaded = _tmp_1 != 0;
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
                // The bundle is null only when all five address columns are NULL; if even one has
                // text, say sender alone, a bundle is built and the four NULL columns reach the
                // converter as null strings.
                final AddressBundleEntity _tmpAddressBundle;
                if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom) && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc) && _cursor.isNull(_cursorIndexOfBcc)) {
                    _tmpAddressBundle = null;
                } else {
                    final SimpleAddress _tmpSender;
                    final String _tmp_2;
                    if (_cursor.isNull(_cursorIndexOfSender)) {
                        _tmp_2 = null;
                    } else {
                        _tmp_2 = _cursor.getString(_cursorIndexOfSender);
                    }
                    // The sender decodes to a single address while from, to, cc and bcc decode to
                    // lists; what a null string becomes is left to the converter.
                    _tmpSender = converter.stringToAddress(_tmp_2);
                    final List<SimpleAddress> _tmpFrom;
                    final String _tmp_3;
                    if (_cursor.isNull(_cursorIndexOfFrom)) {
                        _tmp_3 = null;
                    } else {
                        _tmp_3 = _cursor.getString(_cursorIndexOfFrom);
                    }
                    _tmpFrom = converter.stringToList(_tmp_3);
                    final List<SimpleAddress> _tmpTo;
                    final String _tmp_4;
                    if (_cursor.isNull(_cursorIndexOfTo)) {
                        _tmp_4 = null;
                    } else {
                        _tmp_4 = _cursor.getString(_cursorIndexOfTo);
                    }
                    _tmpTo = converter.stringToList(_tmp_4);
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
                    // Argument order here is sender, from, to, cc, bcc, matching the order
                    // MessageUpdateAdapter writes these columns.
                    _tmpAddressBundle = new AddressBundleEntity(_tmpSender, _tmpFrom, _tmpTo, _tmpCc, _tmpBcc);
                }
                // The constructor order differs from the column order: the address bundle comes
                // right after flags and before separately and detail_loaded.
                _item = new MessageEntity(_tmpId,_tmpUuid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpImapFolderPath,_tmpImapUid,_tmpMessageId,_tmpSequenceNumber);
                _result.add(_item);
            }
            // The list is returned before finally runs, so the cursor is closed only after every
            // row has been copied into entities.
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
