package mail.message.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.sina.mail.core.SimpleAddress;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.fmcore.database.entity.MessageEntity;
import com.sina.mail.fmcore.database.entity.TagModelDbConverter;
import com.sina.mail.fmcore.rest.pojo.TagModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;
import model.MessageAddresses;

/**
 * Room DAO that reads messages as flows and writes them back in one transaction. Every read leaves
 * out messages that have a message_option row.
 */
public final class MessageDaoImpl implements MessageDao {

    /**
     * The list converters are per instance and used for reply_to, sm_from, sm_to, cc, bcc and
     * tags; the single sender goes through the static SimpleAddressDbConverter.toAddress.
     */
    public final SimpleAddressDbConverter addressConverter = new SimpleAddressDbConverter();

    public final TagModelDbConverter tagConverter = new TagModelDbConverter();

    public final RoomDatabase database;

    public final MessageUpdateAdapter messageUpdateAdapter;

    public final MessageStatement messageStatement;

    public final MessageOptionStatement messageOptionStatement;

    @Override
    public final Flow<MessageEntity> observeByUuid(String messageUuid) {
        // The LEFT JOIN with "o.message_uuid IS null" keeps only messages that have no row in
        // message_option, so any option row hides its message from this query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.uuid = ? LIMIT 1",
                1);
        // A null uuid is bound as SQL NULL, and "m.uuid = NULL" never matches, so the flow then
        // emits only null.
        if (messageUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, messageUuid);
        }
        // Both tables are observed because a change to message_option can hide or reveal a message
        // without the message row changing.
        String[] tables = {"message", "message_option"};
        // Runs again every time either observed table changes, building a fresh entity from a new
        // cursor.
        Callable<MessageEntity> callable = new Callable<MessageEntity>() {
            @Override
            public MessageEntity call() throws Exception {
                // Column indexes are looked up before moveToFirst, so a missing column throws even
                // when no row matches.
                Cursor cursor = DBUtil.query(database, query, false, null);
                MessageEntity message;
                try {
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
                    // With no matching row the flow emits null rather than failing.
                    if (cursor.moveToFirst()) {
                        Long id = cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId));
                        String uuid = cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid);
                        String mid = cursor.isNull(indexOfMid) ? null : cursor.getString(indexOfMid);
                        String subject = cursor.isNull(indexOfSubject) ? null : cursor.getString(indexOfSubject);
                        String sketch = cursor.isNull(indexOfSketch) ? null : cursor.getString(indexOfSketch);
                        // Columns read as primitives have no null check and no null state in the
                        // entity.
                        long date = cursor.getLong(indexOfDate);
                        int flags = cursor.getInt(indexOfFlags);
                        boolean separately = cursor.getInt(indexOfSeparately) != 0;
                        List<SimpleAddress> replyTo = addressConverter.toAddressList(cursor.isNull(indexOfReplyTo) ? null
                                : cursor.getString(indexOfReplyTo));
                        boolean detailLoaded = cursor.getInt(indexOfDetailLoaded) != 0;
                        String account = cursor.isNull(indexOfAccount) ? null : cursor.getString(indexOfAccount);
                        String folderUuid = cursor.isNull(indexOfFolderUuid) ? null : cursor.getString(indexOfFolderUuid);
                        String folderStandardType = cursor.isNull(indexOfFolderStandardType) ? null
                                : cursor.getString(indexOfFolderStandardType);
                        int fid = cursor.getInt(indexOfFid);
                        String imapFolderPath = cursor.isNull(indexOfImapFolderPath) ? null
                                : cursor.getString(indexOfImapFolderPath);
                        long imapUid = cursor.getLong(indexOfImapUid);
                        String tagsValue = cursor.isNull(indexOfTags) ? null : cursor.getString(indexOfTags);
                        List<TagModel> tags = tagConverter.toTagList(tagsValue);
                        boolean notification = cursor.getInt(indexOfNotification) != 0;
                        long sendTime = cursor.getLong(indexOfSendTime);
                        boolean mailTrack = cursor.getInt(indexOfMailTrack) != 0;
                        boolean mailTrackNotice = cursor.getInt(indexOfMailTrackNotice) != 0;
                        boolean netDiskTrack = cursor.getInt(indexOfNetDiskTrack) != 0;
                        // The embedded addresses are null only when all their columns are null
                        MessageAddresses addresses;
                        if (cursor.isNull(indexOfSender) && (cursor.isNull(indexOfFrom)
                                && (cursor.isNull(indexOfTo)
                                && (cursor.isNull(indexOfCc) && cursor.isNull(indexOfBcc))))) {
                            addresses = null;
                        } else {
                            String senderValue = cursor.isNull(indexOfSender) ? null : cursor.getString(indexOfSender);
                            SimpleAddress sender = SimpleAddressDbConverter.toAddress(senderValue);
                            List<SimpleAddress> from = addressConverter.toAddressList(cursor.isNull(indexOfFrom) ? null
                                    : cursor.getString(indexOfFrom));
                            List<SimpleAddress> to = addressConverter.toAddressList(cursor.isNull(indexOfTo) ? null
                                    : cursor.getString(indexOfTo));
                            List<SimpleAddress> cc = addressConverter.toAddressList(cursor.isNull(indexOfCc) ? null
                                    : cursor.getString(indexOfCc));
                            List<SimpleAddress> bcc = addressConverter.toAddressList(cursor.isNull(indexOfBcc) ? null
                                    : cursor.getString(indexOfBcc));
                            addresses = new MessageAddresses(sender, from, to, cc, bcc);
                        }
                        message = new MessageEntity(id, uuid, mid, subject, sketch, date, flags, addresses, separately,
                                replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath,
                                imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack);
                    } else {
                        message = null;
                    }
                } finally {
                    // Closed in finally so a column lookup or conversion error does not leak the
                    // cursor.
                    cursor.close();
                }
                return message;
            }

            // The query object is reused on every re-run of the flow, so it is returned to Room's
            // pool only when this callable is collected, never after a single call.
            @Override
            public final void finalize() {
                query.release();
            }
        };
        // The false flag runs the query outside a transaction.
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    @Override
    public final Flow observeByTypesAndFlags(int flag, List types) {
        StringBuilder builder = StringUtil.newStringBuilder();
        builder.append("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_standard_type IN (");
        // An empty list appends no placeholders, and SQLite treats the empty IN list as matching
        // nothing, so the flow emits empty results.
        int size = types.size();
        StringUtil.appendPlaceholders(builder, size);
        String sql = androidx.fragment.app.m_2.a(builder.append(") AND m.flags&").append("?"), " = ", "?",
                " ORDER BY m.date DESC");
        // Arguments are one per type plus two for the flag, e.g. 3 types give 5 arguments: the
        // types at indexes 1 to 3 and the flag at 4 and 5.
        int argCount = size + 2;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, argCount);
        int argIndex = 1;
        // A null entry is bound as NULL and never matches in the IN list.
        for (String type : (List<String>) types) {
            if (type == null) {
                query.bindNull(argIndex);
            } else {
                query.bindString(argIndex, type);
            }
            argIndex++;
        }
        // The same flag value fills both flag placeholders, so a row matches only when every bit
        // of flag is set in m.flags; a flag of 0 matches every row.
        long flagValue = flag;
        query.bindLong(size + 1, flagValue);
        query.bindLong(argCount, flagValue);
        String[] tables = {"message", "message_option"};
        // The query is handed to this callable, which reads it on every re-run; it must not be
        // released here.
        MessagesByTypesAndFlagsCallable callable = new MessagesByTypesAndFlagsCallable(this, query);
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    /**
     * Emits the visible messages of one folder, newest date first, and again after every change to
     * either table.
     */
    @Override
    public final Flow<List<MessageEntity>> observeByFolder(String folderUuid) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT m.* FROM message m LEFT JOIN message_option o ON m.uuid = o.message_uuid WHERE o.message_uuid IS null AND m.folder_uuid = ? ORDER BY m.date DESC",
                1);
        // A null folder uuid never matches "= ?", so the flow emits an empty list.
        if (folderUuid == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, folderUuid);
        }
        String[] tables = {"message", "message_option"};
        Callable<List<MessageEntity>> callable = new Callable<List<MessageEntity>>() {
            @Override
            public List<MessageEntity> call() throws Exception {
                Cursor cursor = DBUtil.query(database, query, false, null);
                ArrayList<MessageEntity> messages;
                try {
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
                    // Capacity comes from the row count, so the list is not resized while filling.
                    messages = new ArrayList<>(cursor.getCount());
                    // moveToNext starts before the first row, so every row, including the first,
                    // is read here.
                    while (cursor.moveToNext()) {
                        Long id = cursor.isNull(indexOfId) ? null : Long.valueOf(cursor.getLong(indexOfId));
                        String uuid = cursor.isNull(indexOfUuid) ? null : cursor.getString(indexOfUuid);
                        String mid = cursor.isNull(indexOfMid) ? null : cursor.getString(indexOfMid);
                        String subject = cursor.isNull(indexOfSubject) ? null : cursor.getString(indexOfSubject);
                        String sketch = cursor.isNull(indexOfSketch) ? null : cursor.getString(indexOfSketch);
                        long date = cursor.getLong(indexOfDate);
                        int flags = cursor.getInt(indexOfFlags);
                        boolean separately = cursor.getInt(indexOfSeparately) != 0;
                        List<SimpleAddress> replyTo = addressConverter.toAddressList(cursor.isNull(indexOfReplyTo) ? null
                                : cursor.getString(indexOfReplyTo));
                        boolean detailLoaded = cursor.getInt(indexOfDetailLoaded) != 0;
                        String account = cursor.isNull(indexOfAccount) ? null : cursor.getString(indexOfAccount);
                        // Named apart from the method parameter, which this row value would
                        // otherwise shadow.
                        String messageFolderUuid = cursor.isNull(indexOfFolderUuid) ? null
                                : cursor.getString(indexOfFolderUuid);
                        String folderStandardType = cursor.isNull(indexOfFolderStandardType) ? null
                                : cursor.getString(indexOfFolderStandardType);
                        int fid = cursor.getInt(indexOfFid);
                        String imapFolderPath = cursor.isNull(indexOfImapFolderPath) ? null
                                : cursor.getString(indexOfImapFolderPath);
                        long imapUid = cursor.getLong(indexOfImapUid);
                        String tagsValue = cursor.isNull(indexOfTags) ? null : cursor.getString(indexOfTags);
                        List<TagModel> tags = tagConverter.toTagList(tagsValue);
                        boolean notification = cursor.getInt(indexOfNotification) != 0;
                        long sendTime = cursor.getLong(indexOfSendTime);
                        boolean mailTrack = cursor.getInt(indexOfMailTrack) != 0;
                        boolean mailTrackNotice = cursor.getInt(indexOfMailTrackNotice) != 0;
                        boolean netDiskTrack = cursor.getInt(indexOfNetDiskTrack) != 0;
                        // The embedded addresses are null only when all their columns are null
                        MessageAddresses addresses;
                        if (cursor.isNull(indexOfSender) && cursor.isNull(indexOfFrom)
                                && (cursor.isNull(indexOfTo)
                                && (cursor.isNull(indexOfCc) && cursor.isNull(indexOfBcc)))) {
                            addresses = null;
                        } else {
                            String senderValue = cursor.isNull(indexOfSender) ? null : cursor.getString(indexOfSender);
                            SimpleAddress sender = SimpleAddressDbConverter.toAddress(senderValue);
                            String fromValue = cursor.isNull(indexOfFrom) ? null : cursor.getString(indexOfFrom);
                            List<SimpleAddress> from = addressConverter.toAddressList(fromValue);
                            List<SimpleAddress> to = addressConverter.toAddressList(cursor.isNull(indexOfTo) ? null
                                    : cursor.getString(indexOfTo));
                            List<SimpleAddress> cc = addressConverter.toAddressList(cursor.isNull(indexOfCc) ? null
                                    : cursor.getString(indexOfCc));
                            List<SimpleAddress> bcc = addressConverter.toAddressList(cursor.isNull(indexOfBcc) ? null
                                    : cursor.getString(indexOfBcc));
                            addresses = new MessageAddresses(sender, from, to, cc, bcc);
                        }
                        messages.add(new MessageEntity(id, uuid, mid, subject, sketch, date, flags, addresses,
                                separately, replyTo, detailLoaded, account, messageFolderUuid, folderStandardType, fid,
                                imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice,
                                netDiskTrack));
                    }
                } finally {
                    cursor.close();
                }
                return messages;
            }

            @Override
            public final void finalize() {
                query.release();
            }
        };
        return CoroutinesRoom.createFlow(database, false, tables, callable);
    }

    /**
     * Blocking update of many messages as one unit: either every row is written or, on an
     * exception, none are.
     */
    @Override
    public int update(List<MessageEntity> messages) {
        RoomDatabase db = database;
        // Room rejects this blocking call from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        int count;
        try {
            // The count is whatever the adapter reports for all messages together.
            count = messageUpdateAdapter.handleMultiple(messages);
            // Skipped when the adapter throws, so endTransaction then rolls back all changes.
            db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only if it was marked successful.
            db.endTransaction();
        }
        return count;
    }
}
