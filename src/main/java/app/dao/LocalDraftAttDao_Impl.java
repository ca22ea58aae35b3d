/*
 * Stores and reads draft attachment rows in the local_draft_att table through Room, turning each
 * LocalDraftAtt, including its optional nested CloudAttExt, into sixteen columns and back.
 * Inserts, deletes and full-row updates go through entity adapters built in the constructor.
 * Single-column updates go through shared prepared statements that are acquired, bound, run inside
 * a transaction and then released. Reads bind one draft or attachment uuid, walk a cursor and
 * rebuild objects with the same column mapping the writers use. observeByDraftUuid wraps that read
 * in a Flow that re-runs whenever the table is invalidated.
 */
package app.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.sina.mail.core.database.SMCommonCoreDb;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.db.LocalDraftAtt;
import app.db.TransferSourceConverter;
import com.sina.mail.core.FileSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlinx.coroutines.flow.Flow;

/**
 * The Room 2.4 implementation of LocalDraftAttDao: each query with its bind parameters, the writes through the entity adapters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDraftAttDao_Impl extends LocalDraftAttDao {
  // The database every adapter and statement below is bound to; each write opens, commits or rolls
  // back its transaction on this object.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR ABORT, so a constraint conflict throws instead of replacing
  // the existing row.
  private final EntityInsertionAdapter<LocalDraftAtt> __insertionAdapterOfLocalDraftAtt;

  // Deletes by the entity's uuid alone; no other field of the passed object is read.
  private final EntityDeletionOrUpdateAdapter<LocalDraftAtt> __deletionAdapterOfLocalDraftAtt;

  // Rewrites every column of the row whose uuid matches the object's uuid, including uuid itself.
  private final EntityDeletionOrUpdateAdapter<LocalDraftAtt> __updateAdapterOfLocalDraftAtt;

  // Shared statements are compiled on first acquire and reused between calls; each must be
  // released after use so the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateCopyState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileLength;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCopyProgress;

  // Builds all adapters and shared statements once per DAO instance; their SQL is only compiled
  // when first used.
  public LocalDraftAttDao_Impl(SMCommonCoreDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalDraftAtt = new EntityInsertionAdapter<LocalDraftAtt>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here fixes the bind indices in bind(): 1 to 11 are LocalDraftAtt's own
        // fields and 12 to 16 are the flattened CloudAttExt fields.
        return "INSERT OR ABORT INTO `local_draft_att` (`uuid`,`type`,`filename`,`mime_type`,`file_length`,`inline`,`content_id`,`ref_file_source`,`copy_state`,`copy_progress`,`local_draft_uuid`,`expire_time`,`need_pick_code`,`sha1`,`share_status`,`download_page_url`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDraftAtt value) {
        // A null uuid is bound as SQL NULL rather than throwing; whether the table accepts it
        // depends on the schema.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getType());
        if (value.getFilename() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilename());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMimeType());
        }
        stmt.bindLong(5, value.getFileLength());
        // Booleans are stored as 1 or 0; the readers treat any non-zero value as true.
        final int _tmp = value.getInline() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getContentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentId());
        }
        // The FileSource is stored as the string the converter produces; a null encoding becomes a
        // NULL column.
        final String _tmp_1 = TransferSourceConverter.INSTANCE.encode(value.getRefFileSource());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getCopyState());
        stmt.bindLong(10, value.getCopyProgress());
        if (value.getLocalDraftUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalDraftUuid());
        }
        // A missing CloudAttExt writes NULL into all five of its columns. The readers use exactly
        // that all-NULL state to return a null CloudAttExt, so the absence survives a round trip.
        final LocalDraftAtt.CloudAttExt _tmpCloudAttExt = value.getCloudAttExt();
        if(_tmpCloudAttExt != null) {
          // With a CloudAttExt present, expire_time, need_pick_code and share_status are always
          // bound as numbers, so the five columns are never all NULL and the object is rebuilt on
          // read even when sha1 and download_page_url are null.
          stmt.bindLong(12, _tmpCloudAttExt.getExpireTime());
          final int _tmp_2 = _tmpCloudAttExt.getNeedPickCode() ? 1 : 0;
          stmt.bindLong(13, _tmp_2);
          if (_tmpCloudAttExt.getSha1() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpCloudAttExt.getSha1());
          }
          stmt.bindLong(15, _tmpCloudAttExt.getShareStatus());
          if (_tmpCloudAttExt.getDownloadPageUrl() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpCloudAttExt.getDownloadPageUrl());
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    this.__deletionAdapterOfLocalDraftAtt = new EntityDeletionOrUpdateAdapter<LocalDraftAtt>(__db) {
      @Override
      public String createQuery() {
        // Only index 1 is bound, so bind() below reads nothing but the uuid.
        return "DELETE FROM `local_draft_att` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDraftAtt value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfLocalDraftAtt = new EntityDeletionOrUpdateAdapter<LocalDraftAtt>(__db) {
      @Override
      public String createQuery() {
        // Seventeen placeholders: 1 to 16 mirror the insert's column order and the 17th is the
        // WHERE key.
        return "UPDATE OR ABORT `local_draft_att` SET `uuid` = ?,`type` = ?,`filename` = ?,`mime_type` = ?,`file_length` = ?,`inline` = ?,`content_id` = ?,`ref_file_source` = ?,`copy_state` = ?,`copy_progress` = ?,`local_draft_uuid` = ?,`expire_time` = ?,`need_pick_code` = ?,`sha1` = ?,`share_status` = ?,`download_page_url` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalDraftAtt value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        stmt.bindLong(2, value.getType());
        if (value.getFilename() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilename());
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMimeType());
        }
        stmt.bindLong(5, value.getFileLength());
        final int _tmp = value.getInline() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getContentId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContentId());
        }
        final String _tmp_1 = TransferSourceConverter.INSTANCE.encode(value.getRefFileSource());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        stmt.bindLong(9, value.getCopyState());
        stmt.bindLong(10, value.getCopyProgress());
        if (value.getLocalDraftUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLocalDraftUuid());
        }
        final LocalDraftAtt.CloudAttExt _tmpCloudAttExt = value.getCloudAttExt();
        if(_tmpCloudAttExt != null) {
          stmt.bindLong(12, _tmpCloudAttExt.getExpireTime());
          final int _tmp_2 = _tmpCloudAttExt.getNeedPickCode() ? 1 : 0;
          stmt.bindLong(13, _tmp_2);
          if (_tmpCloudAttExt.getSha1() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpCloudAttExt.getSha1());
          }
          stmt.bindLong(15, _tmpCloudAttExt.getShareStatus());
          if (_tmpCloudAttExt.getDownloadPageUrl() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpCloudAttExt.getDownloadPageUrl());
          }
        } else {
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // The same uuid is bound again as the WHERE key, so the SET of uuid writes back the value
        // the row already has.
        if (value.getUuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfUpdateCopyState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The value is bound twice, as the new value and as the guard. If the row already holds
        // it, no row matches and nothing is written. For example, setting 2 on a row with 2
        // changes 0 rows, and on a row with 1 changes 1 row.
        final String _query = "UPDATE local_draft_att set copy_state = ? WHERE uuid = ? AND copy_state != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFileLength = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike the copy_state and copy_progress statements, this one has no inequality guard, so
        // a matching row is written even when the length is unchanged.
        final String _query = "UPDATE local_draft_att set file_length = ? WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCopyProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same guard as copy_state: a progress value equal to the stored one matches no row, which
        // keeps frequent repeated progress reports from writing anything.
        final String _query = "UPDATE local_draft_att set copy_progress = ? WHERE uuid = ? AND copy_progress != ?";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction and returns the new row ids in input order. If any
  // row fails, the exception skips setTransactionSuccessful and every earlier insert of the call
  // is rolled back. An empty list returns an empty list.
  @Override
  public List<Long> insert(final List<LocalDraftAtt> attachments) {
    // Throws if the calling thread is inside a coroutine-based Room transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    // Begin, mark successful, then end in finally: the transaction commits only when the body
    // reaches setTransactionSuccessful without throwing.
    __db.beginTransaction();
    try {
      List<Long> _result = __insertionAdapterOfLocalDraftAtt.insertAndReturnIdsList(attachments);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<LocalDraftAtt> attachments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfLocalDraftAtt.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final LocalDraftAtt... attachments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfLocalDraftAtt.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final List<LocalDraftAtt> attachments) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfLocalDraftAtt.handleMultiple(attachments);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the superclass's updateFields inside one transaction, so all the writes it makes commit
  // or roll back together. Any of this DAO's write methods it calls open nested transactions that
  // only commit with this outer one. Unlike the other writers, this path does not call
  // assertNotSuspendingTransaction.
  @Override
  public void updateFields(final String uuid, final Integer copyState, final Long copyProgress,
      final Long fileLength) {
    __db.beginTransaction();
    try {
      LocalDraftAttDao_Impl.super.updateFields(uuid, copyState, copyProgress, fileLength);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The affected-row count is discarded, so callers cannot tell a skipped equal value from a
  // missing uuid. A null uuid binds NULL, and uuid = NULL is never true in SQL, so no row changes.
  @Override
  public void updateCopyState(final int state, final String uuid) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, or a fresh one if another caller holds it.
    // The binds below overwrite its earlier arguments.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCopyState.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, state);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not reused while it may
      // still be running.
      __preparedStmtOfUpdateCopyState.release(_stmt);
    }
  }

  // Sets file_length unconditionally for the given uuid; a null uuid matches no row.
  @Override
  public void updateFileLength(final long fileLength, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileLength.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileLength);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFileLength.release(_stmt);
    }
  }

  // Progress is bound at index 1 and again at index 3 for the inequality guard; see the
  // copy_progress statement.
  @Override
  public void updateCopyProgress(final long progress, final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCopyProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, progress);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCopyProgress.release(_stmt);
    }
  }

  // Returns the row with the given uuid, or null when none exists. Passing a null uuid also yields
  // null, because uuid = NULL matches nothing.
  @Override
  public LocalDraftAtt findByUuid(final String draftAttUuid) {
    final String _sql = "SELECT * FROM local_draft_att WHERE uuid = ?";
    // Takes a pooled query object sized for one argument; the finally block returns it to the pool
    // together with closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (draftAttUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, draftAttUuid);
    }
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments ask for no cursor copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because of SELECT *; a missing column throws instead of
      // reading the wrong index.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
      final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfRefFileSource = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_file_source");
      final int _cursorIndexOfCopyState = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_state");
      final int _cursorIndexOfCopyProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_progress");
      final int _cursorIndexOfLocalDraftUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_draft_uuid");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
      final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
      final int _cursorIndexOfDownloadPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_page_url");
      final LocalDraftAtt _result;
      // Only the first row is turned into an object; if more rows shared the uuid, the rest would
      // be ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final boolean _tmpInline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInline);
        _tmpInline = _tmp != 0;
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        final FileSource _tmpRefFileSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRefFileSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRefFileSource);
        }
        // The converter also receives null when the column is NULL, so its decode decides what a
        // missing source becomes.
        _tmpRefFileSource = TransferSourceConverter.INSTANCE.decode(_tmp_1);
        final int _tmpCopyState;
        _tmpCopyState = _cursor.getInt(_cursorIndexOfCopyState);
        final long _tmpCopyProgress;
        _tmpCopyProgress = _cursor.getLong(_cursorIndexOfCopyProgress);
        final String _tmpLocalDraftUuid;
        if (_cursor.isNull(_cursorIndexOfLocalDraftUuid)) {
          _tmpLocalDraftUuid = null;
        } else {
          _tmpLocalDraftUuid = _cursor.getString(_cursorIndexOfLocalDraftUuid);
        }
        final LocalDraftAtt.CloudAttExt _tmpCloudAttExt;
        // CloudAttExt is rebuilt when at least one of its five columns is non-NULL. For example, a
        // row inserted with a null CloudAttExt has all five NULL and reads back as null, while a
        // row with only sha1 set still yields an object.
        if (! (_cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfSha1) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfDownloadPageUrl))) {
          final long _tmpExpireTime;
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
          final boolean _tmpNeedPickCode;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPickCode);
          _tmpNeedPickCode = _tmp_2 != 0;
          final String _tmpSha1;
          if (_cursor.isNull(_cursorIndexOfSha1)) {
            _tmpSha1 = null;
          } else {
            _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
          }
          final int _tmpShareStatus;
          _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
          final String _tmpDownloadPageUrl;
          if (_cursor.isNull(_cursorIndexOfDownloadPageUrl)) {
            _tmpDownloadPageUrl = null;
          } else {
            _tmpDownloadPageUrl = _cursor.getString(_cursorIndexOfDownloadPageUrl);
          }
          _tmpCloudAttExt = new LocalDraftAtt.CloudAttExt(_tmpExpireTime,_tmpNeedPickCode,_tmpSha1,_tmpShareStatus,_tmpDownloadPageUrl);
        }  else  {
          _tmpCloudAttExt = null;
        }
        // Constructor arguments are positional and must stay in the entity's declared order; a
        // reordered field would silently shift values.
        _result = new LocalDraftAtt(_tmpUuid,_tmpType,_tmpFilename,_tmpMimeType,_tmpFileLength,_tmpInline,_tmpContentId,_tmpRefFileSource,_tmpCopyState,_tmpCopyProgress,_tmpLocalDraftUuid,_tmpCloudAttExt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a Flow that runs the query when collected and again after each invalidation of
  // local_draft_att, emitting the full list each time. The rows are read outside a transaction, as
  // the false argument requests.
  @Override
  public Flow<List<LocalDraftAtt>> observeByDraftUuid(final String draftUuid) {
    final String _sql = "SELECT * FROM local_draft_att WHERE local_draft_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (draftUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, draftUuid);
    }
    // Any write to local_draft_att, including rows of other drafts, re-runs the query, because
    // invalidation is tracked per table, not per row.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"local_draft_att"}, new Callable<List<LocalDraftAtt>>() {
      @Override
      public List<LocalDraftAtt> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
          final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
          final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
          final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
          final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
          final int _cursorIndexOfRefFileSource = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_file_source");
          final int _cursorIndexOfCopyState = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_state");
          final int _cursorIndexOfCopyProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_progress");
          final int _cursorIndexOfLocalDraftUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_draft_uuid");
          final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
          final int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
          final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
          final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
          final int _cursorIndexOfDownloadPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_page_url");
          // The list is sized from the cursor's row count, so it grows no further while filling.
          final List<LocalDraftAtt> _result = new ArrayList<LocalDraftAtt>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row and an empty
          // result leaves the list empty.
          while(_cursor.moveToNext()) {
            final LocalDraftAtt _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            final String _tmpFilename;
            if (_cursor.isNull(_cursorIndexOfFilename)) {
              _tmpFilename = null;
            } else {
              _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
            }
            final String _tmpMimeType;
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null;
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            }
            final long _tmpFileLength;
            _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
            final boolean _tmpInline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfInline);
            _tmpInline = _tmp != 0;
            final String _tmpContentId;
            if (_cursor.isNull(_cursorIndexOfContentId)) {
              _tmpContentId = null;
            } else {
              _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
            }
            final FileSource _tmpRefFileSource;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRefFileSource)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRefFileSource);
            }
            _tmpRefFileSource = TransferSourceConverter.INSTANCE.decode(_tmp_1);
            final int _tmpCopyState;
            _tmpCopyState = _cursor.getInt(_cursorIndexOfCopyState);
            final long _tmpCopyProgress;
            _tmpCopyProgress = _cursor.getLong(_cursorIndexOfCopyProgress);
            final String _tmpLocalDraftUuid;
            if (_cursor.isNull(_cursorIndexOfLocalDraftUuid)) {
              _tmpLocalDraftUuid = null;
            } else {
              _tmpLocalDraftUuid = _cursor.getString(_cursorIndexOfLocalDraftUuid);
            }
            final LocalDraftAtt.CloudAttExt _tmpCloudAttExt;
            if (! (_cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfSha1) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfDownloadPageUrl))) {
              final long _tmpExpireTime;
              _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
              final boolean _tmpNeedPickCode;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPickCode);
              _tmpNeedPickCode = _tmp_2 != 0;
              final String _tmpSha1;
              if (_cursor.isNull(_cursorIndexOfSha1)) {
                _tmpSha1 = null;
              } else {
                _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
              }
              final int _tmpShareStatus;
              _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
              final String _tmpDownloadPageUrl;
              if (_cursor.isNull(_cursorIndexOfDownloadPageUrl)) {
                _tmpDownloadPageUrl = null;
              } else {
                _tmpDownloadPageUrl = _cursor.getString(_cursorIndexOfDownloadPageUrl);
              }
              _tmpCloudAttExt = new LocalDraftAtt.CloudAttExt(_tmpExpireTime,_tmpNeedPickCode,_tmpSha1,_tmpShareStatus,_tmpDownloadPageUrl);
            }  else  {
              _tmpCloudAttExt = null;
            }
            _item = new LocalDraftAtt(_tmpUuid,_tmpType,_tmpFilename,_tmpMimeType,_tmpFileLength,_tmpInline,_tmpContentId,_tmpRefFileSource,_tmpCopyState,_tmpCopyProgress,_tmpLocalDraftUuid,_tmpCloudAttExt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The same bound statement is reused for every re-query of the Flow, so it cannot be
      // released after each call. It is returned to the pool only when this callable is garbage
      // collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot read of every attachment of a draft. It returns an empty list, not null, when there
  // are none, and a null draftUuid matches nothing. The SQL has no ORDER BY, so row order is
  // whatever SQLite returns.
  @Override
  public ArrayList<LocalDraftAtt> getByDraftUuid(final String draftUuid) {
    final String _sql = "SELECT * FROM local_draft_att WHERE local_draft_uuid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (draftUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, draftUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "file_length");
      final int _cursorIndexOfInline = CursorUtil.getColumnIndexOrThrow(_cursor, "inline");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfRefFileSource = CursorUtil.getColumnIndexOrThrow(_cursor, "ref_file_source");
      final int _cursorIndexOfCopyState = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_state");
      final int _cursorIndexOfCopyProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "copy_progress");
      final int _cursorIndexOfLocalDraftUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_draft_uuid");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfNeedPickCode = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pick_code");
      final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
      final int _cursorIndexOfShareStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "share_status");
      final int _cursorIndexOfDownloadPageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "download_page_url");
      final ArrayList<LocalDraftAtt> _result = new ArrayList<LocalDraftAtt>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalDraftAtt _item;
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpFilename;
        if (_cursor.isNull(_cursorIndexOfFilename)) {
          _tmpFilename = null;
        } else {
          _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
        }
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final long _tmpFileLength;
        _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
        final boolean _tmpInline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfInline);
        _tmpInline = _tmp != 0;
        final String _tmpContentId;
        if (_cursor.isNull(_cursorIndexOfContentId)) {
          _tmpContentId = null;
        } else {
          _tmpContentId = _cursor.getString(_cursorIndexOfContentId);
        }
        final FileSource _tmpRefFileSource;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRefFileSource)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRefFileSource);
        }
        _tmpRefFileSource = TransferSourceConverter.INSTANCE.decode(_tmp_1);
        final int _tmpCopyState;
        _tmpCopyState = _cursor.getInt(_cursorIndexOfCopyState);
        final long _tmpCopyProgress;
        _tmpCopyProgress = _cursor.getLong(_cursorIndexOfCopyProgress);
        final String _tmpLocalDraftUuid;
        if (_cursor.isNull(_cursorIndexOfLocalDraftUuid)) {
          _tmpLocalDraftUuid = null;
        } else {
          _tmpLocalDraftUuid = _cursor.getString(_cursorIndexOfLocalDraftUuid);
        }
        final LocalDraftAtt.CloudAttExt _tmpCloudAttExt;
        if (! (_cursor.isNull(_cursorIndexOfExpireTime) && _cursor.isNull(_cursorIndexOfNeedPickCode) && _cursor.isNull(_cursorIndexOfSha1) && _cursor.isNull(_cursorIndexOfShareStatus) && _cursor.isNull(_cursorIndexOfDownloadPageUrl))) {
          final long _tmpExpireTime;
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
          final boolean _tmpNeedPickCode;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfNeedPickCode);
          _tmpNeedPickCode = _tmp_2 != 0;
          final String _tmpSha1;
          if (_cursor.isNull(_cursorIndexOfSha1)) {
            _tmpSha1 = null;
          } else {
            _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
          }
          final int _tmpShareStatus;
          _tmpShareStatus = _cursor.getInt(_cursorIndexOfShareStatus);
          final String _tmpDownloadPageUrl;
          if (_cursor.isNull(_cursorIndexOfDownloadPageUrl)) {
            _tmpDownloadPageUrl = null;
          } else {
            _tmpDownloadPageUrl = _cursor.getString(_cursorIndexOfDownloadPageUrl);
          }
          _tmpCloudAttExt = new LocalDraftAtt.CloudAttExt(_tmpExpireTime,_tmpNeedPickCode,_tmpSha1,_tmpShareStatus,_tmpDownloadPageUrl);
        }  else  {
          _tmpCloudAttExt = null;
        }
        _item = new LocalDraftAtt(_tmpUuid,_tmpType,_tmpFilename,_tmpMimeType,_tmpFileLength,_tmpInline,_tmpContentId,_tmpRefFileSource,_tmpCopyState,_tmpCopyProgress,_tmpLocalDraftUuid,_tmpCloudAttExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the filename column, so index 0 is used directly instead of a name lookup. NULL
  // filenames are kept as null entries, so the list length equals the number of matching rows.
  @Override
  public ArrayList<String> getFilenamesByDraftUuid(final String draftUuid) {
    final String _sql = "SELECT filename FROM local_draft_att WHERE local_draft_uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (draftUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, draftUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds an IN list with one placeholder per argument: three uuids give "IN (?,?,?)" and no
  // uuids give "IN ()". Returns the number of rows deleted.
  @Override
  public int deleteByUuids(final String... uuids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM local_draft_att WHERE uuid IN (");
    final int _inputSize = uuids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call because the placeholder count varies, so it is closed in finally
    // rather than released to a pool; an exception from close is swallowed so it cannot hide the
    // result.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Arguments are bound left to right from index 1; a null entry binds NULL and so deletes
    // nothing.
    for (String _item : uuids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      try {
        _stmt.close();
      } catch (Exception ignored) {
      }
    }
  }

  // Returns no converter classes because TransferSourceConverter is reached through its static
  // INSTANCE, so the database has nothing to supply for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
