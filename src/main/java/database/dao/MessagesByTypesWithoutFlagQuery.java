/*
 * Executes a prepared Room query and converts every result row into a MessageEntity, packing the
 * five address columns into an AddressBundleEntity. The MessageDaoImpl passed in provides the
 * database and the address converter each time call runs. The cursor is closed whether call
 * succeeds or throws, and the statement remains reusable until finalize releases it.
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

public final class MessagesByTypesWithoutFlagQuery implements Callable<List<MessageEntity>> {
    /**
     * Provides the database and the instance converter, read anew on every call.
     */
    public final MessageDaoImpl dao;

    /**
     * Bound by the caller before construction; call can execute it more than once until release.
     */
    public final RoomSQLiteQuery statement;

    public MessagesByTypesWithoutFlagQuery(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public List<MessageEntity> call() throws Exception {
        RoomDatabase roomDatabase;
        SimpleAddressDbConverter simpleAddressDbConverter;
        roomDatabase = this.dao.db;
        simpleAddressDbConverter = this.dao.converter;
        // false asks Room not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor query = DBUtil.query(roomDatabase, this.statement, false, null);
        try {
            // Each lookup throws when the query lacks that column, so a query missing any of the
            // twenty fails before reading rows.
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
            // Presized from the row count; no rows gives an empty list rather than null.
            ArrayList<MessageEntity> messages = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // isNull is tested first so that SQL NULL becomes Java null; the id is boxed as a
                // Long.
                Long id = query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex));
                String uuid = query.isNull(uuidIndex) ? null : query.getString(uuidIndex);
                String subject = query.isNull(subjectIndex) ? null : query.getString(subjectIndex);
                String sketch = query.isNull(sketchIndex) ? null : query.getString(sketchIndex);
                // date, flags, imap_uid and sequence_number are taken as primitives with no null
                // test.
                long date = query.getLong(dateIndex);
                int flags = query.getInt(flagsIndex);
                // Stored as integers; zero is false and any other value is true.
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
                // The bundle exists only if some address column is non-null; when all five are
                // NULL the entity receives null, not an empty bundle. If only cc is set, the
                // sender and the remaining lists are converted from null.
                if (!query.isNull(senderIndex) || !query.isNull(fromIndex) || !query.isNull(toIndex) || !query.isNull(ccIndex) || !query.isNull(bccIndex)) {
                    SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(query.isNull(senderIndex) ? null : query.getString(senderIndex));
                    addressBundleEntity = new AddressBundleEntity(sender, simpleAddressDbConverter.stringToList(query.isNull(fromIndex) ? null : query.getString(fromIndex)), simpleAddressDbConverter.stringToList(query.isNull(toIndex) ? null : query.getString(toIndex)), simpleAddressDbConverter.stringToList(query.isNull(ccIndex) ? null : query.getString(ccIndex)), simpleAddressDbConverter.stringToList(query.isNull(bccIndex) ? null : query.getString(bccIndex)));
                }
                // Argument order is not column order: the bundle follows flags and precedes
                // separately, and sequenceNumber is last.
                messages.add(new MessageEntity(id, uuid, subject, sketch, date, flags, addressBundleEntity, separately, detailLoaded, account, folderUuid, folderStandardType, imapFolderPath, imapUid, messageId, sequenceNumber));
            }
            return messages;
        } finally {
            // The finally block closes the cursor even when a conversion throws.
            query.close();
        }
    }

    @Override
    public final void finalize() {
        // Invoked on garbage collection; release hands the statement back to Room's shared pool,
        // after which it must not be used.
        this.statement.release();
    }
}
