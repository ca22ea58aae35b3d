/*
 * Runs a Room SQL query against the message DAO's database and turns each result row into a
 * MessageEntity, returning them in cursor order. As a Callable, the query can be handed to
 * whatever runs it, and each call re-runs the same query object. Column values are read by name.
 * Address columns are decoded with the DAO's address converter, and tags with its tag converter.
 * The query object stays held until finalize releases it, so call must not run after that.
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

public final class MessagesByFolderTypesAndFlagsQuery implements Callable<List<MessageEntity>> {
    /**
     * Bound query owned by this object for its whole life; call reads it but never releases it.
     */
    public final RoomSQLiteQuery query;
    /**
     * Supplies the database plus the address and tag converters used while mapping rows.
     */
    public final MessageDaoImpl dao;

    public MessagesByFolderTypesAndFlagsQuery(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery query) {
        this.dao = messageDaoImpl;
        this.query = query;
    }

    @Override
    public final void finalize() {
        // Returns the query to Room's shared pool, after which it must not be executed again.
        this.query.release();
    }

    @Override
    public List<MessageEntity> call() throws Exception {
        RoomDatabase roomDatabase = dao.__db;
        SimpleAddressDbConverter simpleAddressDbConverter = dao.addressConverter;
        // Passing false asks Room not to copy the cursor into memory first, and the null
        // cancellation signal means the query cannot be cancelled.
        Cursor cursor = DBUtil.query(roomDatabase, this.query, false, null);
        try {
            // Every index is resolved by name once before the loop; a column missing from the
            // result throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "mid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "sketch");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "separately");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "detail_loaded");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "folder_uuid");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "folder_standard_type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "fid");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "imap_folder_path");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "imap_uid");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "notification");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrack");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrackNotice");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(cursor, "netDiskTrack");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(cursor, "sm_from");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(cursor, "sm_to");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
            // The row count is only a starting capacity; the list still grows if needed.
            ArrayList<MessageEntity> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Nullable columns are checked with isNull first, so SQL NULL becomes Java null
                // instead of 0 or an empty value.
                Long l = cursor.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow));
                String uuid = cursor.isNull(columnIndexOrThrow1) ? null : cursor.getString(columnIndexOrThrow1);
                String mid = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String subject = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                String sketch = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                // Primitive columns are read with no null check.
                long date = cursor.getLong(columnIndexOrThrow5);
                int flags = cursor.getInt(columnIndexOrThrow6);
                // Booleans are stored as integers, and any nonzero value, such as 1 or 2, reads as
                // true.
                boolean separately = cursor.getInt(columnIndexOrThrow7) != 0;
                // Reply-to is stored as one encoded string, and a null column passes null to the
                // converter.
                List<SimpleAddress> replyTo = simpleAddressDbConverter.stringToList(cursor.isNull(columnIndexOrThrow8) ? null
                        : cursor.getString(columnIndexOrThrow8));
                boolean detailLoaded = cursor.getInt(columnIndexOrThrow9) != 0;
                String account = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                String folderUuid = cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11);
                String folderStandardType = cursor.isNull(columnIndexOrThrow12) ? null : cursor.getString(columnIndexOrThrow12);
                int fid = cursor.getInt(columnIndexOrThrow13);
                String imapFolderPath = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                long imapUid = cursor.getLong(columnIndexOrThrow15);
                String tags = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                // Tags are parsed from their raw string on every row, and the string may be null.
                List<TagModelPojo> tagList = dao.tagConverter.parseTagModels(tags);
                boolean notification = cursor.getInt(columnIndexOrThrow17) != 0;
                long sendTime = cursor.getLong(columnIndexOrThrow18);
                boolean mailTrack = cursor.getInt(columnIndexOrThrow19) != 0;
                boolean mailTrackNotice = cursor.getInt(columnIndexOrThrow20) != 0;
                boolean netDiskTrack = cursor.getInt(columnIndexOrThrow21) != 0;
                // The address bundle is only built when at least one of its columns is set.
                AddressBundleEntity addressBundle;
                // For example, a row with only cc set still builds a bundle, and the other four
                // columns pass null to their decoders.
                if (cursor.isNull(columnIndexOrThrow22) && cursor.isNull(columnIndexOrThrow23)
                        && cursor.isNull(columnIndexOrThrow24)
                        && cursor.isNull(columnIndexOrThrow25) && cursor.isNull(columnIndexOrThrow26)) {
                    addressBundle = null;
                } else {
                    String string8 = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22);
                    // The sender is decoded as a single address by a static method, while the
                    // other four columns are lists decoded by the converter instance.
                    SimpleAddress stringToAddress = SimpleAddressDbConverter.stringToAddress(string8);
                    List<SimpleAddress> from = simpleAddressDbConverter.stringToList(cursor.isNull(columnIndexOrThrow23) ? null
                            : cursor.getString(columnIndexOrThrow23));
                    List<SimpleAddress> to = simpleAddressDbConverter.stringToList(cursor.isNull(columnIndexOrThrow24) ? null
                            : cursor.getString(columnIndexOrThrow24));
                    List<SimpleAddress> cc = simpleAddressDbConverter.stringToList(cursor.isNull(columnIndexOrThrow25) ? null
                            : cursor.getString(columnIndexOrThrow25));
                    List<SimpleAddress> bcc = simpleAddressDbConverter.stringToList(cursor.isNull(columnIndexOrThrow26) ? null
                            : cursor.getString(columnIndexOrThrow26));
                    addressBundle = new AddressBundleEntity(stringToAddress, from, to, cc, bcc);
                }
                // The address bundle goes in eighth, between flags and separately, so the argument
                // order does not follow the column order.
                arrayList.add(new MessageEntity(l, uuid, mid, subject, sketch, date, flags, addressBundle, separately, replyTo,
                        detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tagList,
                        notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when a converter or constructor throws partway through the
            // rows.
            cursor.close();
        }
    }
}
