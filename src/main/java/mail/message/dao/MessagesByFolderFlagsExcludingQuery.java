/*
 * Turns every row of a supplied Room query into a MessageEntity and returns them in cursor order.
 * Which messages come back is decided entirely by the query passed to the constructor, since no
 * filtering happens here. The column mapping is the same as in MessageListCallable: indexes for 27
 * columns are resolved once, then each row's nullable text, 0/1 flags and serialized addresses and
 * tags are converted with converters held by the owning MessageDaoImpl. The query stays owned by
 * this object until finalize releases it.
 */
package mail.message.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;
import app.db.AddressBundleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessagesByFolderFlagsExcludingQuery implements Callable<List<MessageEntity>> {
    /**
     * Source of the database handle and of both converters, read at each call.
     */
    public final MessageDaoImpl dao;

    /**
     * The prepared query; it is not released after call, so the same instance can be executed
     * repeatedly.
     */
    public final RoomSQLiteQuery query;

    public MessagesByFolderFlagsExcludingQuery(MessageDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<MessageEntity> call() throws Exception {
        // The database and the address converter are taken once per call, while the tag converter
        // is read from the DAO for every row.
        RoomDatabase db = this.dao.__db;
        SimpleAddressDbConverter addressConverter = this.dao.addressConverter;
        // Runs synchronously on the calling thread. With maybeCopy false the cursor is used
        // directly, and with a null signal the query cannot be cancelled.
        Cursor cursor = DBUtil.query(db, this.query, false, null);

        try {
            // Column positions depend on the SELECT, so they are resolved by name once.
            // getColumnIndexOrThrow raises an exception if a name is absent, which stops the call
            // before any row is mapped.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int uuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int midIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mid");
            int subjectIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subject");
            int sketchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sketch");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int flagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
            int separatelyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "separately");
            int replyToIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reply_to");
            int detailLoadedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detail_loaded");
            int accountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "account");
            int folderUuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_uuid");
            int folderStandardTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "folder_standard_type");
            int fidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fid");
            int imapFolderPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imap_folder_path");
            int imapUidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imap_uid");
            int tagsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "tags");
            int notificationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notification");
            int sendTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sendTime");
            int mailTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrack");
            int mailTrackNoticeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mailTrackNotice");
            int netDiskTrackIndex = CursorUtil.getColumnIndexOrThrow(cursor, "netDiskTrack");
            int senderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
            int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sm_from");
            int toIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sm_to");
            int ccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cc");
            int bccIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bcc");
            // The raw list starts with capacity equal to the row count, and zero rows give an
            // empty list.
            ArrayList result = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                // Nullable columns all follow one pattern: isNull is tested first and Java null is
                // kept, so getLong and getString are only called on set values.
                Long id;
                if (cursor.isNull(idIndex)) {
                    id = null;
                } else {
                    id = cursor.getLong(idIndex);
                }

                String uuid;
                if (cursor.isNull(uuidIndex)) {
                    uuid = null;
                } else {
                    uuid = cursor.getString(uuidIndex);
                }

                String mid;
                if (cursor.isNull(midIndex)) {
                    mid = null;
                } else {
                    mid = cursor.getString(midIndex);
                }

                String subject;
                if (cursor.isNull(subjectIndex)) {
                    subject = null;
                } else {
                    subject = cursor.getString(subjectIndex);
                }

                String sketch;
                if (cursor.isNull(sketchIndex)) {
                    sketch = null;
                } else {
                    sketch = cursor.getString(sketchIndex);
                }

                // Primitive fields such as date, flags, fid and imapUid skip the null test, and
                // the entity takes them as plain long and int values.
                long date = cursor.getLong(dateIndex);
                int flags = cursor.getInt(flagsIndex);
                boolean separately;
                // A 0/1 integer column becomes a boolean, with any nonzero value read as true. The
                // same rule covers detail_loaded, notification and the three tracking columns.
                if (cursor.getInt(separatelyIndex) != 0) {
                    separately = true;
                } else {
                    separately = false;
                }

                String replyToString;
                if (cursor.isNull(replyToIndex)) {
                    replyToString = null;
                } else {
                    replyToString = cursor.getString(replyToIndex);
                }

                // Reply-to is not part of the address bundle, so it is converted even when every
                // bundle column is NULL.
                List replyTo = addressConverter.stringToList(replyToString);

                boolean detailLoaded;
                if (cursor.getInt(detailLoadedIndex) != 0) {
                    detailLoaded = true;
                } else {
                    detailLoaded = false;
                }

                String account;
                if (cursor.isNull(accountIndex)) {
                    account = null;
                } else {
                    account = cursor.getString(accountIndex);
                }

                String folderUuid;
                if (cursor.isNull(folderUuidIndex)) {
                    folderUuid = null;
                } else {
                    folderUuid = cursor.getString(folderUuidIndex);
                }

                String folderStandardType;
                if (cursor.isNull(folderStandardTypeIndex)) {
                    folderStandardType = null;
                } else {
                    folderStandardType = cursor.getString(folderStandardTypeIndex);
                }

                int fid = cursor.getInt(fidIndex);
                String imapFolderPath;
                if (cursor.isNull(imapFolderPathIndex)) {
                    imapFolderPath = null;
                } else {
                    imapFolderPath = cursor.getString(imapFolderPathIndex);
                }

                long imapUid = cursor.getLong(imapUidIndex);
                String tagsString;
                if (cursor.isNull(tagsIndex)) {
                    tagsString = null;
                } else {
                    tagsString = cursor.getString(tagsIndex);
                }

                // The tag string, possibly null, goes through the DAO's tag converter to give the
                // tag list.
                List<TagModelPojo> tags = this.dao.tagConverter.parseTagModels(tagsString);
                boolean notification;
                if (cursor.getInt(notificationIndex) != 0) {
                    notification = true;
                } else {
                    notification = false;
                }

                long sendTime = cursor.getLong(sendTimeIndex);
                boolean mailTrack;
                if (cursor.getInt(mailTrackIndex) != 0) {
                    mailTrack = true;
                } else {
                    mailTrack = false;
                }

                boolean mailTrackNotice;
                if (cursor.getInt(mailTrackNoticeIndex) != 0) {
                    mailTrackNotice = true;
                } else {
                    mailTrackNotice = false;
                }

                boolean netDiskTrack;
                if (cursor.getInt(netDiskTrackIndex) != 0) {
                    netDiskTrack = true;
                } else {
                    netDiskTrack = false;
                }

                AddressBundleEntity addresses;
                // This test decides whether the embedded address bundle exists: it is null only if
                // sender, sm_from, sm_to, cc and bcc are all NULL. With sender set and the rest
                // NULL, a bundle is still created, and the four list converters each receive null.
                if (cursor.isNull(senderIndex) && cursor.isNull(fromIndex) && cursor.isNull(toIndex) && cursor.isNull(ccIndex) && cursor.isNull(bccIndex)) {
                    addresses = null;
                } else {
                    String senderString;
                    if (cursor.isNull(senderIndex)) {
                        senderString = null;
                    } else {
                        senderString = cursor.getString(senderIndex);
                    }

                    // The sender uses the static single-address converter, while the four
                    // recipient columns use the DAO's list converter.
                    SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(senderString);
                    String fromString;
                    if (cursor.isNull(fromIndex)) {
                        fromString = null;
                    } else {
                        fromString = cursor.getString(fromIndex);
                    }

                    List from = addressConverter.stringToList(fromString);
                    String toString;
                    if (cursor.isNull(toIndex)) {
                        toString = null;
                    } else {
                        toString = cursor.getString(toIndex);
                    }

                    List to = addressConverter.stringToList(toString);
                    String ccString;
                    if (cursor.isNull(ccIndex)) {
                        ccString = null;
                    } else {
                        ccString = cursor.getString(ccIndex);
                    }

                    List cc = addressConverter.stringToList(ccString);
                    String bccString;
                    if (cursor.isNull(bccIndex)) {
                        bccString = null;
                    } else {
                        bccString = cursor.getString(bccIndex);
                    }

                    // The bcc string is converted inline as the last argument, after from, to and
                    // cc, matching the order of the bundle constructor.
                    addresses = new AddressBundleEntity(sender, from, to, cc, addressConverter.stringToList(bccString));
                }

                // Constructor arguments do not follow column order: the address bundle comes right
                // after flags, and reply-to comes after separately.
                result.add(new MessageEntity(id, uuid, mid, subject, sketch, date, flags, addresses, separately, replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
            }

            return result;
        } finally {
            // The finally block closes the cursor both on the normal return and on any exception
            // from the lookups or converters.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Hands the query back to Room when the callable is collected, which ties the query's
        // lifetime to this object rather than to any single call.
        this.query.release();
    }

}
