/*
 * Runs a prepared Room query and maps each result row to a MessageEntity, grouping the five
 * address columns into an AddressBundleEntity. The owning MessageDaoImpl supplies the database and
 * the address converter on every call. The cursor is closed before call returns or throws, while
 * the statement stays usable until finalize releases it.
 */
package database.dao;

import android.database.Cursor;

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

public final class MessagesByTypesAndFlagQuery implements Callable<List<MessageEntity>> {
    /**
     * Source of the database and the instance converter, both read afresh on each call.
     */
    public final MessageDaoImpl dao;

    /**
     * Already bound by the caller; call may run it repeatedly until it is released.
     */
    public final RoomSQLiteQuery statement;

    public MessagesByTypesAndFlagQuery(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public List<MessageEntity> call() throws Exception {
        RoomDatabase roomDatabase;
        SimpleAddressDbConverter simpleAddressDbConverter;
        roomDatabase = this.dao.db;
        simpleAddressDbConverter = this.dao.converter;
        // false skips copying the cursor into memory, and null means no cancellation signal.
        Cursor query = DBUtil.query(roomDatabase, this.statement, false, null);
        try {
            // Each lookup throws if the query did not select that column, so all twenty columns
            // must be present before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            int subjectIndex = CursorUtil.getColumnIndexOrThrow(query, "subject");
            int sketchIndex = CursorUtil.getColumnIndexOrThrow(query, "sketch");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(query, "date");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(query, "flags");
            int separatelyIndex = CursorUtil.getColumnIndexOrThrow(query, "separately");
            int detailLoadedIndex = CursorUtil.getColumnIndexOrThrow(query, "detail_loaded");
            int accountIndex = CursorUtil.getColumnIndexOrThrow(query, "account");
            int folderUuidIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_uuid");
            int folderStandardTypeIndex = CursorUtil.getColumnIndexOrThrow(query, "folder_standard_type");
            int imapFolderPathIndex = CursorUtil.getColumnIndexOrThrow(query, "imap_folder_path");
            int imapUidIndex = CursorUtil.getColumnIndexOrThrow(query, "imap_uid");
            int messageIdIndex = CursorUtil.getColumnIndexOrThrow(query, "message_id");
            int sequenceNumberIndex = CursorUtil.getColumnIndexOrThrow(query, "sequence_number");
            int senderIndex = CursorUtil.getColumnIndexOrThrow(query, "sender");
            int fromIndex = CursorUtil.getColumnIndexOrThrow(query, "sm_from");
            int toIndex = CursorUtil.getColumnIndexOrThrow(query, "sm_to");
            int ccIndex = CursorUtil.getColumnIndexOrThrow(query, "cc");
            int bccIndex = CursorUtil.getColumnIndexOrThrow(query, "bcc");
            // Sized from the row count; an empty result yields an empty list, never null.
            ArrayList<MessageEntity> messages = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Nullable columns are checked first so that NULL maps to Java null; id becomes a
                // boxed Long.
                Long id = query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex));
                String uuid = query.isNull(uuidIndex) ? null : query.getString(uuidIndex);
                String subject = query.isNull(subjectIndex) ? null : query.getString(subjectIndex);
                String sketch = query.isNull(sketchIndex) ? null : query.getString(sketchIndex);
                // date, flags, imap_uid and sequence_number are read as primitives without a null
                // check.
                long date = query.getLong(dateIndex);
                int flags = query.getInt(flagsIndex);
                // Booleans are stored as integers, and any nonzero value counts as true.
                boolean separately = query.getInt(separatelyIndex) != 0;
                boolean detailLoaded = query.getInt(detailLoadedIndex) != 0;
                String account = query.isNull(accountIndex) ? null : query.getString(accountIndex);
                String folderUuid = query.isNull(folderUuidIndex) ? null : query.getString(folderUuidIndex);
                String folderStandardType = query.isNull(folderStandardTypeIndex) ? null : query.getString(folderStandardTypeIndex);
                String imapFolderPath = query.isNull(imapFolderPathIndex) ? null : query.getString(imapFolderPathIndex);
                long imapUid = query.getLong(imapUidIndex);
                String messageId = query.isNull(messageIdIndex) ? null : query.getString(messageIdIndex);
                AddressBundleEntity addressBundleEntity = null;
                int sequenceNumber = query.getInt(sequenceNumberIndex);
                // A bundle is built when at least one address column is set; with all five NULL
                // the message gets a null bundle rather than an empty one. With only sm_to set,
                // the sender and the other lists are converted from null.
                if (!query.isNull(senderIndex) || !query.isNull(fromIndex) || !query.isNull(toIndex) || !query.isNull(ccIndex) || !query.isNull(bccIndex)) {
                    SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(query.isNull(senderIndex) ? null : query.getString(senderIndex));
                    addressBundleEntity = new AddressBundleEntity(sender, simpleAddressDbConverter.stringToList(query.isNull(fromIndex) ? null : query.getString(fromIndex)), simpleAddressDbConverter.stringToList(query.isNull(toIndex) ? null : query.getString(toIndex)), simpleAddressDbConverter.stringToList(query.isNull(ccIndex) ? null : query.getString(ccIndex)), simpleAddressDbConverter.stringToList(query.isNull(bccIndex) ? null : query.getString(bccIndex)));
                }
                // Constructor order differs from column order: the bundle sits between flags and
                // separately, and sequenceNumber comes last.
                messages.add(new MessageEntity(id, uuid, subject, sketch, date, flags, addressBundleEntity, separately, detailLoaded, account, folderUuid, folderStandardType, imapFolderPath, imapUid, messageId, sequenceNumber));
            }
            return messages;
        } finally {
            // Closed in finally so that a mapping or conversion failure does not leak the cursor.
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // Runs when the object is garbage-collected; release returns the statement to Room's
        // shared pool, so nothing may use it afterward.
        this.statement.release();
    }
}
