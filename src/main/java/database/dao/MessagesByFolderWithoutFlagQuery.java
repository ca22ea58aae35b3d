/*
 * Maps every row of a prepared message query into a MessageEntity, reading the database handle and
 * the address converter from the MessageDaoImpl it was built with. Plain columns are copied one to
 * one, and the five address columns are decoded through the converter into one AddressBundleEntity
 * per row. The callable owns the query object: call only closes its cursor, so call can run more
 * than once, and the query goes back to the pool in finalize.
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

/**
 * Callable around one query; which rows it returns depends entirely on the SQL and arguments
 * already in that query.
 */
public final class MessagesByFolderWithoutFlagQuery implements Callable<List<MessageEntity>> {
        /**
         * Must stay unreleased while call can still run; it is released only in finalize.
         */
        public final RoomSQLiteQuery query;
        public final MessageDaoImpl dao;

        /**
         * Nothing is bound here; the query runs exactly as it is passed in.
         */
        public MessagesByFolderWithoutFlagQuery(MessageDaoImpl messageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
            this.dao = messageDaoImpl;
            this.query = roomSQLiteQuery;
        }

        @Override // java.util.concurrent.Callable
        public List<MessageEntity> call() throws Exception {
            // The handle and converter are read from the dao on every run, so both always come
            // from the dao that built this callable.
            RoomDatabase roomDatabase = this.dao.db;
            SimpleAddressDbConverter simpleAddressDbConverter = this.dao.converter;
            Cursor query = DBUtil.query(roomDatabase, this.query, false, null);
            try {
                int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
                int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "uuid");
                int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subject");
                int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "sketch");
                int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "date");
                int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "flags");
                int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "separately");
                int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "detail_loaded");
                int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "account");
                int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "folder_uuid");
                int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "folder_standard_type");
                int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "imap_folder_path");
                int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "imap_uid");
                int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "message_id");
                int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "sequence_number");
                int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "sender");
                int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "sm_from");
                int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "sm_to");
                int columnIndexOrThrow19 = CursorUtil.getColumnIndexOrThrow(query, "cc");
                int columnIndexOrThrow20 = CursorUtil.getColumnIndexOrThrow(query, "bcc");
                // Raw ArrayList sized from the row count; only MessageEntity objects are added to
                // it.
                ArrayList arrayList = new ArrayList(query.getCount());
                while (query.moveToNext()) {
                    Long id = query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow));
                    String uuid = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                    String subject = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                    String sketch = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                    // date, flags, imap_uid and sequence_number are read as primitives without an
                    // isNull check, while separately and detail_loaded turn any nonzero value into
                    // true.
                    long date = query.getLong(columnIndexOrThrow5);
                    int flags = query.getInt(columnIndexOrThrow6);
                    boolean separately = query.getInt(columnIndexOrThrow7) != 0;
                    boolean detailLoaded = query.getInt(columnIndexOrThrow8) != 0;
                    String account = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                    String folderUuid = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                    String folderStandardType = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                    String imapFolderPath = query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12);
                    long imapUid = query.getLong(columnIndexOrThrow13);
                    String messageId = query.isNull(columnIndexOrThrow14) ? null : query.getString(columnIndexOrThrow14);
                    int sequenceNumber = query.getInt(columnIndexOrThrow15);
                    // The address bundle stays null only when all five address columns are null.
                    AddressBundleEntity addressBundleEntity = null;
                    // Example: a row with only cc set still passes this test, so a bundle is
                    // built, with sender, from, to and bcc each decoded from a null value.
                    if (!query.isNull(columnIndexOrThrow16) || !query.isNull(columnIndexOrThrow17) || !query.isNull(columnIndexOrThrow18) || !query.isNull(columnIndexOrThrow19) || !query.isNull(columnIndexOrThrow20)) {
                        String senderValue = query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16);
                        // getClass makes a null converter throw here, since stringToAddress is
                        // static and the call below would not touch the instance.
                        simpleAddressDbConverter.getClass();
                        SimpleAddress sender = SimpleAddressDbConverter.stringToAddress(senderValue);
                        String fromValue = query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17);
                        // from, to, cc and bcc each decode to a list through the instance method,
                        // while sender decodes to a single address through the static one.
                        List<SimpleAddress> fromList = simpleAddressDbConverter.stringToList(fromValue);
                        List<SimpleAddress> toList = simpleAddressDbConverter.stringToList(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        List<SimpleAddress> ccList = simpleAddressDbConverter.stringToList(query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19));
                        List<SimpleAddress> bccList = simpleAddressDbConverter.stringToList(query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20));
                        addressBundleEntity = new AddressBundleEntity(sender, fromList, toList, ccList, bccList);
                    }
                    // The bundle is passed as the seventh argument, between flags and separately,
                    // which differs from the order in which the columns are read above.
                    arrayList.add(new MessageEntity(id, uuid, subject, sketch, date, flags, addressBundleEntity, separately, detailLoaded, account, folderUuid, folderStandardType, imapFolderPath, imapUid, messageId, sequenceNumber));
                }
                return arrayList;
            } finally {
                // Only the cursor is closed; the query stays usable for the next call.
                query.close();
            }
        }

        @Override
        public final void finalize() {
            this.query.release();
        }
    }
