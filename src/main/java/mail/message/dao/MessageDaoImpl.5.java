package mail.message.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.AddressBundleEntity;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.database.entity.TagModelDbConverter;
import com.sina.mail.fmcore.rest.pojo.TagModelPojo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Maps rows of the message table to MessageEntity. The two decoding loops below read the same
 * columns in the same order, so a column added to the entity needs the same change in both.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase database;
    public final MessageInsertionAdapter insertAdapter;
    public final ClearMessageFlagsStatement clearAdapter;
    public final SetMessageFlagsStatement deleteAdapter2;
    public final UpdateMessageDetailLoadedStatement clearStatement;
    public final UpdateMessageFlagsStatement updateAdapter2;
    public final SimpleAddressDbConverter addressConverter = new SimpleAddressDbConverter();
    public final TagModelDbConverter tagConverter = new TagModelDbConverter();

    @Override
    public long insert(final MessageEntity message) {
        // This is a blocking call. Room rejects it when it is made from within a suspending
        // transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long id = this.insertAdapter.insertAndReturnId(message);
            // This is reached only if the insert did not throw. Otherwise endTransaction in the
            // finally block rolls the insert back.
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Emits messages that have every bit of flags set and no message_option row, newest first.
     * Flags 5 matches a row with flags 7 (7&5=5) but not one with flags 4 (4&5=4). Flags 0 matches
     * every row.
     */
    @Override
    public final Flow<List<MessageEntity>> observeByFlags(final int flags) {
        // The LEFT JOIN with IS null keeps only messages that have no matching option row.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.flags&? = ? ORDER BY m.date DESC", 2);
        // The same value is bound twice because each ? takes its own positional index.
        acquire.bindLong(1, flags);
        acquire.bindLong(2, flags);
        // Both tables are observed, because adding or removing an option row changes which
        // messages the join keeps.
        return CoroutinesRoom.createFlow(this.database, false, new String[] { "message", "message_option" }, new Callable<List<MessageEntity>>() {

            @Override
            public List<MessageEntity> call() throws Exception {
                // This runs again on every emission and reuses the same acquired query and its
                // bindings.
                final Cursor query = DBUtil.query(MessageDaoImpl.this.database, acquire, false, null);
                try {
                    // Each lookup throws if the column is missing, so the SELECT must keep
                    // returning these exact column names.
                    final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "_id");
                    final int uuidColumn = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                    final int midColumn = CursorUtil.getColumnIndexOrThrow(query, "mid");
                    final int subjectColumn = CursorUtil.getColumnIndexOrThrow(query, "subject");
                    final int sketchColumn = CursorUtil.getColumnIndexOrThrow(query, "sketch");
                    final int dateColumn = CursorUtil.getColumnIndexOrThrow(query, "date");
                    final int flagsColumn = CursorUtil.getColumnIndexOrThrow(query, "flags");
                    final int separatelyColumn = CursorUtil.getColumnIndexOrThrow(query, "separately");
                    final int replyToColumn = CursorUtil.getColumnIndexOrThrow(query, "reply_to");
                    final int detailLoadedColumn = CursorUtil.getColumnIndexOrThrow(query, "detail_loaded");
                    final int accountColumn = CursorUtil.getColumnIndexOrThrow(query, "account");
                    final int folderUuidColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_uuid");
                    final int folderStandardTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_standard_type");
                    final int fidColumn = CursorUtil.getColumnIndexOrThrow(query, "fid");
                    final int imapFolderPathColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_folder_path");
                    final int imapUidColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_uid");
                    final int tagsColumn = CursorUtil.getColumnIndexOrThrow(query, "tags");
                    final int notificationColumn = CursorUtil.getColumnIndexOrThrow(query, "notification");
                    final int sendTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "sendTime");
                    final int mailTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrack");
                    final int mailTrackNoticeColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrackNotice");
                    final int netDiskTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "netDiskTrack");
                    final int senderColumn = CursorUtil.getColumnIndexOrThrow(query, "sender");
                    final int fromColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_from");
                    final int toColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_to");
                    final int ccColumn = CursorUtil.getColumnIndexOrThrow(query, "cc");
                    final int bccColumn = CursorUtil.getColumnIndexOrThrow(query, "bcc");
                    // The capacity is the row count, so the list never grows while it is filled.
                    final ArrayList<MessageEntity> list = new ArrayList<MessageEntity>(query.getCount());
                    while (query.moveToNext()) {
                        Long id;
                        if (query.isNull(idColumn)) {
                            id = null;
                        }
                        else {
                            id = query.getLong(idColumn);
                        }
                        String uuid;
                        if (query.isNull(uuidColumn)) {
                            uuid = null;
                        }
                        else {
                            uuid = query.getString(uuidColumn);
                        }
                        String mid;
                        if (query.isNull(midColumn)) {
                            mid = null;
                        }
                        else {
                            mid = query.getString(midColumn);
                        }
                        String subject;
                        if (query.isNull(subjectColumn)) {
                            subject = null;
                        }
                        else {
                            subject = query.getString(subjectColumn);
                        }
                        String sketch;
                        if (query.isNull(sketchColumn)) {
                            sketch = null;
                        }
                        else {
                            sketch = query.getString(sketchColumn);
                        }
                        final long date = query.getLong(dateColumn);
                        final int messageFlags = query.getInt(flagsColumn);
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        final boolean separately = query.getInt(separatelyColumn) != 0;
                        String replyToJson;
                        if (query.isNull(replyToColumn)) {
                            replyToJson = null;
                        }
                        else {
                            replyToJson = query.getString(replyToColumn);
                        }
                        final List<SimpleAddress> replyTo = MessageDaoImpl.this.addressConverter.d(replyToJson);
                        final boolean detailLoaded = query.getInt(detailLoadedColumn) != 0;
                        String account;
                        if (query.isNull(accountColumn)) {
                            account = null;
                        }
                        else {
                            account = query.getString(accountColumn);
                        }
                        String folderUuid;
                        if (query.isNull(folderUuidColumn)) {
                            folderUuid = null;
                        }
                        else {
                            folderUuid = query.getString(folderUuidColumn);
                        }
                        String folderStandardType;
                        if (query.isNull(folderStandardTypeColumn)) {
                            folderStandardType = null;
                        }
                        else {
                            folderStandardType = query.getString(folderStandardTypeColumn);
                        }
                        final int fid = query.getInt(fidColumn);
                        String imapFolderPath;
                        if (query.isNull(imapFolderPathColumn)) {
                            imapFolderPath = null;
                        }
                        else {
                            imapFolderPath = query.getString(imapFolderPathColumn);
                        }
                        final long imapUid = query.getLong(imapUidColumn);
                        String tagsJson;
                        if (query.isNull(tagsColumn)) {
                            tagsJson = null;
                        }
                        else {
                            tagsJson = query.getString(tagsColumn);
                        }
                        final List<TagModelPojo> tags = MessageDaoImpl.this.tagConverter.a(tagsJson);
                        final boolean notification = query.getInt(notificationColumn) != 0;
                        final long sendTime = query.getLong(sendTimeColumn);
                        final boolean mailTrack = query.getInt(mailTrackColumn) != 0;
                        final boolean mailTrackNotice = query.getInt(mailTrackNoticeColumn) != 0;
                        final boolean netDiskTrack = query.getInt(netDiskTrackColumn) != 0;
                        // The embedded address bundle is null only when all of its columns are null
                        AddressBundleEntity addresses;
                        if (query.isNull(senderColumn) && query.isNull(fromColumn) && query.isNull(toColumn) && query.isNull(ccColumn) && query.isNull(bccColumn)) {
                            addresses = null;
                        }
                        else {
                            String senderJson;
                            if (query.isNull(senderColumn)) {
                                senderJson = null;
                            }
                            else {
                                senderJson = query.getString(senderColumn);
                            }
                            final SimpleAddress sender = SimpleAddressDbConverter.c(senderJson);
                            String fromJson;
                            if (query.isNull(fromColumn)) {
                                fromJson = null;
                            }
                            else {
                                fromJson = query.getString(fromColumn);
                            }
                            final List<SimpleAddress> from = MessageDaoImpl.this.addressConverter.d(fromJson);
                            String toJson;
                            if (query.isNull(toColumn)) {
                                toJson = null;
                            }
                            else {
                                toJson = query.getString(toColumn);
                            }
                            final List<SimpleAddress> to = MessageDaoImpl.this.addressConverter.d(toJson);
                            String ccJson;
                            if (query.isNull(ccColumn)) {
                                ccJson = null;
                            }
                            else {
                                ccJson = query.getString(ccColumn);
                            }
                            final List<SimpleAddress> cc = MessageDaoImpl.this.addressConverter.d(ccJson);
                            String bccJson;
                            if (query.isNull(bccColumn)) {
                                bccJson = null;
                            }
                            else {
                                bccJson = query.getString(bccColumn);
                            }
                            addresses = new AddressBundleEntity(sender, from, to, cc, MessageDaoImpl.this.addressConverter.d(bccJson));
                        }
                        // The argument order must match MessageEntity's constructor. addresses
                        // sits between flags and separately, not in column order.
                        list.add(new MessageEntity(id, uuid, mid, subject, sketch, date, messageFlags, addresses, separately, replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
                    }
                    return list;
                }
                finally {
                    query.close();
                }
            }

            // The query is released only when the callable is finalized, because every re-run of
            // call() reads through it.
            @Override
            protected void finalize() {
                acquire.release();
            }
        });
    }

    /**
     * Blocking one-shot read of messages whose details are not loaded yet, oldest first. Unlike
     * the observed queries, it does not skip messages that have an option row.
     */
    @Override
    public final ArrayList<MessageEntity> getUnloadedDetails() {
        final RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM message WHERE detail_loaded = 0 ORDER BY date", 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(this.database, sql, false, null);
        try {
            // Each lookup throws if the column is missing, so the message table must keep these
            // column names.
            final int idColumn = CursorUtil.getColumnIndexOrThrow(query, "_id");
            final int uuidColumn = CursorUtil.getColumnIndexOrThrow(query, "uuid");
            final int midColumn = CursorUtil.getColumnIndexOrThrow(query, "mid");
            final int subjectColumn = CursorUtil.getColumnIndexOrThrow(query, "subject");
            final int sketchColumn = CursorUtil.getColumnIndexOrThrow(query, "sketch");
            final int dateColumn = CursorUtil.getColumnIndexOrThrow(query, "date");
            final int flagsColumn = CursorUtil.getColumnIndexOrThrow(query, "flags");
            final int separatelyColumn = CursorUtil.getColumnIndexOrThrow(query, "separately");
            final int replyToColumn = CursorUtil.getColumnIndexOrThrow(query, "reply_to");
            final int detailLoadedColumn = CursorUtil.getColumnIndexOrThrow(query, "detail_loaded");
            final int accountColumn = CursorUtil.getColumnIndexOrThrow(query, "account");
            final int folderUuidColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_uuid");
            final int folderStandardTypeColumn = CursorUtil.getColumnIndexOrThrow(query, "folder_standard_type");
            final int fidColumn = CursorUtil.getColumnIndexOrThrow(query, "fid");
            final int imapFolderPathColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_folder_path");
            final int imapUidColumn = CursorUtil.getColumnIndexOrThrow(query, "imap_uid");
            final int tagsColumn = CursorUtil.getColumnIndexOrThrow(query, "tags");
            final int notificationColumn = CursorUtil.getColumnIndexOrThrow(query, "notification");
            final int sendTimeColumn = CursorUtil.getColumnIndexOrThrow(query, "sendTime");
            final int mailTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrack");
            final int mailTrackNoticeColumn = CursorUtil.getColumnIndexOrThrow(query, "mailTrackNotice");
            final int netDiskTrackColumn = CursorUtil.getColumnIndexOrThrow(query, "netDiskTrack");
            final int senderColumn = CursorUtil.getColumnIndexOrThrow(query, "sender");
            final int fromColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_from");
            final int toColumn = CursorUtil.getColumnIndexOrThrow(query, "sm_to");
            final int ccColumn = CursorUtil.getColumnIndexOrThrow(query, "cc");
            final int bccColumn = CursorUtil.getColumnIndexOrThrow(query, "bcc");
            // The capacity is the row count, so the list never grows while it is filled.
            final ArrayList<MessageEntity> list = new ArrayList<MessageEntity>(query.getCount());
            while (query.moveToNext()) {
                Long id;
                if (query.isNull(idColumn)) {
                    id = null;
                }
                else {
                    id = query.getLong(idColumn);
                }
                String uuid;
                if (query.isNull(uuidColumn)) {
                    uuid = null;
                }
                else {
                    uuid = query.getString(uuidColumn);
                }
                String mid;
                if (query.isNull(midColumn)) {
                    mid = null;
                }
                else {
                    mid = query.getString(midColumn);
                }
                String subject;
                if (query.isNull(subjectColumn)) {
                    subject = null;
                }
                else {
                    subject = query.getString(subjectColumn);
                }
                String sketch;
                if (query.isNull(sketchColumn)) {
                    sketch = null;
                }
                else {
                    sketch = query.getString(sketchColumn);
                }
                final long date = query.getLong(dateColumn);
                final int messageFlags = query.getInt(flagsColumn);
                // Booleans are stored as integers, and any non-zero value reads as true.
                final boolean separately = query.getInt(separatelyColumn) != 0;
                String replyToJson;
                if (query.isNull(replyToColumn)) {
                    replyToJson = null;
                }
                else {
                    replyToJson = query.getString(replyToColumn);
                }
                final List<SimpleAddress> replyTo = this.addressConverter.d(replyToJson);
                final boolean detailLoaded = query.getInt(detailLoadedColumn) != 0;
                String account;
                if (query.isNull(accountColumn)) {
                    account = null;
                }
                else {
                    account = query.getString(accountColumn);
                }
                String folderUuid;
                if (query.isNull(folderUuidColumn)) {
                    folderUuid = null;
                }
                else {
                    folderUuid = query.getString(folderUuidColumn);
                }
                String folderStandardType;
                if (query.isNull(folderStandardTypeColumn)) {
                    folderStandardType = null;
                }
                else {
                    folderStandardType = query.getString(folderStandardTypeColumn);
                }
                final int fid = query.getInt(fidColumn);
                String imapFolderPath;
                if (query.isNull(imapFolderPathColumn)) {
                    imapFolderPath = null;
                }
                else {
                    imapFolderPath = query.getString(imapFolderPathColumn);
                }
                final long imapUid = query.getLong(imapUidColumn);
                String tagsJson;
                if (query.isNull(tagsColumn)) {
                    tagsJson = null;
                }
                else {
                    tagsJson = query.getString(tagsColumn);
                }
                final List<TagModelPojo> tags = this.tagConverter.a(tagsJson);
                final boolean notification = query.getInt(notificationColumn) != 0;
                final long sendTime = query.getLong(sendTimeColumn);
                final boolean mailTrack = query.getInt(mailTrackColumn) != 0;
                final boolean mailTrackNotice = query.getInt(mailTrackNoticeColumn) != 0;
                final boolean netDiskTrack = query.getInt(netDiskTrackColumn) != 0;
                // The embedded address bundle is null only when all of its columns are null
                AddressBundleEntity addresses;
                if (query.isNull(senderColumn) && query.isNull(fromColumn) && query.isNull(toColumn) && query.isNull(ccColumn) && query.isNull(bccColumn)) {
                    addresses = null;
                }
                else {
                    String senderJson;
                    if (query.isNull(senderColumn)) {
                        senderJson = null;
                    }
                    else {
                        senderJson = query.getString(senderColumn);
                    }
                    final SimpleAddress sender = SimpleAddressDbConverter.c(senderJson);
                    String fromJson;
                    if (query.isNull(fromColumn)) {
                        fromJson = null;
                    }
                    else {
                        fromJson = query.getString(fromColumn);
                    }
                    final List<SimpleAddress> from = this.addressConverter.d(fromJson);
                    String toJson;
                    if (query.isNull(toColumn)) {
                        toJson = null;
                    }
                    else {
                        toJson = query.getString(toColumn);
                    }
                    final List<SimpleAddress> to = this.addressConverter.d(toJson);
                    String ccJson;
                    if (query.isNull(ccColumn)) {
                        ccJson = null;
                    }
                    else {
                        ccJson = query.getString(ccColumn);
                    }
                    final List<SimpleAddress> cc = this.addressConverter.d(ccJson);
                    String bccJson;
                    if (query.isNull(bccColumn)) {
                        bccJson = null;
                    }
                    else {
                        bccJson = query.getString(bccColumn);
                    }
                    addresses = new AddressBundleEntity(sender, from, to, cc, this.addressConverter.d(bccJson));
                }
                // The argument order must match MessageEntity's constructor. addresses sits
                // between flags and separately, not in column order.
                list.add(new MessageEntity(id, uuid, mid, subject, sketch, date, messageFlags, addresses, separately, replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
            }
            return list;
        }
        finally {
            // The cursor is closed before the query is released, on both normal and exceptional
            // exit.
            query.close();
            sql.release();
        }
    }

    /**
     * Emits messages in folderUuid that have every bit of includedFlags set but not all bits of
     * excludedFlags, have no message_option row, and come newest first. For example, excludedFlags
     * 6 keeps a row with flags 2 (2&6=2) and drops rows with flags 6 or 7. An excludedFlags of 0
     * drops every row, since 0 != 0 is false.
     */
    @Override
    public final Flow<List<MessageEntity>> observeByFolderFlagsExcluding(final int includedFlags, final int excludedFlags, final String folderUuid) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? AND m.flags&? = ? AND m.flags&? != ? ORDER BY m.date DESC", 5);
        // A null folderUuid binds SQL NULL, and folder_uuid = NULL is never true, so the flow then
        // emits only empty lists.
        if (folderUuid == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, folderUuid);
        }
        // Bindings follow placeholder order: 1 is the folder, 2 and 3 the included mask, 4 and 5
        // the excluded mask.
        acquire.bindLong(2, includedFlags);
        acquire.bindLong(3, includedFlags);
        acquire.bindLong(4, excludedFlags);
        acquire.bindLong(5, excludedFlags);
        return CoroutinesRoom.createFlow(this.database, false, new String[] { "message", "message_option" }, new FolderMessagesCallable(this, acquire));
    }

}
