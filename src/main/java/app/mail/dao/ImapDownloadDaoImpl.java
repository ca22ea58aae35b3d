/*
 * Stores and reads download records for the imap_download_entity table through Room on top of
 * SQLite, one row per ImapDownloadEntity. The constructor builds three statement adapters: insert,
 * delete by _id, and full-row update by _id. The write methods run those adapters inside a
 * transaction. The read methods build a SELECT, bind any arguments, walk the cursor, and rebuild
 * each row into a new entity by column name. The two observe methods return Flows that rerun their
 * query whenever Room reports a change to imap_download_entity. The other methods run on the
 * calling thread and block until the database answers.
 */
package app.mail.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.model.room.entity.ImapDownloadEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Every query and adapter shares the one RoomDatabase passed to the constructor, so all reads and
 * writes see the same connection pool and invalidation tracker.
 */
public final class ImapDownloadDaoImpl implements ImapDownloadDao {
   /**
    * The database that all statements, transactions and Flows in this class run against; it is set
    * once in the constructor and never replaced.
    */
   public final RoomDatabase __db;

   /**
    * Binds all eight columns of an entity into an INSERT; both insert methods use it.
    */
   public final EntityInsertionAdapter<ImapDownloadEntity> __insertionAdapterOfImapDownloadEntity;

   /**
    * Binds only the primary key into a DELETE; both delete overloads share it.
    */
   public final EntityDeletionOrUpdateAdapter<ImapDownloadEntity> __deletionAdapterOfImapDownloadEntity;

   /**
    * Binds all eight columns plus the key again into an UPDATE; both update overloads share it.
    */
   public final EntityDeletionOrUpdateAdapter<ImapDownloadEntity> __updateAdapterOfImapDownloadEntity;

   /**
    * The adapters are created eagerly here, so the SQL text is fixed at construction and each
    * later write only binds values.
    */
   public ImapDownloadDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfImapDownloadEntity = new EntityInsertionAdapter<ImapDownloadEntity>(__db) {
         @Override
         public String createQuery() {
            // The eight placeholders take their values by position, and bind below must fill
            // indices 1 to 8 in exactly this column order. OR ABORT makes a constraint conflict
            // throw and undo the current statement instead of replacing the existing row.
            return "INSERT OR ABORT INTO `imap_download_entity` (`_id`,`key`,`create_time`,`complete_time`,`data_ready`,`unique_name`,`content_length`,`state`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ImapDownloadEntity value) {
            // A missing primary key is bound as SQL NULL rather than skipped, so the statement
            // always gets all eight arguments.
            if (value.getPrimaryKey() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getPrimaryKey());
            }
            if (value.getKey() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getKey());
            }
            // create_time, content_length and state come from primitive getters, so they are bound
            // without a null check.
            stmt.bindLong(3, value.getCreateTime());
            if (value.getCompleteTime() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, value.getCompleteTime());
            }
            // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
            // readers below turn any nonzero value back into true.
            final int _tmp = value.getDataReady() ? 1 : 0;
            stmt.bindLong(5, _tmp);
            if (value.getUniqueName() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getUniqueName());
            }
            stmt.bindLong(7, value.getContentLength());
            stmt.bindLong(8, value.getState());
         }
      };
      this.__deletionAdapterOfImapDownloadEntity = new EntityDeletionOrUpdateAdapter<ImapDownloadEntity>(__db) {
         @Override
         public String createQuery() {
            // Rows are matched only by _id, so the other fields of the entity passed in have no
            // effect on which row is removed.
            return "DELETE FROM `imap_download_entity` WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ImapDownloadEntity value) {
            // When the entity has no primary key, the WHERE clause becomes _id = NULL, which SQL
            // never treats as true, so no row is deleted and that entity counts as zero.
            if (value.getPrimaryKey() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getPrimaryKey());
            }
         }
      };
      this.__updateAdapterOfImapDownloadEntity = new EntityDeletionOrUpdateAdapter<ImapDownloadEntity>(__db) {
         @Override
         public String createQuery() {
            // Nine placeholders: the first eight overwrite every column, and the ninth selects the
            // row by its current _id.
            return "UPDATE OR ABORT `imap_download_entity` SET `_id` = ?,`key` = ?,`create_time` = ?,`complete_time` = ?,`data_ready` = ?,`unique_name` = ?,`content_length` = ?,`state` = ? WHERE `_id` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, ImapDownloadEntity value) {
            // Indices 1 to 8 repeat the insert binding exactly, so any change to the column list
            // must be made in both adapters and in every reader below.
            if (value.getPrimaryKey() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindLong(1, value.getPrimaryKey());
            }
            if (value.getKey() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getKey());
            }
            stmt.bindLong(3, value.getCreateTime());
            if (value.getCompleteTime() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, value.getCompleteTime());
            }
            final int _tmp = value.getDataReady() ? 1 : 0;
            stmt.bindLong(5, _tmp);
            if (value.getUniqueName() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getUniqueName());
            }
            stmt.bindLong(7, value.getContentLength());
            stmt.bindLong(8, value.getState());
            // The primary key is bound a second time for the WHERE clause. Because both copies
            // come from the same getter, the row keeps its id. A null key here matches no row, so
            // the update changes nothing.
            if (value.getPrimaryKey() == null) {
               stmt.bindNull(9);
            } else {
               stmt.bindLong(9, value.getPrimaryKey());
            }
         }
      };
   }

   /**
    * Returns every row whose state is one of the given values. The result is empty when nothing
    * matches, and the rows come back in the order SQLite returns them.
    */
   @Override
   public List<ImapDownloadEntity> findByStates(final Set<Byte> stateSet) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM imap_download_entity WHERE `state` IN (");
      final int _inputSize = stateSet.size();
      // One placeholder is written per element of the set, so a set of three states yields "IN
      // (?,?,?)" and the argument count below is three.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      // The argument count must equal the number of placeholders just appended, or binding past
      // the end would fail.
      final int _argCount = 0 + _inputSize;
      // acquire takes a statement object from Room's shared pool; the finally block must release
      // it so it can be reused.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      // Arguments are bound in the set's iteration order. The order has no effect on which rows
      // match, because IN only tests membership.
      for (Byte _item : stateSet) {
        // A null element is bound as NULL, and NULL never equals any stored state, so it adds no
        // rows.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _item);
        }
        _argIndex ++;
      }
      // Room throws here if the call is made on a thread that is inside a suspending transaction,
      // because this blocking read would run outside that transaction.
      __db.assertNotSuspendingTransaction();
      // Runs the query on the calling thread and returns a cursor over all matching rows; reading
      // the columns happens in the try block so the cursor is always closed.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         // Column positions are looked up by name, so the order of columns in SELECT * does not
         // matter. A missing column throws at this point instead of returning wrong data later.
         final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
         final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
         final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
         final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
         final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
         // The list is sized to the cursor's row count so it does not need to grow while rows are
         // added.
         final List<ImapDownloadEntity> _result = new ArrayList<ImapDownloadEntity>(_cursor.getCount());
         while(_cursor.moveToNext()) {
           final ImapDownloadEntity _item_1;
            final Long _tmpPrimaryKey;
           // Nullable columns are checked with isNull first, because getLong and getString cannot
           // express SQL NULL for a boxed or reference field.
           if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
             _tmpPrimaryKey = null;
           } else {
             _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
           }
            final String _tmpKey;
           if (_cursor.isNull(_cursorIndexOfKey)) {
             _tmpKey = null;
           } else {
             _tmpKey = _cursor.getString(_cursorIndexOfKey);
           }
            final long _tmpCreateTime;
            // create_time feeds a primitive long field, so it is read without a null check.
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpCompleteTime;
           if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
             _tmpCompleteTime = null;
           } else {
             _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
           }
            final boolean _tmpDataReady;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataReady);
            // Any nonzero stored value becomes true; for example, a stored 1 or 2 both read as
            // true, and only 0 reads as false.
            _tmpDataReady = _tmp != 0;
            final String _tmpUniqueName;
           if (_cursor.isNull(_cursorIndexOfUniqueName)) {
             _tmpUniqueName = null;
           } else {
             _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
           }
           final long _tmpContentLength;
           _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final byte _tmpState;
            // The state is read as a short and then cast to the entity's byte field, so only the
            // low eight bits of the stored number are kept.
            _tmpState = (byte)_cursor.getShort(_cursorIndexOfState);
           // The constructor arguments follow the same column order as the insert binding, so each
           // value lands in the matching field.
           _item_1 = new ImapDownloadEntity(_tmpPrimaryKey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpState);
           _result.add(_item_1);
         }
         return _result;
      } finally {
         // Closing the cursor and releasing the pooled statement in finally frees both, even if a
         // column lookup or an entity constructor throws.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns every row in the table with no filter, or an empty list when the table is empty.
    */
   @Override
   public List<ImapDownloadEntity> getAll() {
      final String _sql = "SELECT * FROM imap_download_entity";
      // The statement has no placeholders, so it is acquired with zero arguments and nothing is
      // bound before the query.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
         final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
         final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
         final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
         final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
         final List<ImapDownloadEntity> _result = new ArrayList<ImapDownloadEntity>(_cursor.getCount());
         while(_cursor.moveToNext()) {
           final ImapDownloadEntity _item;
            final Long _tmpPrimaryKey;
           if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
             _tmpPrimaryKey = null;
           } else {
             _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
           }
            final String _tmpKey;
           if (_cursor.isNull(_cursorIndexOfKey)) {
             _tmpKey = null;
           } else {
             _tmpKey = _cursor.getString(_cursorIndexOfKey);
           }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpCompleteTime;
           if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
             _tmpCompleteTime = null;
           } else {
             _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
           }
            final boolean _tmpDataReady;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataReady);
            _tmpDataReady = _tmp != 0;
            final String _tmpUniqueName;
           if (_cursor.isNull(_cursorIndexOfUniqueName)) {
             _tmpUniqueName = null;
           } else {
             _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
           }
           final long _tmpContentLength;
           _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final byte _tmpState;
            _tmpState = (byte)_cursor.getShort(_cursorIndexOfState);
           _item = new ImapDownloadEntity(_tmpPrimaryKey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpState);
           _result.add(_item);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Unlike getAll, this returns right away without touching the database. The query first runs
    * when the Flow is collected and runs again after each change Room reports for the table.
    */
   @Override
   public Flow<List<ImapDownloadEntity>> observeAll() {
      final String _sql = "SELECT * FROM imap_download_entity";
      // The statement is acquired once and shared by every rerun of the query, so it is not
      // released after each read.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      // The table-name array tells Room's invalidation tracker which table changes should trigger
      // a new emission. Passing false means the query is not wrapped in a transaction.
      return CoroutinesRoom.createFlow(__db, false, new String[] {"imap_download_entity"}, new Callable<List<ImapDownloadEntity>>() {
         @Override
         public List<ImapDownloadEntity> call() throws Exception {
            // A new cursor is opened on each run, and each run rebuilds the full list, so every
            // emission is a fresh snapshot of the table.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
               final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
               final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
               final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
               final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
               final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
               final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               final List<ImapDownloadEntity> _result = new ArrayList<ImapDownloadEntity>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                 final ImapDownloadEntity _item;
                  final Long _tmpPrimaryKey;
                 if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
                   _tmpPrimaryKey = null;
                 } else {
                   _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                 }
                  final String _tmpKey;
                 if (_cursor.isNull(_cursorIndexOfKey)) {
                   _tmpKey = null;
                 } else {
                   _tmpKey = _cursor.getString(_cursorIndexOfKey);
                 }
                  final long _tmpCreateTime;
                  _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                  final Long _tmpCompleteTime;
                 if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                   _tmpCompleteTime = null;
                 } else {
                   _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                 }
                  final boolean _tmpDataReady;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                  _tmpDataReady = _tmp != 0;
                  final String _tmpUniqueName;
                 if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                   _tmpUniqueName = null;
                 } else {
                   _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                 }
                 final long _tmpContentLength;
                 _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                  final byte _tmpState;
                  _tmpState = (byte)_cursor.getShort(_cursorIndexOfState);
                 _item = new ImapDownloadEntity(_tmpPrimaryKey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpState);
                 _result.add(_item);
               }
               return _result;
            } finally {
               // Only the cursor is closed after each run; the statement must stay alive because
               // the next change will run it again.
               _cursor.close();
            }
         }

         // The shared statement is returned to the pool only when this callable is garbage
         // collected, which happens after the Flow can no longer rerun it.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
  }

   /**
    * Returns the rows whose key appears in the list. If the list repeats a key, each copy still
    * adds a placeholder, but a matching row comes back only once, because IN tests membership.
    */
   @Override
   public List<ImapDownloadEntity> findByKeyList(final List<String> keyList) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM imap_download_entity WHERE `key` IN (");
      final int _inputSize = keyList.size();
      // Placeholders follow the list's size, duplicates included; for example, ["a","a","b"]
      // produces "IN (?,?,?)" with three bound arguments.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (String _item : keyList) {
        // A null key is bound as NULL, which matches no stored key, including rows whose key is
        // itself NULL.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
         final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
         final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
         final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
         final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
         final List<ImapDownloadEntity> _result = new ArrayList<ImapDownloadEntity>(_cursor.getCount());
         while(_cursor.moveToNext()) {
           final ImapDownloadEntity _item_1;
            final Long _tmpPrimaryKey;
           if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
             _tmpPrimaryKey = null;
           } else {
             _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
           }
            final String _tmpKey;
           if (_cursor.isNull(_cursorIndexOfKey)) {
             _tmpKey = null;
           } else {
             _tmpKey = _cursor.getString(_cursorIndexOfKey);
           }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpCompleteTime;
           if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
             _tmpCompleteTime = null;
           } else {
             _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
           }
            final boolean _tmpDataReady;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataReady);
            _tmpDataReady = _tmp != 0;
            final String _tmpUniqueName;
           if (_cursor.isNull(_cursorIndexOfUniqueName)) {
             _tmpUniqueName = null;
           } else {
             _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
           }
           final long _tmpContentLength;
           _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final byte _tmpState;
            _tmpState = (byte)_cursor.getShort(_cursorIndexOfState);
           _item_1 = new ImapDownloadEntity(_tmpPrimaryKey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpState);
           _result.add(_item_1);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Deletes each given entity by primary key inside one transaction and returns how many rows
    * were actually removed.
    */
   @Override
   public int delete(final ImapDownloadEntity... vararg) {
      __db.assertNotSuspendingTransaction();
      // The transaction makes the batch all-or-nothing: if any delete throws, endTransaction runs
      // without a success mark and every delete in the batch is undone.
      __db.beginTransaction();
      try {
         // handleMultiple runs the DELETE once per entity and adds up the changed-row counts.
         // Entities with a null or unknown id add zero, so the total can be less than the number
         // of arguments.
         final int _total = __deletionAdapterOfImapDownloadEntity.handleMultiple(vararg);
         // Marking success before endTransaction is what lets the work commit; an exception skips
         // this line, and the finally block then rolls back.
         __db.setTransactionSuccessful();
         return _total;
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * The keys are bound right away, when the Flow is created, so changing the set afterwards does
    * not change what the Flow queries. Each emission is the current rows for those keys.
    */
   @Override
   public Flow<List<ImapDownloadEntity>> observeByKeySet(final Set<String> keyList) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM imap_download_entity WHERE `key` IN (");
      final int _inputSize = keyList.size();
      // One placeholder per element of the set, bound below in iteration order; a set of two keys
      // gives "IN (?,?)".
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (String _item : keyList) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
      // Room reruns the callable after each change to imap_download_entity, using the
      // already-bound statement, so the key filter stays fixed for the life of this Flow.
      return CoroutinesRoom.createFlow(__db, false, new String[] {"imap_download_entity"}, new Callable<List<ImapDownloadEntity>>() {
         @Override
         public List<ImapDownloadEntity> call() throws Exception {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
               final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
               final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
               final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
               final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
               final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
               final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
               final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
               final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
               final List<ImapDownloadEntity> _result = new ArrayList<ImapDownloadEntity>(_cursor.getCount());
               while(_cursor.moveToNext()) {
                 final ImapDownloadEntity _item_1;
                  final Long _tmpPrimaryKey;
                 if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
                   _tmpPrimaryKey = null;
                 } else {
                   _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
                 }
                  final String _tmpKey;
                 if (_cursor.isNull(_cursorIndexOfKey)) {
                   _tmpKey = null;
                 } else {
                   _tmpKey = _cursor.getString(_cursorIndexOfKey);
                 }
                  final long _tmpCreateTime;
                  _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                  final Long _tmpCompleteTime;
                 if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
                   _tmpCompleteTime = null;
                 } else {
                   _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
                 }
                  final boolean _tmpDataReady;
                  final int _tmp;
                  _tmp = _cursor.getInt(_cursorIndexOfDataReady);
                  _tmpDataReady = _tmp != 0;
                  final String _tmpUniqueName;
                 if (_cursor.isNull(_cursorIndexOfUniqueName)) {
                   _tmpUniqueName = null;
                 } else {
                   _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
                 }
                 final long _tmpContentLength;
                 _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
                  final byte _tmpState;
                  _tmpState = (byte)_cursor.getShort(_cursorIndexOfState);
                 _item_1 = new ImapDownloadEntity(_tmpPrimaryKey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpState);
                 _result.add(_item_1);
               }
               return _result;
            } finally {
               // Each run closes its own cursor, while the bound statement stays open for the next
               // invalidation.
               _cursor.close();
            }
         }

         // Releasing the statement here ties its return to the pool to the garbage collection of
         // this callable, not to the end of collection.
         @Override
         public void finalize() {
            _statement.release();
         }
      });
  }

   /**
    * The same lookup as findByKeyList, but it takes a set. Since a set holds no repeats, every
    * placeholder is a distinct key, and the call blocks until the rows are read.
    */
   @Override
   public List<ImapDownloadEntity> findByKeySet(final Set<String> keyList) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM imap_download_entity WHERE `key` IN (");
      final int _inputSize = keyList.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      for (String _item : keyList) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
         final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
         final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
         final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
         final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
         final List<ImapDownloadEntity> _result = new ArrayList<ImapDownloadEntity>(_cursor.getCount());
         while(_cursor.moveToNext()) {
           final ImapDownloadEntity _item_1;
            final Long _tmpPrimaryKey;
           if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
             _tmpPrimaryKey = null;
           } else {
             _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
           }
            final String _tmpKey;
           if (_cursor.isNull(_cursorIndexOfKey)) {
             _tmpKey = null;
           } else {
             _tmpKey = _cursor.getString(_cursorIndexOfKey);
           }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpCompleteTime;
           if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
             _tmpCompleteTime = null;
           } else {
             _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
           }
            final boolean _tmpDataReady;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataReady);
            _tmpDataReady = _tmp != 0;
            final String _tmpUniqueName;
           if (_cursor.isNull(_cursorIndexOfUniqueName)) {
             _tmpUniqueName = null;
           } else {
             _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
           }
           final long _tmpContentLength;
           _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final byte _tmpState;
            _tmpState = (byte)_cursor.getShort(_cursorIndexOfState);
           _item_1 = new ImapDownloadEntity(_tmpPrimaryKey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpState);
           _result.add(_item_1);
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns one row with exactly this key, or null when there is none. If several rows share the
    * key, which one comes back depends on SQLite's scan order.
    */
   @Override
   public ImapDownloadEntity findByKey(final String key) {
      // LIMIT 1 stops the scan at the first match, so at most one row has to be read.
      final String _sql = "SELECT * FROM imap_download_entity WHERE `key` = ? LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // A null key becomes key = NULL, which is never true, so a null argument always gives a null
      // result.
      if (key == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, key);
      }
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
         final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
         final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
         final int _cursorIndexOfCompleteTime = CursorUtil.getColumnIndexOrThrow(_cursor, "complete_time");
         final int _cursorIndexOfDataReady = CursorUtil.getColumnIndexOrThrow(_cursor, "data_ready");
         final int _cursorIndexOfUniqueName = CursorUtil.getColumnIndexOrThrow(_cursor, "unique_name");
         final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "content_length");
         final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
         final ImapDownloadEntity _result;
         // moveToFirst returns false on an empty cursor, and this branch only turns the row into
         // an entity when one exists.
         if (_cursor.moveToFirst()) {
           final Long _tmpPrimaryKey;
           if (_cursor.isNull(_cursorIndexOfPrimaryKey)) {
             _tmpPrimaryKey = null;
           } else {
             _tmpPrimaryKey = _cursor.getLong(_cursorIndexOfPrimaryKey);
           }
            final String _tmpKey;
           if (_cursor.isNull(_cursorIndexOfKey)) {
             _tmpKey = null;
           } else {
             _tmpKey = _cursor.getString(_cursorIndexOfKey);
           }
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            final Long _tmpCompleteTime;
           if (_cursor.isNull(_cursorIndexOfCompleteTime)) {
             _tmpCompleteTime = null;
           } else {
             _tmpCompleteTime = _cursor.getLong(_cursorIndexOfCompleteTime);
           }
            final boolean _tmpDataReady;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDataReady);
            _tmpDataReady = _tmp != 0;
            final String _tmpUniqueName;
           if (_cursor.isNull(_cursorIndexOfUniqueName)) {
             _tmpUniqueName = null;
           } else {
             _tmpUniqueName = _cursor.getString(_cursorIndexOfUniqueName);
           }
           final long _tmpContentLength;
           _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            final byte _tmpState;
            _tmpState = (byte)_cursor.getShort(_cursorIndexOfState);
            _result = new ImapDownloadEntity(_tmpPrimaryKey,_tmpKey,_tmpCreateTime,_tmpCompleteTime,_tmpDataReady,_tmpUniqueName,_tmpContentLength,_tmpState);
         } else {
            // Returning null instead of throwing means callers must check for a missing row
            // themselves.
            _result = null;
         }
         return _result;
      } finally {
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Inserts one entity inside a transaction and returns the new row id that SQLite reports. A
    * conflict aborts the insert and throws, so no id is returned.
    */
   @Override
   public long insert(final ImapDownloadEntity r) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // insertAndReturnId runs the INSERT with this entity's eight bound values and hands back
         // the last inserted row id.
         final long _result = __insertionAdapterOfImapDownloadEntity.insertAndReturnId(r);
         __db.setTransactionSuccessful();
         return _result;
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Updates each entity's row by primary key in one transaction and returns the total number of
    * rows changed; entities with no matching id add zero.
    */
   @Override
   public int update(final ImapDownloadEntity... vararg) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // Each entity runs the nine-argument UPDATE in turn. A constraint conflict on any one of
         // them throws, and the whole batch is rolled back.
         final int _total = __updateAdapterOfImapDownloadEntity.handleMultiple(vararg);
         __db.setTransactionSuccessful();
         return _total;
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * The list version of the varargs delete, with the same rules: one transaction, a count of
    * removed rows, and no effect for null or unknown ids.
    */
   @Override
   public int delete(final List<ImapDownloadEntity> r) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         final int _total = __deletionAdapterOfImapDownloadEntity.handleMultiple(r);
         __db.setTransactionSuccessful();
         return _total;
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * Inserts every entity in one transaction and returns nothing, so callers cannot learn the new
    * ids from this call. One failing row rolls back all the rows before it.
    */
   @Override
   public void insert(final List<ImapDownloadEntity> r) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // The insert adapter runs its single prepared INSERT once for each list element, in list
         // order.
         __insertionAdapterOfImapDownloadEntity.insert(r);
         __db.setTransactionSuccessful();
      } finally {
         __db.endTransaction();
      }
   }

   /**
    * The list version of the varargs update: one transaction, and a return value that adds up rows
    * changed across all entities.
    */
   @Override
   public int update(final List<ImapDownloadEntity> r) {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
         // The count comes only from rows matched by _id, so entities with a null or missing id
         // lower the total without raising an error.
         final int _total = __updateAdapterOfImapDownloadEntity.handleMultiple(r);
         __db.setTransactionSuccessful();
         return _total;
      } finally {
         __db.endTransaction();
      }
   }
}
