/*
 * Runs a prepared message query and turns every result row into a MessageEntity, returning them as
 * a list in cursor order. call borrows the database and the address converter from the owning
 * MessageDaoImpl and looks up all 27 column indexes once. It then walks the cursor, converting
 * nullable text, integer flags and serialized address and tag columns through the DAO's
 * converters. The query object is held for the life of the callable and released only in finalize,
 * so call can run again on the same query.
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

public final class MessageListCallable implements Callable<List<MessageEntity>> {
  /**
   * Owning DAO, which supplies the database, the address converter and the tag converter on each
   * call.
   */
  public final MessageDaoImpl dao;

  /**
   * The query this callable executes; it is reused across calls and released in finalize.
   */
  public final RoomSQLiteQuery query;

  public MessageListCallable(MessageDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public List<MessageEntity> call() throws Exception {
    RoomDatabase db = this.dao.__db;
    SimpleAddressDbConverter addressConverter = this.dao.addressConverter;
    // maybeCopy false keeps the live cursor rather than copying it, and no cancellation signal is
    // passed, so the query cannot be cancelled midway.
    Cursor cursor = DBUtil.query(db, this.query, false, null);

    try {
      // Each lookup throws if the query returns no column of that name, so a SELECT that omits any
      // of these 27 columns fails here before any row is read.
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
      // The list is presized to the row count; an empty result gives an empty list, never null.
      ArrayList result = new ArrayList(cursor.getCount());

      while(cursor.moveToNext()) {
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

        // date, flags, fid, imapUid and sendTime are read without a null check, so these columns
        // are treated as always set.
        long date = cursor.getLong(dateIndex);
        int flags = cursor.getInt(flagsIndex);
        boolean separately;
        // Integer columns stored as 0 or 1 become booleans, and any nonzero value counts as true.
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

        // The reply-to text is handed to the converter even when it is null, so whatever the
        // converter returns for null ends up in the entity.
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

        // Tags are kept as one serialized string and parsed through the DAO's tag converter.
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
        // The address bundle is null only when all five address columns are NULL. If any one of
        // them is set, a bundle is built, and each remaining NULL column is passed to its
        // converter as null. For example, a row with only sm_to set still yields a bundle.
        if (cursor.isNull(senderIndex) && cursor.isNull(fromIndex) && cursor.isNull(toIndex) && cursor.isNull(ccIndex) && cursor.isNull(bccIndex)) {
          addresses = null;
        } else {
          String senderString;
          if (cursor.isNull(senderIndex)) {
            senderString = null;
          } else {
            senderString = cursor.getString(senderIndex);
          }

          // The sender is a single address and uses the static converter, while from, to, cc and
          // bcc are lists read through the DAO's converter instance.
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

          addresses = new AddressBundleEntity(sender, from, to, cc, addressConverter.stringToList(bccString));
        }

        // Argument order must match the MessageEntity constructor; addresses sit between flags and
        // separately, not in column order.
        result.add(new MessageEntity(id, uuid, mid, subject, sketch, date, flags, addresses, separately, replyTo, detailLoaded, account, folderUuid, folderStandardType, fid, imapFolderPath, imapUid, tags, notification, sendTime, mailTrack, mailTrackNotice, netDiskTrack));
      }

      return result;
    } finally {
      // Closing in finally frees the cursor even if a converter or index lookup throws.
      cursor.close();
    }
  }

  @Override
  public final void finalize() {
    // Releasing here rather than after call keeps the query usable for every call made while this
    // object is alive.
    this.query.release();
  }
}
