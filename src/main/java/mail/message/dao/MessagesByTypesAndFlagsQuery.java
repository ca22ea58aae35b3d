/*
 * Executes a pooled Room query and builds one MessageEntity from each row, reading the columns by
 * name. Column positions are looked up once, then each row is decoded field by field. The DAO's
 * converters turn stored strings into address lists, reply-to addresses and tags. The cursor is
 * closed whether or not decoding fails, and the pooled query is handed back only when this object
 * is finalized.
 */
package mail.message.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.AddressBundleEntity;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessagesByTypesAndFlagsQuery implements Callable<List<MessageEntity>> {
    /**
     * Pooled Room query with its arguments already bound; this object holds it until finalize
     * returns it to the pool.
     */
    public final RoomSQLiteQuery statement;
    /**
     * Supplies the database and the address and tag converters used while decoding rows.
     */
    public final MessageDaoImpl dao;

    public MessagesByTypesAndFlagsQuery(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = messageDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<MessageEntity> call() throws Exception {
        Long id;
        AddressBundleEntity addressBundle;
        // The database and address converter are copied into locals once, rather than fetched
        // again for every row.
        RoomDatabase roomDatabase = dao.__db;
        SimpleAddressDbConverter simpleAddressDbConverter = dao.addressConverter;
        // false asks DBUtil not to copy the cursor into memory, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(roomDatabase, this.statement, false, null);
        try {
            // All indices are resolved by name before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException when a column is absent, so a projection missing any of
            // these names fails before any row is read.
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
            // Presized from getCount; zero rows gives an empty list.
            ArrayList<MessageEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The id becomes null for a NULL `_id`, whereas the primitive columns below have
                // no such branch.
                if (cursor.isNull(indexOfId)) {
                    id = null;
                } else {
                    id = Long.valueOf(cursor.getLong(indexOfId));
                }
                String uuid = cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid);
                String mid = cursor.isNull(indexOfMid) ? null : cursor.getString(indexOfMid);
                String subject = cursor.isNull(indexOfSubject) ? null : cursor.getString(indexOfSubject);
                String sketch = cursor.isNull(indexOfSketch) ? null : cursor.getString(indexOfSketch);
                // Primitive columns are read without an isNull check, so a NULL in one of them
                // comes back as 0, or as false for the booleans.
                long date = cursor.getLong(indexOfDate);
                int flags = cursor.getInt(indexOfFlags);
                // Booleans are stored as integers: 0 maps to false, and any other value, such as 1
                // or 2, maps to true.
                boolean separately = cursor.getInt(indexOfSeparately) != 0;
                // The converter receives null for a NULL reply_to column; the list it returns in
                // that case is its own choice.
                List<SimpleAddress> replyTo = simpleAddressDbConverter.stringToList(cursor.isNull(indexOfReplyTo) ? null : cursor.getString(indexOfReplyTo));
                boolean detailLoaded = cursor.getInt(indexOfDetailLoaded) != 0;
                String account = cursor.isNull(indexOfAccount) ? null : cursor.getString(indexOfAccount);
                String folderUuid = cursor.isNull(indexOfFolderUuid) ? null : cursor.getString(indexOfFolderUuid);
                String folderStandardType = cursor.isNull(indexOfFolderStandardType) ? null : cursor.getString(indexOfFolderStandardType);
                int fid = cursor.getInt(indexOfFid);
                String imapFolderPath = cursor.isNull(indexOfImapFolderPath) ? null : cursor.getString(indexOfImapFolderPath);
                long imapUid = cursor.getLong(indexOfImapUid);
                // Tags come from the DAO's tag converter, which parses the stored string or
                // receives null when the column is NULL.
                List<TagModelPojo> tags = dao.tagConverter.parseTagModels(cursor.isNull(indexOfTags) ? null : cursor.getString(indexOfTags));
                boolean notification = cursor.getInt(indexOfNotification) != 0;
                long sendTime = cursor.getLong(indexOfSendTime);
                boolean mailTrack = cursor.getInt(indexOfMailTrack) != 0;
                boolean mailTrackNotice = cursor.getInt(indexOfMailTrackNotice) != 0;
                boolean netDiskTrack = cursor.getInt(indexOfNetDiskTrack) != 0;
                // The address bundle is null only when all five address columns are NULL. If even
                // one column, say cc, holds text, a bundle is built, and the NULL columns reach
                // the converter as null.
                if (cursor.isNull(indexOfSender) && cursor.isNull(indexOfFrom) && cursor.isNull(indexOfTo) && cursor.isNull(indexOfCc) && cursor.isNull(indexOfBcc)) {
                    addressBundle = null;
                } else {
                    String senderText = cursor.isNull(indexOfSender) ? null : cursor.getString(indexOfSender);
                    // getClass() throws NullPointerException here if the converter is null, before
                    // the static stringToAddress call, which does not use the instance.
                    simpleAddressDbConverter.getClass();
                    SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(senderText);
                    addressBundle = new AddressBundleEntity(sender, simpleAddressDbConverter.stringToList(cursor.isNull(indexOfFrom) ? null : cursor.getString(indexOfFrom)), simpleAddressDbConverter.stringToList(cursor.isNull(indexOfTo) ? null : cursor.getString(indexOfTo)), simpleAddressDbConverter.stringToList(cursor.isNull(indexOfCc) ? null : cursor.getString(indexOfCc)), simpleAddressDbConverter.stringToList(cursor.isNull(indexOfBcc) ? null : cursor.getString(indexOfBcc)));
                }
                // Arguments must follow MessageEntity's constructor order; the address bundle goes
                // between flags and separately even though it is read last.
                list.add(new MessageEntity(id, uuid, mid, subject, sketch, date, flags, addressBundle, separately, replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
            }
            // Entities keep the order in which the cursor returned the rows.
            return list;
        } finally {
            // Closed in finally, so a missing column or an exception from a converter does not
            // leave the cursor open.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.release();
    }
}
