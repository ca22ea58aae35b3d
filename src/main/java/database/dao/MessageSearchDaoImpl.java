/*
 * Keeps the message full-text index in step with the message table and searches it through Room.
 * Writes go through an insertion adapter and a shared delete statement, each call in its own
 * transaction, while the two reads acquire pooled RoomSQLiteQuery objects and map cursor rows into
 * entities by column name. getUnindexed links the two tables: an index row's rowid equals the
 * message's `_id`, so it finds loaded messages that have no index row yet.
 */
package database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageEntity;
import com.sina.mail.jmcore.database.entity.TMessageFts;

import java.util.ArrayList;
import java.util.List;

public final class MessageSearchDaoImpl implements MessageFtsDao {
    public final RoomDatabase db;

    public final MessageFtsInsertAdapter ftsInsertionAdapter;

    /**
     * This converter instance turns the stored from, to, cc and bcc text back into address lists
     * in getUnindexed; the sender column uses the converter's static method instead.
     */
    public final SimpleAddressDbConverter addressConverter = new SimpleAddressDbConverter();

    public final MessageFtsDeleteByRowIdStatement deleteFtsStatement;

    public MessageSearchDaoImpl(final JMCoreDb __db) {
        this.db = __db;
        this.ftsInsertionAdapter = new MessageFtsInsertAdapter(__db);
        this.deleteFtsStatement = new MessageFtsDeleteByRowIdStatement(__db);
    }

    @Override
    public void insert(final TMessageFts fts) {
        // The blocking call is first checked not to be inside a suspending transaction; the insert
        // then runs in its own transaction, which commits only if setTransactionSuccessful is
        // reached.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.ftsInsertionAdapter.insert(fts);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final void deleteByRowId(final long messageId) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and released after endTransaction in
        // finally, so it is handed back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteFtsStatement.acquire();
        int _argIndex = 1;
        // messageId is the only argument and is a primitive long, so unlike the string methods
        // there is no NULL branch.
        _stmt.bindLong(_argIndex, messageId);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteFtsStatement.release(_stmt);
        }
    }

    @Override
    public List<TMessageFts> query(final String content) {
        // rowid is selected by name because `*` on a full-text table returns only its declared
        // columns, not its rowid; content is passed to MATCH unchanged, so SQLite reads it as
        // full-text query syntax rather than as a literal phrase.
        final String _sql = "SELECT rowid, * FROM message_fts WHERE message_fts MATCH ?";
        // The pooled query is sized for one bind argument and is released in the finally block
        // below so the pool can reuse it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (content == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, content);
        }
        this.db.assertNotSuspendingTransaction();
        // Passing false skips copying the cursor, and the null cancellation signal means the query
        // cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
            // throws if a column is missing, so a schema change in message_fts fails here rather
            // than filling the wrong fields.
            final int _cursorIndexOfRowid = CursorUtil.getColumnIndexOrThrow(_cursor, "rowid");
            final int _cursorIndexOfAddressFts = CursorUtil.getColumnIndexOrThrow(_cursor, "address_fts");
            final int _cursorIndexOfSubjectFts = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_fts");
            final int _cursorIndexOfMsgBodyFts = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_body_fts");
            final int _cursorIndexOfAttFts = CursorUtil.getColumnIndexOrThrow(_cursor, "att_fts");
            // The list is presized to the cursor's row count, so a search with no hits returns an
            // empty list, never null.
            final List<TMessageFts> _result = new ArrayList<TMessageFts>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TMessageFts _item;
                final String _tmpAddressFts;
                final long _tmpRowid;
                _tmpRowid = _cursor.getLong(_cursorIndexOfRowid);
                // rowid is read as a primitive, while each of the four text columns is checked
                // with isNull first so that NULL becomes a Java null.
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
                // The constructor takes rowid third, between subject and body, not in the order
                // the columns are read; keep this argument order if the columns change.
                _item = new TMessageFts(_tmpAddressFts,_tmpSubjectFts,_tmpRowid,_tmpMsgBodyFts,_tmpAttFts);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released in finally, so an exception while
            // mapping rows still frees both.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final ArrayList<MessageEntity> getUnindexed() {
        final String _sql = "SELECT * FROM message WHERE detail_loaded = 1 AND NOT EXISTS "
                + "(SELECT message_fts.rowid FROM message_fts WHERE message_fts.rowid = message._id)";
        // The SQL has no placeholders, so the pooled query is acquired with zero arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Every column is looked up by name once, before the loop; a renamed or dropped column
            // in message makes getColumnIndexOrThrow throw here.
            final int _cursorIndexOfPkey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            final int _cursorIndexOfSketch = CursorUtil.getColumnIndexOrThrow(_cursor, "sketch");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
            final int _cursorIndexOfSeparately = CursorUtil.getColumnIndexOrThrow(_cursor, "separately");
            final int _cursorIndexOfDetailLoaded = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_loaded");
            final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
            final int _cursorIndexOfFolderStandardType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_standard_type");
            final int _cursorIndexOfImapFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_folder_path");
            final int _cursorIndexOfImapUid = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_uid");
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
            final int _cursorIndexOfSequenceNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "sequence_number");
            final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            final int _cursorIndexOfFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_from");
            final int _cursorIndexOfTo = CursorUtil.getColumnIndexOrThrow(_cursor, "sm_to");
            final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
            final int _cursorIndexOfBcc = CursorUtil.getColumnIndexOrThrow(_cursor, "bcc");
            final ArrayList<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageEntity _item;
                final Long _tmpPkey;
                // `_id` and the text columns keep NULL as a Java null, while date, flags, imap_uid
                // and sequence_number are read as primitives with no NULL check.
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
                // SQLite stores booleans as integers: any non-zero value in separately or
                // detail_loaded reads as true, so 1 gives true and 0 gives false.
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
                final AddressBundleEntity _tmpAddressBundle;
                // No address column set: the message has no address bundle
                if (_cursor.isNull(_cursorIndexOfSender) && _cursor.isNull(_cursorIndexOfFrom)
                        && _cursor.isNull(_cursorIndexOfTo) && _cursor.isNull(_cursorIndexOfCc)
                        && _cursor.isNull(_cursorIndexOfBcc)) {
                    _tmpAddressBundle = null;
                } else {
                    // If at least one address column has text, the bundle is built with all five
                    // slots and each NULL column is passed to its converter as a null string; a
                    // row with only sm_to set still yields a bundle, with null text given for
                    // sender, from, cc and bcc.
                    final String _tmpSenderText = _cursor.isNull(_cursorIndexOfSender) ? null : _cursor.getString(_cursorIndexOfSender);
                    // Sender is a single address converted by the static stringToAddress; the
                    // other four are lists converted by the addressConverter field.
                    final SimpleAddress _tmpSender = SimpleAddressDbConverter.stringToAddress(_tmpSenderText);
                    final String _tmpFromText;
                    if (_cursor.isNull(_cursorIndexOfFrom)) {
                        _tmpFromText = null;
                    } else {
                        _tmpFromText = _cursor.getString(_cursorIndexOfFrom);
                    }
                    final List<SimpleAddress> _tmpFrom = this.addressConverter.stringToList(_tmpFromText);
                    final List<SimpleAddress> _tmpTo = this.addressConverter.stringToList(_cursor.isNull(_cursorIndexOfTo) ? null
                            : _cursor.getString(_cursorIndexOfTo));
                    final List<SimpleAddress> _tmpCc = this.addressConverter.stringToList(_cursor.isNull(_cursorIndexOfCc) ? null
                            : _cursor.getString(_cursorIndexOfCc));
                    final List<SimpleAddress> _tmpBcc = this.addressConverter.stringToList(_cursor.isNull(_cursorIndexOfBcc) ? null
                            : _cursor.getString(_cursorIndexOfBcc));
                    _tmpAddressBundle = new AddressBundleEntity(_tmpSender,_tmpFrom,_tmpTo,_tmpCc,_tmpBcc);
                }
                // The MessageEntity constructor takes the address bundle after flags and before
                // separately; this positional order must follow the entity's constructor if fields
                // are added.
                _item = new MessageEntity(_tmpPkey,_tmpUuid,_tmpSubject,_tmpSketch,_tmpDate,_tmpFlags,_tmpAddressBundle,_tmpSeparately,_tmpDetailLoaded,_tmpAccount,_tmpFolderUuid,_tmpFolderStandardType,_tmpImapFolderPath,_tmpImapUid,_tmpMessageId,_tmpSequenceNumber);
                _result.add(_item);
            }
            return _result;
        } finally {
            // As in query, the cursor and pooled statement are freed in finally even when mapping
            // a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
