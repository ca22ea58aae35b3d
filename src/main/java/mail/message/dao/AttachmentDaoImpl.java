/*
 * Stores and reads attachment rows in the app's SQLite database through Room. Writes run in their
 * own transactions. Inserts go through one insertion adapter, and the delete and the updates each
 * use a statement holder built in the constructor. Blocking reads bind their arguments into a
 * pooled query, walk the cursor and map each row into an Attachment, or into a plain uuid string.
 * The Flow reads build and bind one query up front and re-run the same mapping whenever Room
 * reports a change to the attachment table, and for the contact searches also to the message
 * table. Each full-row mapping looks columns up by name, null-checks the text and id columns,
 * reads the numeric columns directly and turns the four cloud columns into a CloudAttExt or null.
 */
package mail.message.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.Attachment;
import com.sina.mail.fmcore.database.entity.Attachment.CloudAttExt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements AttachmentDao against one RoomDatabase. Every field is final and set once in the
 * constructor from the same FMCoreDb, so each statement a method acquires belongs to the database
 * whose transactions it opens. The class keeps no other state. Concurrent use rests on the
 * database and the holders, not on any locking here.
 */
public final class AttachmentDaoImpl implements AttachmentDao {
   /**
    * Opens and closes transactions for the writes and runs the blocking queries. It is also the
    * invalidation source that createFlow watches for every Flow, and the anonymous callables reach
    * it through AttachmentDaoImpl.this.
    */
   public final RoomDatabase __db;
   /**
    * Shared by both insert overloads, which differ only in whether they call the single-entity or
    * the list method. Any change to how an Attachment becomes a row therefore lives in this
    * adapter, not in the insert methods.
    */
   public final AttachmentInsertAdapter __insertionAdapterOfWmsAttachment;
   /**
    * Holds the statement that deleteByMessage runs, with the message uuid as its only argument at
    * position 1. The method acquires it, binds it and releases it on every call.
    */
   public final DeleteAttachmentsByMessageStatement __deletionAdapterOfStringAsStatement;
   /**
    * Used only by updateShareInfo, which fills seven positions: status, expire time and share
    * flag, then the uuid, then the same three values again. The holder's SQL must expect exactly
    * that order.
    */
   public final UpdateAttachmentShareAndExpireStatement __updateAdapterOfStringAndIntAndLongAsStatement;
   /**
    * Used only by updateShareStatus, which binds status at 1 and 3 and the uuid at 2.
    */
   public final UpdateAttachmentShareStatusStatement __updateAdapterOfStringAsStatement;
   /**
    * Used only by updateInline, with the inline flag at 1 and 3 and the uuid at 2.
    */
   public final UpdateAttachmentInlineStatement __updateAdapterOfStringAsStatement_1;
   /**
    * Used only by updateExpireAndPickCode, which binds the expire time and the pick-code flag at 1
    * and 2, the uuid at 3, and the two values again at 4 and 5.
    */
   public final UpdateAttachmentExpireStatement __updateAdapterOfLongAndLongAndStringAsStatement;
   /**
    * Used only by updatePickCode, with the same flag, uuid, flag layout as the inline holder.
    */
   public final UpdateAttachmentPickCodeStatement __updateAdapterOfStringAsStatement_2;

   /**
    * Takes the concrete FMCoreDb but stores it as a RoomDatabase. Each holder is built against
    * this same instance, so nothing can pair a statement with another database. No query runs
    * here, so building the DAO costs only these allocations.
    */
   public AttachmentDaoImpl(FMCoreDb __db) {
      this.__db = __db;
      this.__insertionAdapterOfWmsAttachment = new AttachmentInsertAdapter(__db);
      this.__deletionAdapterOfStringAsStatement = new DeleteAttachmentsByMessageStatement(__db);
      this.__updateAdapterOfStringAndIntAndLongAsStatement = new UpdateAttachmentShareAndExpireStatement(__db);
      this.__updateAdapterOfStringAsStatement = new UpdateAttachmentShareStatusStatement(__db);
      this.__updateAdapterOfStringAsStatement_1 = new UpdateAttachmentInlineStatement(__db);
      this.__updateAdapterOfLongAndLongAndStringAsStatement = new UpdateAttachmentExpireStatement(__db);
      this.__updateAdapterOfStringAsStatement_2 = new UpdateAttachmentPickCodeStatement(__db);
   }

   /**
    * Writes one attachment in its own transaction and returns the id the adapter reports for the
    * new row. If the adapter throws, setTransactionSuccessful is skipped. endTransaction in the
    * finally block then ends the transaction without committing, and the exception reaches the
    * caller with no row kept.
    */
   @Override
   public long insert(Attachment entity) {
      // Throws if the calling thread is inside a suspending transaction opened from coroutines,
      // where this blocking method must not be called. The check comes before beginTransaction, so
      // a rejected call opens nothing.
      this.__db.assertNotSuspendingTransaction();
      long _id;
      this.__db.beginTransaction();

      try {
         // _id is assigned only inside the try. If insertAndReturnId throws, control leaves
         // through the finally block and the method returns nothing.
         _id = this.__insertionAdapterOfWmsAttachment.insertAndReturnId(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _id;
   }

   /**
    * Writes the whole list in one transaction, so either every row is committed or, if the adapter
    * throws part way, none are. The returned list is whatever insertAndReturnIdsList produces.
    * Calling the single insert in a loop instead would commit once per element.
    */
   @Override
   public List<Long> insert(List<Attachment> entityList) {
      this.__db.assertNotSuspendingTransaction();
      List<Long> _ids;
      this.__db.beginTransaction();

      try {
         _ids = this.__insertionAdapterOfWmsAttachment.insertAndReturnIdsList(entityList);
         // This only marks the transaction for commit. The commit itself happens in endTransaction
         // inside the finally block, so any exception before this point rolls the whole batch
         // back.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

      return _ids;
   }

   /**
    * Runs the delete statement with the message uuid at position 1 and returns the row count that
    * executeUpdateDelete reports. A return of 0 means no row was affected; the method does not
    * treat that as an error.
    */
   @Override
   public int deleteByMessage(String messageUuid) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__deletionAdapterOfStringAsStatement.acquire();
      // A null uuid is bound as SQL NULL, not skipped, so position 1 is set on both branches
      // before the statement runs. Without a binding the statement would carry an unset parameter.
      if (messageUuid == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, messageUuid);
      }

      int _count;
      // Binding happens before the transaction begins. Only the execution runs inside it, which
      // keeps the transaction window as short as the write itself.
      this.__db.beginTransaction();

      try {
         // The count is captured before the commit is marked. If executeUpdateDelete throws,
         // _count is never returned and the transaction ends uncommitted.
         _count = _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Runs after endTransaction on every path, exception or not, and hands the statement back
         // to its holder so a later call can acquire it again. Moving the release above
         // endTransaction would return the statement while its transaction is still open.
         this.__deletionAdapterOfStringAsStatement.release(_stmt);
      }

      return _count;
   }

   /**
    * Binds seven positions and runs the holder's statement once. Booleans are stored as 1 or 0.
    * For example, status 2, uuid "u1", isShareStatus true and expireTime 1000 bind 2, 1000, 1,
    * "u1", 2, 1000, 1. Every value except the uuid is an integer, so a mismatch between this order
    * and the holder's SQL would store values in the wrong columns without any error. The
    * affected-row count is discarded.
    */
   @Override
   public void updateShareInfo(int status, String uuid, boolean isShareStatus, long expireTime) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__updateAdapterOfStringAndIntAndLongAsStatement.acquire();
      _stmt.bindLong(1, (long)status);
      _stmt.bindLong(2, expireTime);
      _stmt.bindLong(3, isShareStatus ? 1L : 0L);
      if (uuid == null) {
         _stmt.bindNull(4);
      } else {
         _stmt.bindString(4, uuid);
      }

      // Positions 5 to 7 repeat positions 1 to 3 from the same arguments. Changing how a value is
      // encoded means changing both bindings of it.
      _stmt.bindLong(5, (long)status);
      _stmt.bindLong(6, expireTime);
      _stmt.bindLong(7, isShareStatus ? 1L : 0L);
      // All seven bindings are in place before the transaction opens. Inside it there is only the
      // single executeUpdateDelete call.
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__updateAdapterOfStringAndIntAndLongAsStatement.release(_stmt);
      }

   }

   /**
    * Binds status at positions 1 and 3 with the uuid between them at 2. For example, status 3 and
    * uuid "u1" bind 3, "u1", 3. The result of executeUpdateDelete is dropped, so a uuid with no
    * matching row passes unnoticed.
    */
   @Override
   public void updateShareStatus(int status, String uuid) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__updateAdapterOfStringAsStatement.acquire();
      _stmt.bindLong(1, (long)status);
      if (uuid == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, uuid);
      }

      // This must stay in step with position 1; both come from the single status argument, so the
      // method has no way to bind two different statuses.
      _stmt.bindLong(3, (long)status);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         // If the update throws, this line is skipped and endTransaction ends the transaction
         // without committing, leaving the row's status unchanged.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__updateAdapterOfStringAsStatement.release(_stmt);
      }

   }

   /**
    * Binds inline at both value positions, 1 and 3.
    */
   @Override
   public void updateInline(String uuid, boolean inline) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__updateAdapterOfStringAsStatement_1.acquire();
      // The uuid sits between the two value positions, at 2.
      _stmt.bindLong(1, inline ? 1L : 0L);
      if (uuid == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, uuid);
      }

      // The flag is stored as 1 or 0, the same encoding that the read methods decode with getInt
      // != 0. Any other encoding here would be read back as true whenever it is nonzero.
      _stmt.bindLong(3, inline ? 1L : 0L);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__updateAdapterOfStringAsStatement_1.release(_stmt);
      }

   }

   /**
    * Binds five positions: expireTime at 1 and 4, the pick-code flag as 1 or 0 at 2 and 5, and the
    * uuid at 3. For example, uuid "u1", expireTime 500 and needPickCode false bind 500, 0, "u1",
    * 500, 0. This runs in its own transaction, separate from updatePickCode, so calling both in a
    * row commits twice and the first commit can be visible alone.
    */
   @Override
   public void updateExpireAndPickCode(String uuid, long expireTime, boolean needPickCode) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__updateAdapterOfLongAndLongAndStringAsStatement.acquire();
      _stmt.bindLong(1, expireTime);
      _stmt.bindLong(2, needPickCode ? 1L : 0L);
      if (uuid == null) {
         _stmt.bindNull(3);
      } else {
         _stmt.bindString(3, uuid);
      }

      // Positions 4 and 5 repeat positions 1 and 2. Changing one pair without the other would bind
      // two different values in a single statement.
      _stmt.bindLong(4, expireTime);
      _stmt.bindLong(5, needPickCode ? 1L : 0L);
      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         // Commits only after executeUpdateDelete returns normally. The updated expire time and
         // flag become visible together or not at all.
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__updateAdapterOfLongAndLongAndStringAsStatement.release(_stmt);
      }

   }

   /**
    * Same shape as updateInline: needPickCode at positions 1 and 3, uuid at 2, on the pick-code
    * statement.
    */
   @Override
   public void updatePickCode(String uuid, boolean needPickCode) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__updateAdapterOfStringAsStatement_2.acquire();
      _stmt.bindLong(1, needPickCode ? 1L : 0L);
      if (uuid == null) {
         _stmt.bindNull(2);
      } else {
         _stmt.bindString(2, uuid);
      }

      // The flag goes to position 3 as well, bound from the same boolean, so both uses in the
      // statement always see the same value.
      _stmt.bindLong(3, needPickCode ? 1L : 0L);
      this.__db.beginTransaction();

      try {
         // The return value of executeUpdateDelete is ignored, so this method gives no sign
         // whether the uuid matched any row.
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         this.__updateAdapterOfStringAsStatement_2.release(_stmt);
      }

   }

   /**
    * Returns the rows of one message whose att_type is in the two-value list, in no fixed order
    * because the SQL has no ORDER BY. A null messageUuid binds NULL. Since message_uuid = NULL is
    * never true in SQL, the result is then an empty list, not the rows that have no message. Each
    * call returns a new list.
    */
   @Override
   public ArrayList<Attachment> getFilesByMessage(String messageUuid) {
      // In SQLite a double-quoted token that names no column is read as a string literal, so the
      // IN list holds the text values "1" and "2".
      String _sql = "SELECT * FROM attachment WHERE message_uuid = ? AND att_type IN (\"1\", \"2\")";
      // Takes a pooled query with one argument slot. It is returned to the pool in the finally
      // block, after the cursor has been closed.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (messageUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, messageUuid);
      }

      this.__db.assertNotSuspendingTransaction();
      // maybeCopy is false, so the cursor is used as the database returns it. The null signal
      // means the query cannot be cancelled from outside once started.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _list;
      try {
         // All column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
         // throws if any of the twenty names is missing from the result, so a renamed table column
         // fails on the first query instead of mapping wrong values.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
         int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
         int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
         int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
         int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
         int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
         int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
         int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
         int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
         int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
         int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
         int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
         int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
         int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
         int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
         // The list is sized from getCount. An empty result gives an empty list, never null, so
         // callers need no null check.
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(true) {
            // The loop exits only through this branch, which hands the filled list to _list. An
            // exception in the body skips it and leaves through the finally block.
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            // _id is boxed, so a NULL id maps to null rather than to 0.
            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }

            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            // att_type is read without a null check. An Android cursor reads a NULL integer as 0,
            // so a missing type maps to 0.
            int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
               _tmpMimeType = null;
            } else {
               _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }

            // file_length has no null check either, so an unknown length and a zero length look
            // the same once mapped.
            long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            boolean _tmpInline;
            // Any nonzero stored value maps to true, so 1 and 2 both read as inline. NULL reads as
            // 0 and maps to false.
            if (_cursor.getInt(_cursorIndexOfInline) != 0) {
               _tmpInline = true;
            } else {
               _tmpInline = false;
            }

            String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }

            String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
               _tmpDownloadUrl = null;
            } else {
               _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }

            String _tmpImapPartId;
            if (_cursor.isNull(_cursorIndexOfImapPartId)) {
               _tmpImapPartId = null;
            } else {
               _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
            }

            String _tmpMessageUuid;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
               _tmpMessageUuid = null;
            } else {
               _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
            }

            String _tmpFolderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
               _tmpFolderUuid = null;
            } else {
               _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }

            String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
               _tmpAccount = null;
            } else {
               _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }

            // message_date is read directly, so a NULL date becomes 0. The Flow queries sort on
            // this column, and those rows come last in their descending order.
            long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
            String _tmpTrack;
            if (_cursor.isNull(_cursorIndexOfTrack)) {
               _tmpTrack = null;
            } else {
               _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            }

            // The embedded cloud part is absent only when all of its columns are null.
            CloudAttExt _tmpCloudAtt;
            if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
               _tmpCloudAtt = null;
            } else {
               // Once any cloud column is non-null, the other three are read without checks, so a
               // NULL there becomes false or 0. For example, a row with only sha1 set maps to
               // CloudAttExt(false, 0, 0, sha1).
               boolean _tmpNeedPickCode;
               if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                  _tmpNeedPickCode = true;
               } else {
                  _tmpNeedPickCode = false;
               }

               long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
               int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
               String _tmpSha1;
               // Only sha1 keeps its null check inside the cloud block. For example, a row with
               // need_pick_code 1 and the other three cloud columns NULL maps to CloudAttExt(true,
               // 0, 0, null).
               if (_cursor.isNull(_cursorIndexOfSha1)) {
                  _tmpSha1 = null;
               } else {
                  _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
               }

               // The constructor takes pick-code flag, expire time, share status and sha1.
               _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
            }

            // The seventeen values are positional and must follow the Attachment constructor's
            // parameter order. Swapping two adjacent String arguments, such as filename and mime
            // type, would still compile but would store them in each other's fields.
            Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
            _result.add(_item);
         }
      } finally {
         // The cursor closes before the query goes back to the pool, and both steps run even when
         // mapping throws.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Loads every row whose uuid is in the given list, in SQLite's order, not the order of the
    * list. Duplicate uuids in the input add placeholders, but each row still matches once because
    * IN only tests membership. A null list throws NullPointerException at size(), before any query
    * is acquired.
    */
   @Override
   public ArrayList<Attachment> getByUuids(List<String> uuids) {
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM attachment WHERE uuid IN (");
      int _inputSize = uuids.size();
      // One placeholder per requested uuid.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      // For example, three uuids give "SELECT * FROM attachment WHERE uuid IN (?,?,?)" and
      // _argCount 3, so the pooled query is sized for positions 1 to 3. An empty list appends no
      // placeholders and leaves _argCount at 0, producing "IN ()".
      int _argCount = 0 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;

      // _argIndex starts at 1 because SQLite bind positions begin at one. A null element binds
      // NULL, which no row matches under IN, so null entries only add slots.
      for (String _item : uuids) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindString(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.__db.assertNotSuspendingTransaction();
      // The query runs only after every placeholder is bound, so the argument count passed to
      // acquire and the number of bindings always agree.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _list;
      try {
         // The same twenty-column lookup as the other full-row queries. SELECT * returns the
         // attachment table's own columns, so every name resolves.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
         int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
         int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
         int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
         int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
         int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
         int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
         int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
         int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
         int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
         int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
         int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
         int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
         int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
         int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }

            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
               _tmpMimeType = null;
            } else {
               _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }

            long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            boolean _tmpInline;
            if (_cursor.getInt(_cursorIndexOfInline) != 0) {
               _tmpInline = true;
            } else {
               _tmpInline = false;
            }

            String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }

            String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
               _tmpDownloadUrl = null;
            } else {
               _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }

            String _tmpImapPartId;
            if (_cursor.isNull(_cursorIndexOfImapPartId)) {
               _tmpImapPartId = null;
            } else {
               _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
            }

            String _tmpMessageUuid;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
               _tmpMessageUuid = null;
            } else {
               _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
            }

            String _tmpFolderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
               _tmpFolderUuid = null;
            } else {
               _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }

            String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
               _tmpAccount = null;
            } else {
               _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }

            long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
            String _tmpTrack;
            if (_cursor.isNull(_cursorIndexOfTrack)) {
               _tmpTrack = null;
            } else {
               _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            }

            CloudAttExt _tmpCloudAtt;
            // The same all-null rule as the other readers. A row whose four cloud columns are all
            // NULL carries a null CloudAttExt, and any one non-null column produces an object.
            if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
               _tmpCloudAtt = null;
            } else {
               boolean _tmpNeedPickCode;
               if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                  _tmpNeedPickCode = true;
               } else {
                  _tmpNeedPickCode = false;
               }

               long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
               int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
               String _tmpSha1;
               if (_cursor.isNull(_cursorIndexOfSha1)) {
                  _tmpSha1 = null;
               } else {
                  _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
               }

               _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
            }

            Attachment _item_1 = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
            _result.add(_item_1);
         }
      } finally {
         // The cursor is closed and the query released whatever happened in the loop, so a failed
         // mapping does not leave the pooled query checked out.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Like getFilesByMessage but without the att_type filter: every row of one message, in no fixed
    * order. A null or unknown message uuid returns an empty list, and each call builds a fresh
    * list.
    */
   @Override
   public ArrayList<Attachment> getByMessage(String messageUuid) {
      String _sql = "SELECT * FROM attachment WHERE message_uuid = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (messageUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, messageUuid);
      }

      this.__db.assertNotSuspendingTransaction();
      // Blocking call: the cursor is filled on the caller's thread, so this should not be called
      // where a slow query would stall the caller.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
         int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
         int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
         int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
         int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
         int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
         int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
         int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
         int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
         int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
         int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
         int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
         int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
         int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
         int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
         // As in the other readers, the list starts with room for exactly the rows the cursor
         // reports, so adding them never grows it.
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }

            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
               _tmpMimeType = null;
            } else {
               _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }

            long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            boolean _tmpInline;
            if (_cursor.getInt(_cursorIndexOfInline) != 0) {
               _tmpInline = true;
            } else {
               _tmpInline = false;
            }

            String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }

            String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
               _tmpDownloadUrl = null;
            } else {
               _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }

            String _tmpImapPartId;
            if (_cursor.isNull(_cursorIndexOfImapPartId)) {
               _tmpImapPartId = null;
            } else {
               _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
            }

            String _tmpMessageUuid;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
               _tmpMessageUuid = null;
            } else {
               _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
            }

            String _tmpFolderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
               _tmpFolderUuid = null;
            } else {
               _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }

            String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
               _tmpAccount = null;
            } else {
               _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }

            long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
            String _tmpTrack;
            if (_cursor.isNull(_cursorIndexOfTrack)) {
               _tmpTrack = null;
            } else {
               _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            }

            CloudAttExt _tmpCloudAtt;
            if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
               _tmpCloudAtt = null;
            } else {
               boolean _tmpNeedPickCode;
               if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                  _tmpNeedPickCode = true;
               } else {
                  _tmpNeedPickCode = false;
               }

               long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
               int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
               String _tmpSha1;
               if (_cursor.isNull(_cursorIndexOfSha1)) {
                  _tmpSha1 = null;
               } else {
                  _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
               }

               _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
            }

            // Each row becomes an independent Attachment, and later changes in the database do not
            // reach objects already in the returned list.
            Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Returns only the uuid column of one message's rows, with no Attachment objects built. A null
    * messageUuid gives an empty list for the same NULL-comparison reason as getByMessage.
    */
   @Override
   public ArrayList<String> getUuidsByMessage(String messageUuid) {
      String _sql = "SELECT uuid FROM attachment WHERE message_uuid = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (messageUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, messageUuid);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _list;
      try {
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            String _item;
            // The value is read at index 0 because uuid is the only selected column. A NULL uuid
            // adds a null element rather than being skipped, so the list size always equals the
            // row count.
            if (_cursor.isNull(0)) {
               _item = null;
            } else {
               _item = _cursor.getString(0);
            }

            _result.add(_item);
         }
      } finally {
         // Closes the cursor before the query is released, on both the normal and the exceptional
         // path.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Returns the row whose uuid matches, or null when there is none. If several rows shared a
    * uuid, only the first the cursor returns is mapped and the rest are ignored. A null uuid binds
    * NULL and always returns null.
    */
   @Override
   public Attachment load(String uuid) {
      String _sql = "SELECT * FROM attachment WHERE uuid = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (uuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, uuid);
      }

      // The guard runs after binding but before the query executes, so a rejected call has touched
      // only the pooled query, which is still released in the finally block.
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      Attachment _entity;
      try {
         // Indexes are resolved even when the result turns out to be empty; getColumnIndexOrThrow
         // checks the result's columns, which are there with or without rows.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
         int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
         int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
         int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
         int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
         int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
         int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
         int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
         int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
         int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
         int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
         int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
         int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
         int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
         int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
         // moveToFirst is false on an empty result, which leads to the null branch at the end. No
         // loop is needed since at most one object is built.
         if (_cursor.moveToFirst()) {
            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }

            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
               _tmpMimeType = null;
            } else {
               _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }

            long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            boolean _tmpInline;
            if (_cursor.getInt(_cursorIndexOfInline) != 0) {
               _tmpInline = true;
            } else {
               _tmpInline = false;
            }

            String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }

            String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
               _tmpDownloadUrl = null;
            } else {
               _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }

            String _tmpImapPartId;
            if (_cursor.isNull(_cursorIndexOfImapPartId)) {
               _tmpImapPartId = null;
            } else {
               _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
            }

            String _tmpMessageUuid;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
               _tmpMessageUuid = null;
            } else {
               _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
            }

            String _tmpFolderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
               _tmpFolderUuid = null;
            } else {
               _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }

            String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
               _tmpAccount = null;
            } else {
               _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }

            long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
            String _tmpTrack;
            if (_cursor.isNull(_cursorIndexOfTrack)) {
               _tmpTrack = null;
            } else {
               _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            }

            CloudAttExt _tmpCloudAtt;
            // This any-non-null test is the negation of the all-null test in the list readers, so
            // load builds a CloudAttExt for exactly the same rows they do.
            if (!_cursor.isNull(_cursorIndexOfNeedPickCode) || !_cursor.isNull(_cursorIndexOfExpireTime) || !_cursor.isNull(_cursorIndexOfShareStatus) || !_cursor.isNull(_cursorIndexOfSha1)) {
               boolean _tmpNeedPickCode;
               if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                  _tmpNeedPickCode = true;
               } else {
                  _tmpNeedPickCode = false;
               }

               long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
               int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
               String _tmpSha1;
               if (_cursor.isNull(_cursorIndexOfSha1)) {
                  _tmpSha1 = null;
               } else {
                  _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
               }

               _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
            } else {
               _tmpCloudAtt = null;
            }

            _entity = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
         } else {
            // No matching row leaves _entity null, and that null is what the method returns, so
            // callers must handle a missing attachment.
            _entity = null;
         }
      } finally {
         // The pooled query is released here for single-row loads as well; only the Flow queries
         // keep theirs past the method's return.
         _cursor.close();
         _statement.release();
      }

      return _entity;
   }

   /**
    * Returns a Flow of every attachment, latest message_date first. CoroutinesRoom.createFlow runs
    * the callable when the Flow is collected and again each time Room invalidates the attachment
    * table, emitting a freshly mapped list each time. Nothing is queried until collection starts.
    */
   @Override
   public Flow<List<Attachment>> observeAll() {
      // desc puts the largest message_date first. Rows with equal dates come back in no fixed
      // order, so their relative order may differ between emissions.
      String _sql = "SELECT * FROM attachment order by message_date desc";
      // Acquired once per Flow, outside call(), so every emission re-runs the same query object
      // instead of taking a new one from the pool.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The false argument means the callable runs outside a transaction. The string array names
      // the tables whose changes trigger a new emission, here only attachment.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
         @Override
         public List<Attachment> call() throws Exception {
            // The callable reaches the database through AttachmentDaoImpl.this because it is an
            // anonymous inner class. It uses the same DBUtil.query path as the blocking readers.
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
               int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
               int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
               int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
               int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
               int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
               int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
               int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
               int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
               int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
               int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
               int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
               int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
               int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
               int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
               // Each run builds a new list, so a list already emitted is never changed by a later
               // run.
               List _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
                  String _tmpFilename;
                  if (_cursor.isNull(_cursorIndexOfFilename)) {
                     _tmpFilename = null;
                  } else {
                     _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                  }

                  String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                     _tmpMimeType = null;
                  } else {
                     _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }

                  long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                  boolean _tmpInline;
                  if (_cursor.getInt(_cursorIndexOfInline) != 0) {
                     _tmpInline = true;
                  } else {
                     _tmpInline = false;
                  }

                  String _tmpContentId;
                  if (_cursor.isNull(_cursorIndexOfContentId)) {
                     _tmpContentId = null;
                  } else {
                     _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                  }

                  String _tmpDownloadUrl;
                  if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                     _tmpDownloadUrl = null;
                  } else {
                     _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                  }

                  String _tmpImapPartId;
                  if (_cursor.isNull(_cursorIndexOfImapPartId)) {
                     _tmpImapPartId = null;
                  } else {
                     _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
                  }

                  String _tmpMessageUuid;
                  if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
                     _tmpMessageUuid = null;
                  } else {
                     _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
                  }

                  String _tmpFolderUuid;
                  if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
                     _tmpFolderUuid = null;
                  } else {
                     _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
                  }

                  String _tmpAccount;
                  if (_cursor.isNull(_cursorIndexOfAccount)) {
                     _tmpAccount = null;
                  } else {
                     _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                  }

                  long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
                  String _tmpTrack;
                  if (_cursor.isNull(_cursorIndexOfTrack)) {
                     _tmpTrack = null;
                  } else {
                     _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                  }

                  CloudAttExt _tmpCloudAtt;
                  // The same all-null test as the blocking readers, so a Flow emission and a
                  // blocking read of the same row agree on whether it has cloud data.
                  if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
                     _tmpCloudAtt = null;
                  } else {
                     boolean _tmpNeedPickCode;
                     if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                        _tmpNeedPickCode = true;
                     } else {
                        _tmpNeedPickCode = false;
                     }

                     long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                     int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                     String _tmpSha1;
                     if (_cursor.isNull(_cursorIndexOfSha1)) {
                        _tmpSha1 = null;
                     } else {
                        _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                     }

                     _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
                  }

                  Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
                  _result.add(_item);
               }
            } finally {
               // Only the cursor is closed here. The statement stays acquired because the next
               // invalidation runs this callable again with the same query.
               _cursor.close();
            }

            return _list;
         }

         // The query stays acquired for the life of the flow and is released with the callable.
         @Override
         public final void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Same as observeAll but restricted to one account, latest first. The account is bound once,
    * when the Flow is built, so watching another account needs another call. A null account binds
    * NULL, so every emission is an empty list.
    */
   @Override
   public Flow<List<Attachment>> observeByAccount(String account) {
      String _sql = "SELECT * FROM attachment WHERE account = ? order by message_date desc";
      // One slot for the account. It is bound here, outside the callable, and re-runs see the same
      // value.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (account == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, account);
      }

      // Only the attachment table is watched. A change to any account's attachments triggers a
      // re-run, which may emit a list equal to the previous one.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
         @Override
         public List<Attachment> call() throws Exception {
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
               int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
               int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
               int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
               int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
               int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
               int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
               int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
               int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
               int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
               int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
               int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
               int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
               int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
               int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
               List _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
                  String _tmpFilename;
                  if (_cursor.isNull(_cursorIndexOfFilename)) {
                     _tmpFilename = null;
                  } else {
                     _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                  }

                  String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                     _tmpMimeType = null;
                  } else {
                     _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }

                  long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                  boolean _tmpInline;
                  if (_cursor.getInt(_cursorIndexOfInline) != 0) {
                     _tmpInline = true;
                  } else {
                     _tmpInline = false;
                  }

                  String _tmpContentId;
                  if (_cursor.isNull(_cursorIndexOfContentId)) {
                     _tmpContentId = null;
                  } else {
                     _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                  }

                  String _tmpDownloadUrl;
                  if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                     _tmpDownloadUrl = null;
                  } else {
                     _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                  }

                  String _tmpImapPartId;
                  if (_cursor.isNull(_cursorIndexOfImapPartId)) {
                     _tmpImapPartId = null;
                  } else {
                     _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
                  }

                  String _tmpMessageUuid;
                  if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
                     _tmpMessageUuid = null;
                  } else {
                     _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
                  }

                  String _tmpFolderUuid;
                  if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
                     _tmpFolderUuid = null;
                  } else {
                     _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
                  }

                  String _tmpAccount;
                  if (_cursor.isNull(_cursorIndexOfAccount)) {
                     _tmpAccount = null;
                  } else {
                     _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                  }

                  long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
                  String _tmpTrack;
                  if (_cursor.isNull(_cursorIndexOfTrack)) {
                     _tmpTrack = null;
                  } else {
                     _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                  }

                  CloudAttExt _tmpCloudAtt;
                  // The same cloud rule as elsewhere. A row is never dropped for lacking cloud
                  // data; it only gets a null CloudAttExt.
                  if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
                     _tmpCloudAtt = null;
                  } else {
                     boolean _tmpNeedPickCode;
                     if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                        _tmpNeedPickCode = true;
                     } else {
                        _tmpNeedPickCode = false;
                     }

                     long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                     int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                     String _tmpSha1;
                     if (_cursor.isNull(_cursorIndexOfSha1)) {
                        _tmpSha1 = null;
                     } else {
                        _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                     }

                     _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
                  }

                  Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
                  _result.add(_item);
               }
            } finally {
               // As in observeAll, the cursor is closed per run and the bound query is kept for
               // the next run.
               _cursor.close();
            }

            return _list;
         }

         @Override
         public final void finalize() {
            // The bound account stays in the pooled query until this callable itself is finalized,
            // not when a collector stops collecting.
            _statement.release();
         }
      });
   }

   /**
    * Flow version of getByMessage. Unlike the other full-row Flows it has no ORDER BY, so each
    * emission's order follows SQLite. It re-runs on any change to the attachment table, including
    * rows of other messages.
    */
   @Override
   public Flow<List<Attachment>> observeByMessageUuid(String messageUuid) {
      String _sql = "SELECT * FROM attachment WHERE message_uuid = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (messageUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, messageUuid);
      }

      // The watched table list matches the single table in the SQL. No join is involved, so
      // message changes do not trigger a re-run.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
         @Override
         public List<Attachment> call() throws Exception {
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
               int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
               int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
               int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
               int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
               int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
               int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
               int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
               int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
               int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
               int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
               int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
               int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
               int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
               int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
               // Sized from this run's row count, so each emission's list is built from scratch.
               List _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
                  String _tmpFilename;
                  if (_cursor.isNull(_cursorIndexOfFilename)) {
                     _tmpFilename = null;
                  } else {
                     _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                  }

                  String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                     _tmpMimeType = null;
                  } else {
                     _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }

                  long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                  boolean _tmpInline;
                  if (_cursor.getInt(_cursorIndexOfInline) != 0) {
                     _tmpInline = true;
                  } else {
                     _tmpInline = false;
                  }

                  String _tmpContentId;
                  if (_cursor.isNull(_cursorIndexOfContentId)) {
                     _tmpContentId = null;
                  } else {
                     _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                  }

                  String _tmpDownloadUrl;
                  if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                     _tmpDownloadUrl = null;
                  } else {
                     _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                  }

                  String _tmpImapPartId;
                  if (_cursor.isNull(_cursorIndexOfImapPartId)) {
                     _tmpImapPartId = null;
                  } else {
                     _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
                  }

                  String _tmpMessageUuid;
                  if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
                     _tmpMessageUuid = null;
                  } else {
                     _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
                  }

                  String _tmpFolderUuid;
                  if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
                     _tmpFolderUuid = null;
                  } else {
                     _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
                  }

                  String _tmpAccount;
                  if (_cursor.isNull(_cursorIndexOfAccount)) {
                     _tmpAccount = null;
                  } else {
                     _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                  }

                  long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
                  String _tmpTrack;
                  if (_cursor.isNull(_cursorIndexOfTrack)) {
                     _tmpTrack = null;
                  } else {
                     _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                  }

                  CloudAttExt _tmpCloudAtt;
                  if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
                     _tmpCloudAtt = null;
                  } else {
                     boolean _tmpNeedPickCode;
                     if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                        _tmpNeedPickCode = true;
                     } else {
                        _tmpNeedPickCode = false;
                     }

                     long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                     int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                     String _tmpSha1;
                     if (_cursor.isNull(_cursorIndexOfSha1)) {
                        _tmpSha1 = null;
                     } else {
                        _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                     }

                     _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
                  }

                  Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
                  _result.add(_item);
               }
            } finally {
               // The cursor for this run is closed before the list is emitted, so the emitted
               // objects do not depend on an open cursor.
               _cursor.close();
            }

            return _list;
         }

         @Override
         public final void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Emits the uuid values of one message's attachments, re-querying whenever the attachment table
    * changes. A null messageUuid makes every emission empty.
    */
   @Override
   public Flow<List<String>> observeUuidsByMessage(String messageUuid) {
      String _sql = "SELECT uuid FROM attachment WHERE message_uuid = ?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (messageUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, messageUuid);
      }

      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment"}, new Callable<List<String>>() {
         @Override
         public List<String> call() throws Exception {
            // The single selected column is read at index 0, as in getUuidsByMessage, with no name
            // lookup.
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               ArrayList _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  String _item;
                  // A NULL uuid appears as a null element, so subscribers see one entry per
                  // matching row.
                  if (_cursor.isNull(0)) {
                     _item = null;
                  } else {
                     _item = _cursor.getString(0);
                  }

                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _list;
         }

         @Override
         public final void finalize() {
            // As with the other Flows, the query is returned to the pool only when this callable
            // is finalized.
            _statement.release();
         }
      });
   }

   /**
    * Blocking read of one account's rows whose att_type is in the same two-value list as
    * getFilesByMessage, unordered. A null accountUuid binds NULL and returns an empty list.
    */
   @Override
   public ArrayList<Attachment> getFileAttachmentsByAccount(String accountUuid) {
      // Both conditions must hold. The account comparison uses the bound argument, and the
      // att_type list is fixed text in the SQL.
      String _sql = "SELECT * FROM attachment WHERE account = ? AND att_type IN (\"1\", \"2\")";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (accountUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, accountUuid);
      }

      this.__db.assertNotSuspendingTransaction();
      // The guard precedes the query, so a call from inside a suspending transaction throws before
      // any cursor opens; the finally block still releases the bound query.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
         int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
         int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
         int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
         int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
         int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
         int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
         int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
         int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
         int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
         int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
         int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
         int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
         int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
         int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }

            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
               _tmpMimeType = null;
            } else {
               _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }

            long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            boolean _tmpInline;
            if (_cursor.getInt(_cursorIndexOfInline) != 0) {
               _tmpInline = true;
            } else {
               _tmpInline = false;
            }

            String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }

            String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
               _tmpDownloadUrl = null;
            } else {
               _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }

            String _tmpImapPartId;
            if (_cursor.isNull(_cursorIndexOfImapPartId)) {
               _tmpImapPartId = null;
            } else {
               _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
            }

            String _tmpMessageUuid;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
               _tmpMessageUuid = null;
            } else {
               _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
            }

            String _tmpFolderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
               _tmpFolderUuid = null;
            } else {
               _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }

            String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
               _tmpAccount = null;
            } else {
               _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }

            long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
            String _tmpTrack;
            if (_cursor.isNull(_cursorIndexOfTrack)) {
               _tmpTrack = null;
            } else {
               _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            }

            CloudAttExt _tmpCloudAtt;
            // The same collapse of the four cloud columns as every other reader. Keeping them in
            // step matters because the same row can reach callers through several of these
            // methods.
            if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
               _tmpCloudAtt = null;
            } else {
               boolean _tmpNeedPickCode;
               if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                  _tmpNeedPickCode = true;
               } else {
                  _tmpNeedPickCode = false;
               }

               long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
               int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
               String _tmpSha1;
               if (_cursor.isNull(_cursorIndexOfSha1)) {
                  _tmpSha1 = null;
               } else {
                  _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
               }

               _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
            }

            Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
            _result.add(_item);
         }
      } finally {
         // The cursor and the query are released before the list is returned, so callers hold only
         // plain objects.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Takes no arguments: a query with 0 slots and no bindings. It returns every row in any account
    * whose att_type is in the two-value list, unordered, and loads all of them into memory at
    * once.
    */
   @Override
   public ArrayList<Attachment> getFileAttachments() {
      String _sql = "SELECT * FROM attachment WHERE att_type IN (\"1\", \"2\")";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.__db.assertNotSuspendingTransaction();
      // No arguments to bind, so the guard and the query follow acquire directly.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      ArrayList _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
         int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
         int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
         int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
         int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
         int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
         int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
         int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
         int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
         int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
         int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
         int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
         int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
         int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
         int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
         int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
         int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
         int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
         int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
         // With no filter except att_type, this list can be as large as the table.
         ArrayList _result = new ArrayList(_cursor.getCount());

         while(true) {
            if (!_cursor.moveToNext()) {
               _list = _result;
               break;
            }

            Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
               _tmpId = null;
            } else {
               _tmpId = _cursor.getLong(_cursorIndexOfId);
            }

            String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
               _tmpUuid = null;
            } else {
               _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }

            String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
               _tmpName = null;
            } else {
               _tmpName = _cursor.getString(_cursorIndexOfName);
            }

            int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
            String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
               _tmpFilename = null;
            } else {
               _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }

            String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
               _tmpMimeType = null;
            } else {
               _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }

            long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            boolean _tmpInline;
            if (_cursor.getInt(_cursorIndexOfInline) != 0) {
               _tmpInline = true;
            } else {
               _tmpInline = false;
            }

            String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
               _tmpContentId = null;
            } else {
               _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }

            String _tmpDownloadUrl;
            if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
               _tmpDownloadUrl = null;
            } else {
               _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
            }

            String _tmpImapPartId;
            if (_cursor.isNull(_cursorIndexOfImapPartId)) {
               _tmpImapPartId = null;
            } else {
               _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
            }

            String _tmpMessageUuid;
            if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
               _tmpMessageUuid = null;
            } else {
               _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
            }

            String _tmpFolderUuid;
            if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
               _tmpFolderUuid = null;
            } else {
               _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
            }

            String _tmpAccount;
            if (_cursor.isNull(_cursorIndexOfAccount)) {
               _tmpAccount = null;
            } else {
               _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
            }

            long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
            String _tmpTrack;
            if (_cursor.isNull(_cursorIndexOfTrack)) {
               _tmpTrack = null;
            } else {
               _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
            }

            CloudAttExt _tmpCloudAtt;
            if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
               _tmpCloudAtt = null;
            } else {
               boolean _tmpNeedPickCode;
               if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                  _tmpNeedPickCode = true;
               } else {
                  _tmpNeedPickCode = false;
               }

               long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
               int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
               String _tmpSha1;
               if (_cursor.isNull(_cursorIndexOfSha1)) {
                  _tmpSha1 = null;
               } else {
                  _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
               }

               _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
            }

            Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
            _result.add(_item);
         }
      } finally {
         // Closes the cursor, then releases the query, on both paths.
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Substring search on filename: the SQL joins '%' on each side of the bound keyword. For
    * example, keyword "rep" gives the pattern "%rep%", which matches "Report.pdf" because SQLite
    * LIKE ignores ASCII case by default. An empty keyword gives "%%" and matches every non-NULL
    * filename. A null keyword makes the whole pattern NULL and matches nothing. A % or _ inside
    * the keyword acts as a wildcard, because the keyword is bound as typed.
    */
   @Override
   public Flow<List<Attachment>> observeByKeyword(String keyword) {
      String _sql = "SELECT * FROM attachment WHERE filename LIKE '%' || ? || '%' order by message_date desc";
      // One slot. The wildcards are added in SQL, not in Java, so the bound value is the raw
      // keyword.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (keyword == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, keyword);
      }

      // A changed filename anywhere in the attachment table triggers a re-run, so results track
      // renames as well as inserts and deletes.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
         @Override
         public List<Attachment> call() throws Exception {
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
               int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
               int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
               int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
               int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
               int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
               int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
               int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
               int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
               int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
               int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
               int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
               int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
               int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
               int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
               List _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
                  String _tmpFilename;
                  if (_cursor.isNull(_cursorIndexOfFilename)) {
                     _tmpFilename = null;
                  } else {
                     _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                  }

                  String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                     _tmpMimeType = null;
                  } else {
                     _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }

                  long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                  boolean _tmpInline;
                  if (_cursor.getInt(_cursorIndexOfInline) != 0) {
                     _tmpInline = true;
                  } else {
                     _tmpInline = false;
                  }

                  String _tmpContentId;
                  if (_cursor.isNull(_cursorIndexOfContentId)) {
                     _tmpContentId = null;
                  } else {
                     _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                  }

                  String _tmpDownloadUrl;
                  if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                     _tmpDownloadUrl = null;
                  } else {
                     _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                  }

                  String _tmpImapPartId;
                  if (_cursor.isNull(_cursorIndexOfImapPartId)) {
                     _tmpImapPartId = null;
                  } else {
                     _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
                  }

                  String _tmpMessageUuid;
                  if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
                     _tmpMessageUuid = null;
                  } else {
                     _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
                  }

                  String _tmpFolderUuid;
                  if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
                     _tmpFolderUuid = null;
                  } else {
                     _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
                  }

                  String _tmpAccount;
                  if (_cursor.isNull(_cursorIndexOfAccount)) {
                     _tmpAccount = null;
                  } else {
                     _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                  }

                  long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
                  String _tmpTrack;
                  if (_cursor.isNull(_cursorIndexOfTrack)) {
                     _tmpTrack = null;
                  } else {
                     _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                  }

                  CloudAttExt _tmpCloudAtt;
                  // Rows found by filename get the same cloud mapping as any other read.
                  if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
                     _tmpCloudAtt = null;
                  } else {
                     boolean _tmpNeedPickCode;
                     if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                        _tmpNeedPickCode = true;
                     } else {
                        _tmpNeedPickCode = false;
                     }

                     long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                     int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                     String _tmpSha1;
                     if (_cursor.isNull(_cursorIndexOfSha1)) {
                        _tmpSha1 = null;
                     } else {
                        _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                     }

                     _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
                  }

                  Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
                  _result.add(_item);
               }
            } finally {
               // Closes only the cursor; the keyword stays bound for later runs.
               _cursor.close();
            }

            return _list;
         }

         @Override
         public final void finalize() {
            // Releases the pooled query holding the keyword when the callable is finalized.
            _statement.release();
         }
      });
   }

   /**
    * Both filters must hold: account equality and the same filename substring rule as
    * observeByKeyword, latest message_date first. Arguments are bound in SQL order, account at 1
    * and keyword at 2. A null in either makes every emission empty.
    */
   @Override
   public Flow<List<Attachment>> observeByAccountAndKeyword(String accountUuid, String keyword) {
      String _sql = "SELECT * FROM attachment WHERE account = ? AND filename LIKE '%' || ? || '%' order by message_date desc";
      // Two slots. The count passed to acquire must equal the number of ? in the SQL, here one for
      // the account and one for the keyword.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      if (accountUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, accountUuid);
      }

      // The keyword takes position 2 because its placeholder follows the account's in the SQL
      // text.
      if (keyword == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, keyword);
      }

      // Only the attachment table is watched, since both filters read attachment columns.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment"}, new Callable<List<Attachment>>() {
         @Override
         public List<Attachment> call() throws Exception {
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
               int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
               int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
               int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
               int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
               int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
               int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
               int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
               int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
               int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
               int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
               int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
               int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
               int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
               int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
               List _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
                  String _tmpFilename;
                  if (_cursor.isNull(_cursorIndexOfFilename)) {
                     _tmpFilename = null;
                  } else {
                     _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                  }

                  String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                     _tmpMimeType = null;
                  } else {
                     _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }

                  long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                  boolean _tmpInline;
                  if (_cursor.getInt(_cursorIndexOfInline) != 0) {
                     _tmpInline = true;
                  } else {
                     _tmpInline = false;
                  }

                  String _tmpContentId;
                  if (_cursor.isNull(_cursorIndexOfContentId)) {
                     _tmpContentId = null;
                  } else {
                     _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                  }

                  String _tmpDownloadUrl;
                  if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                     _tmpDownloadUrl = null;
                  } else {
                     _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                  }

                  String _tmpImapPartId;
                  if (_cursor.isNull(_cursorIndexOfImapPartId)) {
                     _tmpImapPartId = null;
                  } else {
                     _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
                  }

                  String _tmpMessageUuid;
                  if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
                     _tmpMessageUuid = null;
                  } else {
                     _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
                  }

                  String _tmpFolderUuid;
                  if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
                     _tmpFolderUuid = null;
                  } else {
                     _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
                  }

                  String _tmpAccount;
                  if (_cursor.isNull(_cursorIndexOfAccount)) {
                     _tmpAccount = null;
                  } else {
                     _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                  }

                  long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
                  String _tmpTrack;
                  if (_cursor.isNull(_cursorIndexOfTrack)) {
                     _tmpTrack = null;
                  } else {
                     _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                  }

                  CloudAttExt _tmpCloudAtt;
                  if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
                     _tmpCloudAtt = null;
                  } else {
                     boolean _tmpNeedPickCode;
                     if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                        _tmpNeedPickCode = true;
                     } else {
                        _tmpNeedPickCode = false;
                     }

                     long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                     int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                     String _tmpSha1;
                     if (_cursor.isNull(_cursorIndexOfSha1)) {
                        _tmpSha1 = null;
                     } else {
                        _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                     }

                     _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
                  }

                  Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
                  _result.add(_item);
               }
            } finally {
               // The cursor from this run is closed before the next invalidation can start another
               // run on the same query.
               _cursor.close();
            }

            return _list;
         }

         @Override
         public final void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Emits one account's attachments whose message has a sender or sm_from containing the contact
    * text, latest message_date first. The LEFT JOIN keeps attachments with no message row, but
    * their m columns are NULL. Both LIKE tests then give NULL and WHERE drops those rows, so only
    * attachments with a matching message are emitted.
    */
   @Override
   public Flow<List<Attachment>> observeByContact(String accountUuid, String contact) {
      // Only a.* is selected, so the cursor exposes attachment columns under their plain names and
      // the same by-name lookup works. Adding m columns would bring a second uuid column into the
      // result.
      String _sql = "SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = ? AND ((m.sender LIKE '%' || ? || '%' OR m.sm_from LIKE '%' || ? || '%'))  order by a.message_date desc";
      // Three slots, because the contact text is needed once for sender and once for sm_from.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      if (accountUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, accountUuid);
      }

      // contact is bound at both 2 and 3 from the same argument. A null contact nulls both LIKE
      // tests, so every emission is empty.
      if (contact == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, contact);
      }

      if (contact == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, contact);
      }

      // Both tables are watched, so a change to message rows, such as an edited sender, re-runs
      // the query even when no attachment changed.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment", "message"}, new Callable<List<Attachment>>() {
         @Override
         public List<Attachment> call() throws Exception {
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               // These names resolve against a.*. A message column with the same name is not in
               // the result and cannot shadow them.
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
               int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
               int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
               int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
               int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
               int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
               int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
               int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
               int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
               int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
               int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
               int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
               int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
               int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
               int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
               List _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
                  String _tmpFilename;
                  if (_cursor.isNull(_cursorIndexOfFilename)) {
                     _tmpFilename = null;
                  } else {
                     _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                  }

                  String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                     _tmpMimeType = null;
                  } else {
                     _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }

                  long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                  boolean _tmpInline;
                  if (_cursor.getInt(_cursorIndexOfInline) != 0) {
                     _tmpInline = true;
                  } else {
                     _tmpInline = false;
                  }

                  String _tmpContentId;
                  if (_cursor.isNull(_cursorIndexOfContentId)) {
                     _tmpContentId = null;
                  } else {
                     _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                  }

                  String _tmpDownloadUrl;
                  if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                     _tmpDownloadUrl = null;
                  } else {
                     _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                  }

                  String _tmpImapPartId;
                  if (_cursor.isNull(_cursorIndexOfImapPartId)) {
                     _tmpImapPartId = null;
                  } else {
                     _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
                  }

                  String _tmpMessageUuid;
                  if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
                     _tmpMessageUuid = null;
                  } else {
                     _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
                  }

                  String _tmpFolderUuid;
                  if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
                     _tmpFolderUuid = null;
                  } else {
                     _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
                  }

                  String _tmpAccount;
                  if (_cursor.isNull(_cursorIndexOfAccount)) {
                     _tmpAccount = null;
                  } else {
                     _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                  }

                  long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
                  String _tmpTrack;
                  if (_cursor.isNull(_cursorIndexOfTrack)) {
                     _tmpTrack = null;
                  } else {
                     _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                  }

                  CloudAttExt _tmpCloudAtt;
                  // Cloud columns come from the attachment side of the join, so the same collapse
                  // rule applies.
                  if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
                     _tmpCloudAtt = null;
                  } else {
                     boolean _tmpNeedPickCode;
                     if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                        _tmpNeedPickCode = true;
                     } else {
                        _tmpNeedPickCode = false;
                     }

                     long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                     int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                     String _tmpSha1;
                     if (_cursor.isNull(_cursorIndexOfSha1)) {
                        _tmpSha1 = null;
                     } else {
                        _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                     }

                     _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
                  }

                  Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
                  _result.add(_item);
               }
            } finally {
               // As in the other Flows, the cursor is closed per run while the three bindings stay
               // in place.
               _cursor.close();
            }

            return _list;
         }

         @Override
         public final void finalize() {
            // The pooled query carrying account and contact is released only when this callable is
            // finalized.
            _statement.release();
         }
      });
   }

   /**
    * Adds the filename substring test of observeByKeyword to observeByContact. For example,
    * account "a", contact "ann" and keyword "pdf" bind "a", "ann", "ann", "pdf". The Flow then
    * emits account a's attachments whose message sender or sm_from contains "ann" and whose
    * filename contains "pdf".
    */
   @Override
   public Flow<List<Attachment>> observeByContactAndKeyword(String accountUuid, String contact, String keyword) {
      String _sql = "SELECT a.* FROM attachment a LEFT JOIN message m ON a.message_uuid = m.uuid WHERE a.account = ? AND ((m.sender LIKE '%' || ? || '%' OR m.sm_from LIKE '%' || ? || '%')) AND a.filename LIKE '%' || ? || '%' order by a.message_date desc";
      // Four slots in the order the placeholders appear: account, contact twice, keyword.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      if (accountUuid == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, accountUuid);
      }

      if (contact == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, contact);
      }

      if (contact == null) {
         _statement.bindNull(3);
      } else {
         _statement.bindString(3, contact);
      }

      // The keyword goes last because its placeholder follows both contact placeholders. Moving
      // the filename clause earlier in the SQL would require renumbering these bindings.
      if (keyword == null) {
         _statement.bindNull(4);
      } else {
         _statement.bindString(4, keyword);
      }

      // Watches attachment and message, as observeByContact does, since the contact filter reads
      // message columns.
      return CoroutinesRoom.createFlow(this.__db, false, new String[]{"attachment", "message"}, new Callable<List<Attachment>>() {
         @Override
         public List<Attachment> call() throws Exception {
            Cursor _cursor = DBUtil.query(AttachmentDaoImpl.this.__db, _statement, false, null);

            List _list;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
               int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               int _cursorIndexOfAttType = CursorUtil.getColumnIndexOrThrow(_cursor, "att_type");
               int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
               int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
               int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
               int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
               int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
               int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_url");
               int _cursorIndexOfImapPartId = CursorUtil.getColumnIndexOrThrow(_cursor, "imap_part_id");
               int _cursorIndexOfMessageUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "message_uuid");
               int _cursorIndexOfFolderUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_uuid");
               int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
               int _cursorIndexOfMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "message_date");
               int _cursorIndexOfTrack = CursorUtil.getColumnIndexOrThrow(_cursor, "track");
               int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
               int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
               int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
               int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
               List _result = new ArrayList(_cursor.getCount());

               while(true) {
                  if (!_cursor.moveToNext()) {
                     _list = _result;
                     break;
                  }

                  Long _tmpId;
                  if (_cursor.isNull(_cursorIndexOfId)) {
                     _tmpId = null;
                  } else {
                     _tmpId = _cursor.getLong(_cursorIndexOfId);
                  }

                  String _tmpUuid;
                  if (_cursor.isNull(_cursorIndexOfUuid)) {
                     _tmpUuid = null;
                  } else {
                     _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                  }

                  String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                     _tmpName = null;
                  } else {
                     _tmpName = _cursor.getString(_cursorIndexOfName);
                  }

                  int _tmpAttType = _cursor.getInt(_cursorIndexOfAttType);
                  String _tmpFilename;
                  if (_cursor.isNull(_cursorIndexOfFilename)) {
                     _tmpFilename = null;
                  } else {
                     _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
                  }

                  String _tmpMimeType;
                  if (_cursor.isNull(_cursorIndexOfMimeType)) {
                     _tmpMimeType = null;
                  } else {
                     _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                  }

                  long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                  boolean _tmpInline;
                  if (_cursor.getInt(_cursorIndexOfInline) != 0) {
                     _tmpInline = true;
                  } else {
                     _tmpInline = false;
                  }

                  String _tmpContentId;
                  if (_cursor.isNull(_cursorIndexOfContentId)) {
                     _tmpContentId = null;
                  } else {
                     _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
                  }

                  String _tmpDownloadUrl;
                  if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                     _tmpDownloadUrl = null;
                  } else {
                     _tmpDownloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                  }

                  String _tmpImapPartId;
                  if (_cursor.isNull(_cursorIndexOfImapPartId)) {
                     _tmpImapPartId = null;
                  } else {
                     _tmpImapPartId = _cursor.getString(_cursorIndexOfImapPartId);
                  }

                  String _tmpMessageUuid;
                  if (_cursor.isNull(_cursorIndexOfMessageUuid)) {
                     _tmpMessageUuid = null;
                  } else {
                     _tmpMessageUuid = _cursor.getString(_cursorIndexOfMessageUuid);
                  }

                  String _tmpFolderUuid;
                  if (_cursor.isNull(_cursorIndexOfFolderUuid)) {
                     _tmpFolderUuid = null;
                  } else {
                     _tmpFolderUuid = _cursor.getString(_cursorIndexOfFolderUuid);
                  }

                  String _tmpAccount;
                  if (_cursor.isNull(_cursorIndexOfAccount)) {
                     _tmpAccount = null;
                  } else {
                     _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                  }

                  long _tmpMessageDate = _cursor.getLong(_cursorIndexOfMessageDate);
                  String _tmpTrack;
                  if (_cursor.isNull(_cursorIndexOfTrack)) {
                     _tmpTrack = null;
                  } else {
                     _tmpTrack = _cursor.getString(_cursorIndexOfTrack);
                  }

                  CloudAttExt _tmpCloudAtt;
                  // The same all-null rule for the cloud columns as every other reader.
                  if (_cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfSha1)) {
                     _tmpCloudAtt = null;
                  } else {
                     boolean _tmpNeedPickCode;
                     if (_cursor.getInt(_cursorIndexOfNeedPickCode) != 0) {
                        _tmpNeedPickCode = true;
                     } else {
                        _tmpNeedPickCode = false;
                     }

                     long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                     int _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
                     String _tmpSha1;
                     if (_cursor.isNull(_cursorIndexOfSha1)) {
                        _tmpSha1 = null;
                     } else {
                        _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                     }

                     _tmpCloudAtt = new CloudAttExt(_tmpNeedPickCode, _tmpExpireTime, _tmpShareStatus, _tmpSha1);
                  }

                  Attachment _item = new Attachment(_tmpId, _tmpUuid, _tmpName, _tmpAttType, _tmpFilename, _tmpMimeType, _tmpFileLength, _tmpInline, _tmpContentId, _tmpDownloadUrl, _tmpImapPartId, _tmpMessageUuid, _tmpFolderUuid, _tmpAccount, _tmpMessageDate, _tmpTrack, _tmpCloudAtt);
                  _result.add(_item);
               }
            } finally {
               // Closes this run's cursor and keeps the four bindings for the next run.
               _cursor.close();
            }

            return _list;
         }

         @Override
         public final void finalize() {
            // Returns the four-argument query to the pool when this callable is finalized,
            // matching the other Flow callables.
            _statement.release();
         }
      });
   }
}
