/*
 * Maps GDFolder entities to and from the SQLite table "Folder" on top of greenDAO's AbstractDao,
 * keyed by the auto-incremented "_id" column. The property ordinals, the column order in
 * createTable, the 1-based bind indexes and the cursor offsets all follow the same sequence of
 * fourteen columns, so each of them must change together. Three lazily built, cached queries
 * resolve a folder's to-many relationships: the folders of an account, the folders joined to a
 * message through GDJMessageTag, and a folder's child folders. The "deep" methods build one SELECT
 * that left-joins the owning Account and the parent Folder, then split each result row into the
 * three entities by column offset.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDJMessageTag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "Folder".
*/
public class GDFolderDao extends AbstractDao<GDFolder, Long> {

    /**
     * Table name used by createTable, dropTable and the FROM clause of the deep select.
     */
    public static final String TABLENAME = "Folder";

    /**
     * Properties of entity GDFolder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first constructor argument is the column position: cursor offset + ordinal reads the
         * column, and ordinal + 1 is its bind index in bindValues.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property StandardType = new Property(1, String.class, "standardType", false, "STANDARD_TYPE");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property DisplayOrder = new Property(3, int.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property TotalUnreadCount = new Property(4, int.class, "totalUnreadCount", false, "TOTAL_UNREAD_COUNT");
        public final static Property MessageCount = new Property(5, int.class, "messageCount", false, "MESSAGE_COUNT");
        public final static Property RelativePath = new Property(6, String.class, "relativePath", false, "RELATIVE_PATH");
        public final static Property Flags = new Property(7, String.class, "flags", false, "FLAGS");
        public final static Property Path = new Property(8, String.class, "path", false, "PATH");
        public final static Property UidNext = new Property(9, Long.class, "uidNext", false, "UID_NEXT");
        public final static Property UidValidity = new Property(10, Long.class, "uidValidity", false, "UID_VALIDITY");
        /**
         * Boxed Integer, unlike the primitive int counters, so a null FID round-trips as null
         * rather than 0.
         */
        public final static Property Fid = new Property(11, Integer.class, "fid", false, "FID");
        public final static Property AccountId = new Property(12, Long.class, "accountId", false, "ACCOUNT_ID");
        public final static Property ParentFolderId = new Property(13, Long.class, "parentFolderId", false, "PARENT_FOLDER_ID");
    }

    /**
     * Session that supplies the Account DAO for deep loading and is handed to each attached
     * entity; the one-argument constructor leaves it null.
     */
    private DaoSession daoSession;

    /**
     * Each query below is built on first use and then reused; per-call values are set on a
     * thread-local copy.
     */
    private Query<GDFolder> gDAccount_FoldersQuery;
    private Query<GDFolder> gDMessage_TagsQuery;
    private Query<GDFolder> gDFolder_ChildrenQuery;

    public GDFolderDao(DaoConfig config) {
        super(config);
    }
    
    public GDFolderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "Folder", so
        // calling it on an existing schema does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Folder\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"STANDARD_TYPE\" TEXT," + // 1: standardType
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // 2: displayName
                "\"DISPLAY_ORDER\" INTEGER NOT NULL ," + // 3: displayOrder
                "\"TOTAL_UNREAD_COUNT\" INTEGER NOT NULL ," + // 4: totalUnreadCount
                "\"MESSAGE_COUNT\" INTEGER NOT NULL ," + // 5: messageCount
                "\"RELATIVE_PATH\" TEXT," + // 6: relativePath
                "\"FLAGS\" TEXT," + // 7: flags
                "\"PATH\" TEXT," + // 8: path
                "\"UID_NEXT\" INTEGER," + // 9: uidNext
                "\"UID_VALIDITY\" INTEGER," + // 10: uidValidity
                "\"FID\" INTEGER," + // 11: fid
                "\"ACCOUNT_ID\" INTEGER," + // 12: accountId
                "\"PARENT_FOLDER_ID\" INTEGER);"); // 13: parentFolderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Folder\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GDFolder entity) {
        // Clearing first makes every field skipped below bind as SQL NULL, not a value left over
        // from the previous entity on a reused statement.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            // A null pkey leaves "_id" unbound (NULL), so SQLite's AUTOINCREMENT assigns the key
            // on insert.
            stmt.bindLong(1, pkey);
        }
 
        String standardType = entity.getStandardType();
        if (standardType != null) {
            stmt.bindString(2, standardType);
        }
        // displayName is bound unconditionally and its column is NOT NULL, so entities must carry
        // a non-null display name.
        stmt.bindString(3, entity.getDisplayName());
        // The three int counters are primitives in the entity and always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getDisplayOrder());
        stmt.bindLong(5, entity.getTotalUnreadCount());
        stmt.bindLong(6, entity.getMessageCount());
 
        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(7, relativePath);
        }
 
        String flags = entity.getFlags();
        if (flags != null) {
            stmt.bindString(8, flags);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        Long uidNext = entity.getUidNext();
        if (uidNext != null) {
            stmt.bindLong(10, uidNext);
        }
 
        Long uidValidity = entity.getUidValidity();
        if (uidValidity != null) {
            stmt.bindLong(11, uidValidity);
        }
 
        Integer fid = entity.getFid();
        if (fid != null) {
            // The Integer fid is unboxed and widened to long, as the statement binds all integers
            // as long.
            stmt.bindLong(12, fid);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(13, accountId);
        }
 
        Long parentFolderId = entity.getParentFolderId();
        if (parentFolderId != null) {
            // Index 14 is the last column; an index past the column count in the SQL fails at bind
            // time.
            stmt.bindLong(14, parentFolderId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GDFolder entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; keep
        // the two in step when columns change.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
 
        String standardType = entity.getStandardType();
        if (standardType != null) {
            stmt.bindString(2, standardType);
        }
        stmt.bindString(3, entity.getDisplayName());
        stmt.bindLong(4, entity.getDisplayOrder());
        stmt.bindLong(5, entity.getTotalUnreadCount());
        stmt.bindLong(6, entity.getMessageCount());
 
        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(7, relativePath);
        }
 
        String flags = entity.getFlags();
        if (flags != null) {
            stmt.bindString(8, flags);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(9, path);
        }
 
        Long uidNext = entity.getUidNext();
        if (uidNext != null) {
            stmt.bindLong(10, uidNext);
        }
 
        Long uidValidity = entity.getUidValidity();
        if (uidValidity != null) {
            stmt.bindLong(11, uidValidity);
        }
 
        Integer fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(12, fid);
        }
 
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(13, accountId);
        }
 
        Long parentFolderId = entity.getParentFolderId();
        if (parentFolderId != null) {
            stmt.bindLong(14, parentFolderId);
        }
    }

    @Override
    public final void attachEntity(GDFolder entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to resolve its relationships lazily after it is
        // loaded or inserted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the "_id" column at the row's offset, letting the identity scope look up a
        // cached entity before building a new one.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GDFolder readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; nullable columns are tested with isNull first so they
        // map to null instead of 0 or an empty value.
        GDFolder entity = new GDFolder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // standardType
            cursor.getString(offset + 2), // displayName
            cursor.getInt(offset + 3), // displayOrder
            cursor.getInt(offset + 4), // totalUnreadCount
            cursor.getInt(offset + 5), // messageCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // relativePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // flags
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // path
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // uidNext
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // uidValidity
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // fid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // accountId
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // parentFolderId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GDFolder entity, int offset) {
        // Refreshes an existing instance in place from the current row, using the same column
        // mapping as the constructor-based readEntity.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStandardType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDisplayName(cursor.getString(offset + 2));
        entity.setDisplayOrder(cursor.getInt(offset + 3));
        entity.setTotalUnreadCount(cursor.getInt(offset + 4));
        entity.setMessageCount(cursor.getInt(offset + 5));
        entity.setRelativePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFlags(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUidNext(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setUidValidity(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFid(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setAccountId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setParentFolderId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    public final Long updateKeyAfterInsert(GDFolder entity, long rowId) {
        // After an insert, the SQLite row id is the AUTOINCREMENT "_id", so it becomes the
        // entity's pkey; for example, the fifth inserted row gets pkey 5.
        entity.setPkey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GDFolder entity) {
        // Null-tolerant: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDFolder entity) {
        // Unlike getKey, this calls getPkey directly, so the entity must not be null.
        return entity.getPkey() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Entities can be refreshed and updated in place.
        return true;
    }
    
    /** Internal query to resolve the "folders" to-many relationship of GDAccount. */
    public List<GDFolder> _queryGDAccount_Folders(Long accountId) {
        // Synchronizing on the DAO ensures two threads never build and store the cached query at
        // the same time.
        synchronized (this) {
            if (gDAccount_FoldersQuery == null) {
                QueryBuilder<GDFolder> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real account id is set on every
                // call below.
                queryBuilder.where(Properties.AccountId.eq(null));
                // Folders of an account are returned with the highest DISPLAY_ORDER first.
                queryBuilder.orderRaw("T.'DISPLAY_ORDER' DESC");
                gDAccount_FoldersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy, so setParameter on it cannot clash with
        // other threads running the same cached query.
        Query<GDFolder> query = gDAccount_FoldersQuery.forCurrentThread();
        query.setParameter(0, accountId);
        return query.list();
    }

    /** Internal query to resolve the "tags" to-many relationship of GDMessage. */
    public List<GDFolder> _queryGDMessage_Tags(Long messageId) {
        synchronized (this) {
            if (gDMessage_TagsQuery == null) {
                QueryBuilder<GDFolder> queryBuilder = queryBuilder();
                // Joins each folder's primary key to GDJMessageTag's TagId, so folders act as tags
                // and the link table selects those attached to a message.
                queryBuilder.join(GDJMessageTag.class, GDJMessageTagDao.Properties.TagId)
                    .where(GDJMessageTagDao.Properties.MessageId.eq(messageId));
                gDMessage_TagsQuery = queryBuilder.build();
            }
        }
        Query<GDFolder> query = gDMessage_TagsQuery.forCurrentThread();
        // Slot 0 is overwritten with the current message id on every call, so the value used when
        // the query was first built does not stick.
        query.setParameter(0, messageId);
        return query.list();
    }

    /** Internal query to resolve the "children" to-many relationship of GDFolder. */
    public List<GDFolder> _queryGDFolder_Children(Long parentFolderId) {
        synchronized (this) {
            if (gDFolder_ChildrenQuery == null) {
                QueryBuilder<GDFolder> queryBuilder = queryBuilder();
                // Slot 0 is a placeholder for the parent folder id supplied per call.
                queryBuilder.where(Properties.ParentFolderId.eq(null));
                // Child folders come back in ascending DISPLAY_ORDER, the reverse of the account
                // folder order.
                queryBuilder.orderRaw("T.'DISPLAY_ORDER' ASC");
                gDFolder_ChildrenQuery = queryBuilder.build();
            }
        }
        Query<GDFolder> query = gDFolder_ChildrenQuery.forCurrentThread();
        query.setParameter(0, parentFolderId);
        return query.list();
    }

    /**
     * Cached SQL prefix for deep queries, built once by getSelectDeep.
     */
    private String selectDeep;

    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order in the select is Folder (T), then Account (T0), then parent Folder
            // (T1); loadCurrentDeep depends on this order to find each entity's offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGDAccountDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getGDFolderDao().getAllColumns());
            builder.append(" FROM Folder T");
            // LEFT JOINs keep folders with no account or no parent; the joined columns are then
            // NULL.
            builder.append(" LEFT JOIN Account T0 ON T.\"ACCOUNT_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN Folder T1 ON T.\"PARENT_FOLDER_ID\"=T1.\"_id\"");
            // The trailing space lets callers append "WHERE ..." straight after the prefix.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public GDFolder loadCurrentDeep(Cursor cursor, boolean lock) {
        // The folder's own columns start at offset 0; lock tells loadCurrent whether to lock the
        // identity scope itself.
        GDFolder entity = loadCurrent(cursor, 0, lock);
        // Account columns begin right after the 14 Folder columns, at offset 14.
        int offset = getAllColumns().length;

        GDAccount gDAccount = loadCurrentOther(daoSession.getGDAccountDao(), cursor, offset);
        // When the row has no matching account, the joined columns are NULL and the loaded account
        // is null.
        entity.setAccount(gDAccount);
        // The parent folder's columns start at 14 plus the Account DAO's column count.
        offset += daoSession.getGDAccountDao().getAllColumns().length;

        GDFolder parentFolder = loadCurrentOther(daoSession.getGDFolderDao(), cursor, offset);
        entity.setParentFolder(parentFolder);

        return entity;    
    }

    public GDFolder loadDeep(Long key) {
        // Deep loading by key works only for an entity with a single-column primary key, which
        // this table has.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends a condition comparing T."_id" to a "?" placeholder filled from keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery binds arguments as strings; the key's decimal text is compared against the
        // integer "_id".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row means no folder with this key, so null is returned instead of throwing.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // More than one row for a primary-key lookup is treated as an error, for example
                // when the joins repeat the folder row.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing true lets loadCurrent lock the identity scope itself, since nothing locked
            // it for this single row.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path: null result, exception or success.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new GDFolder objects. */
    public List<GDFolder> loadAllDeepFromCursor(Cursor cursor) {
        // Sizing the list to the cursor count avoids regrowing it while rows are added.
        int count = cursor.getCount();
        List<GDFolder> list = new ArrayList<GDFolder>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole loop and sized for count
                // entries, which is why loadCurrentDeep is called with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                // do/while because moveToFirst has already placed the cursor on the first row; an
                // empty cursor skips the loop and returns an empty list.
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    // Unlocking in finally keeps the scope usable even if reading a row throws.
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    public List<GDFolder> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed whether or not loading succeeds, which loadAllDeepFromCursor
            // itself does not do.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GDFolder> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the prefix's trailing space, so it should start
        // with a keyword such as "WHERE" and may use T, T0 and T1 as aliases; selectionArg fills
        // its "?" placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
