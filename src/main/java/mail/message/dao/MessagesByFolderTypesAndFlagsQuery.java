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

/**
 * Runs the message-list query and maps every row to a MessageEntity; an empty result gives an
 * empty list, never null.
 */
public final class MessagesByFolderTypesAndFlagsQuery implements Callable<List<MessageEntity>> {
    public final RoomSQLiteQuery query;
    public final MessageDaoImpl dao;

    public MessagesByFolderTypesAndFlagsQuery(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery messageListQuery2) {
        this.dao = messageDaoImpl;
        this.query = messageListQuery2;
    }

    @Override
    public final void finalize() {
        // The pooled query is released only here, not after call(), so call() can run the same
        // query more than once.
        this.query.release();
    }

    @Override
    public List<MessageEntity> call() throws Exception {
        MessageDaoImpl messageDaoImpl = this.dao;
        RoomDatabase roomDatabase = messageDaoImpl.__db;
        SimpleAddressDbConverter simpleAddressDbConverter = messageDaoImpl.addressConverter;
        // The cursor is read in place rather than copied, and no cancellation signal is passed.
        Cursor queryLeakCanary = DBUtil.query(roomDatabase, this.query, false, null);
        try {
            // Each lookup throws if the query does not select that column, so the SQL must return
            // all 27 names below.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "_id");
            int columnIndexOrThrow1 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "uuid");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "mid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "subject");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "sketch");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "date");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "flags");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "separately");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "reply_to");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "detail_loaded");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "account");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "folder_uuid");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "folder_standard_type");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "fid");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "imap_folder_path");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "imap_uid");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "tags");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "notification");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "sendTime");
            int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "mailTrack");
            int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "mailTrackNotice");
            int columnIndexOrThrow21 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "netDiskTrack");
            int columnIndexOrThrow22 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "sender");
            int columnIndexOrThrow23 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "sm_from");
            int columnIndexOrThrow24 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "sm_to");
            int columnIndexOrThrow25 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "cc");
            int columnIndexOrThrow26 = CursorUtil.getColumnIndexOrThrow(queryLeakCanary, "bcc");
            // Sized from the row count so the list does not grow while rows are added.
            ArrayList<MessageEntity> arrayList = new ArrayList<>(queryLeakCanary.getCount());
            while (queryLeakCanary.moveToNext()) {
                Long l = queryLeakCanary.isNull(columnIndexOrThrow) ? null : Long.valueOf(queryLeakCanary.getLong(columnIndexOrThrow));
                String uuid = queryLeakCanary.isNull(columnIndexOrThrow1) ? null : queryLeakCanary.getString(columnIndexOrThrow1);
                String mid = queryLeakCanary.isNull(columnIndexOrThrow2) ? null : queryLeakCanary.getString(columnIndexOrThrow2);
                String subject = queryLeakCanary.isNull(columnIndexOrThrow3) ? null : queryLeakCanary.getString(columnIndexOrThrow3);
                String sketch = queryLeakCanary.isNull(columnIndexOrThrow4) ? null : queryLeakCanary.getString(columnIndexOrThrow4);
                // Primitive columns are read without isNull checks, unlike the nullable String
                // columns.
                long date = queryLeakCanary.getLong(columnIndexOrThrow5);
                int flags = queryLeakCanary.getInt(columnIndexOrThrow6);
                // Booleans are stored as integers; any nonzero value reads as true.
                boolean separately = queryLeakCanary.getInt(columnIndexOrThrow7) != 0;
                // A NULL column is handed to the converter as null, so the converter decides what
                // an absent reply-to list becomes.
                List<SimpleAddress> replyTo = simpleAddressDbConverter.stringToList(queryLeakCanary.isNull(columnIndexOrThrow8) ? null
                        : queryLeakCanary.getString(columnIndexOrThrow8));
                boolean detailLoaded = queryLeakCanary.getInt(columnIndexOrThrow9) != 0;
                String account = queryLeakCanary.isNull(columnIndexOrThrow10) ? null : queryLeakCanary.getString(columnIndexOrThrow10);
                String folderUuid = queryLeakCanary.isNull(columnIndexOrThrow11) ? null : queryLeakCanary.getString(columnIndexOrThrow11);
                String folderStandardType = queryLeakCanary.isNull(columnIndexOrThrow12) ? null : queryLeakCanary.getString(columnIndexOrThrow12);
                int fid = queryLeakCanary.getInt(columnIndexOrThrow13);
                String imapFolderPath = queryLeakCanary.isNull(columnIndexOrThrow14) ? null : queryLeakCanary.getString(columnIndexOrThrow14);
                long imapUid = queryLeakCanary.getLong(columnIndexOrThrow15);
                String tags = queryLeakCanary.isNull(columnIndexOrThrow16) ? null : queryLeakCanary.getString(columnIndexOrThrow16);
                // The raw tags text, possibly null, is parsed by the DAO's tag converter.
                List<TagModelPojo> tagList = messageDaoImpl.tagConverter.parseTagModels(tags);
                boolean notification = queryLeakCanary.getInt(columnIndexOrThrow17) != 0;
                long sendTime = queryLeakCanary.getLong(columnIndexOrThrow18);
                boolean mailTrack = queryLeakCanary.getInt(columnIndexOrThrow19) != 0;
                boolean mailTrackNotice = queryLeakCanary.getInt(columnIndexOrThrow20) != 0;
                boolean netDiskTrack = queryLeakCanary.getInt(columnIndexOrThrow21) != 0;
                // The address bundle is only built when at least one of its columns is set.
                AddressBundleEntity addressBundle;
                if (queryLeakCanary.isNull(columnIndexOrThrow22) && queryLeakCanary.isNull(columnIndexOrThrow23)
                        && queryLeakCanary.isNull(columnIndexOrThrow24)
                        && queryLeakCanary.isNull(columnIndexOrThrow25) && queryLeakCanary.isNull(columnIndexOrThrow26)) {
                    addressBundle = null;
                } else {
                    // Once any address column is set, the NULL columns among the five reach the
                    // converters as null rather than skipping the bundle.
                    String string8 = queryLeakCanary.isNull(columnIndexOrThrow22) ? null : queryLeakCanary.getString(columnIndexOrThrow22);
                    // The sender is a single address and uses the static converter; the four
                    // recipient columns use the list converter.
                    SimpleAddress stringToAddress = SimpleAddressDbConverter.stringToAddress(string8);
                    List<SimpleAddress> from = simpleAddressDbConverter.stringToList(queryLeakCanary.isNull(columnIndexOrThrow23) ? null
                            : queryLeakCanary.getString(columnIndexOrThrow23));
                    List<SimpleAddress> to = simpleAddressDbConverter.stringToList(queryLeakCanary.isNull(columnIndexOrThrow24) ? null
                            : queryLeakCanary.getString(columnIndexOrThrow24));
                    List<SimpleAddress> cc = simpleAddressDbConverter.stringToList(queryLeakCanary.isNull(columnIndexOrThrow25) ? null
                            : queryLeakCanary.getString(columnIndexOrThrow25));
                    List<SimpleAddress> bcc = simpleAddressDbConverter.stringToList(queryLeakCanary.isNull(columnIndexOrThrow26) ? null
                            : queryLeakCanary.getString(columnIndexOrThrow26));
                    addressBundle = new AddressBundleEntity(stringToAddress, from, to, cc, bcc);
                }
                // Argument order differs from column order: the address bundle goes right after
                // flags, and reply-to follows separately.
                arrayList.add(new MessageEntity(l, uuid, mid, subject, sketch, date, flags, addressBundle, separately, replyTo,
                        detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tagList,
                        notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
            }
            return arrayList;
        } finally {
            // Closed in finally, so the cursor is freed even when a lookup or converter throws.
            queryLeakCanary.close();
        }
    }
}
