/*
 * Runs a prepared Room query and turns each row into a MessageEntity, returning a list in cursor
 * order. The database handle and address converter come from the DAO on each call. Scalar columns
 * map straight to constructor arguments, while the five address columns are parsed together into
 * one optional AddressBundleEntity. The query is kept until finalize releases it, so call() may
 * run more than once.
 */
package database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.jmcore.database.entity.MessageEntity;
import app.db.AddressBundleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageListLoader implements Callable<List<MessageEntity>> {
    /**
     * Supplies the database handle and the converter instance for the list-valued address columns.
     */
    public final MessageDaoImpl dao;
    /**
     * Prepared query with its arguments bound; it runs on every call and goes back to Room only in
     * finalize.
     */
    public final RoomSQLiteQuery query;

    public MessageListLoader(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public List<MessageEntity> call() throws Exception {
        RoomDatabase roomDatabase = dao.db;
        SimpleAddressDbConverter simpleAddressDbConverter = dao.converter;
        // Passing false skips copying the cursor into memory, and null means no cancellation
        // signal can stop the query.
        Cursor query = DBUtil.query(roomDatabase, this.query, false, null);
        try {
            // Each lookup throws if the result lacks that name, so the SELECT must return all
            // twenty columns below, including sm_from and sm_to.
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
            ArrayList<MessageEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                // Nullable columns are checked with isNull first, so a SQL NULL becomes a Java
                // null instead of a default value.
                Long id = query.isNull(idIndex) ? null : Long.valueOf(query.getLong(idIndex));
                String uuid = query.isNull(uuidIndex) ? null : query.getString(uuidIndex);
                String subject = query.isNull(subjectIndex) ? null : query.getString(subjectIndex);
                String sketch = query.isNull(sketchIndex) ? null : query.getString(sketchIndex);
                // Date, flags, imap_uid and sequence_number are read without a null check, so the
                // entity gets whatever the cursor returns for them.
                long date = query.getLong(dateIndex);
                int flags = query.getInt(flagsIndex);
                // Stored integers become booleans by comparing with zero: 0 gives false and any
                // other value, such as 1 or 2, gives true.
                boolean separately = query.getInt(separatelyIndex) != 0;
                boolean detailLoaded = query.getInt(detailLoadedIndex) != 0;
                String account = query.isNull(accountIndex) ? null : query.getString(accountIndex);
                String folderUuid = query.isNull(folderUuidIndex) ? null : query.getString(folderUuidIndex);
                String folderStandardType = query.isNull(folderStandardTypeIndex) ? null : query.getString(folderStandardTypeIndex);
                String imapFolderPath = query.isNull(imapFolderPathIndex) ? null : query.getString(imapFolderPathIndex);
                long imapUid = query.getLong(imapUidIndex);
                String messageId;
                if (query.isNull(messageIdIndex)) {
                    messageId = null;
                } else {
                    messageId = query.getString(messageIdIndex);
                }
                int sequenceNumber = query.getInt(sequenceNumberIndex);
                AddressBundleEntity addressBundleEntity;
                // The address bundle is only built when at least one address column is set
                if (query.isNull(senderIndex) && query.isNull(fromIndex) && query.isNull(toIndex)
                        && query.isNull(ccIndex) && query.isNull(bccIndex)) {
                    addressBundleEntity = null;
                } else {
                    String sender = query.isNull(senderIndex) ? null : query.getString(senderIndex);
                    // The sender column holds one address and goes through the static parser,
                    // while the four list columns use the DAO's converter instance.
                    SimpleAddress senderAddress = SimpleAddressDbConverter.stringToAddress(sender);
                    String from;
                    if (query.isNull(fromIndex)) {
                        from = null;
                    } else {
                        from = query.getString(fromIndex);
                    }
                    // A null list column is still handed to the converter; a row with only sm_to
                    // set builds a bundle from parsing null for the others.
                    List<SimpleAddress> fromList = simpleAddressDbConverter.stringToList(from);
                    List<SimpleAddress> toList = simpleAddressDbConverter.stringToList(query.isNull(toIndex) ? null : query.getString(toIndex));
                    List<SimpleAddress> ccList = simpleAddressDbConverter.stringToList(query.isNull(ccIndex) ? null : query.getString(ccIndex));
                    List<SimpleAddress> bccList = simpleAddressDbConverter.stringToList(query.isNull(bccIndex) ? null : query.getString(bccIndex));
                    addressBundleEntity = new AddressBundleEntity(senderAddress, fromList, toList, ccList, bccList);
                }
                // The argument order differs from the read order: the address bundle goes between
                // flags and separately.
                arrayList.add(new MessageEntity(id, uuid, subject, sketch, date, flags, addressBundleEntity, separately,
                        detailLoaded, account, folderUuid, folderStandardType, imapFolderPath, imapUid, messageId,
                        sequenceNumber));
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor even when a column lookup or address parse
            // throws.
            query.close();
        }
    }

    /**
     * Returns the pooled query to Room only when the garbage collector finalizes this callable, so
     * its bound arguments stay valid for every earlier call.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }
}
