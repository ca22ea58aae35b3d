/*
 * Maps GDBodyPart objects to rows of the SQLite table BodyPart through greenDAO's AbstractDao,
 * keyed by a Long stored in column _id. The ordinals in Properties fix each field's column
 * position from 0 to 24. createTable, both bindValues methods and readEntity must keep that same
 * order, since bind indexes are the ordinal plus one and cursor reads use offset plus the ordinal.
 * Two cached queries list the body parts of one message, directly by MESSAGE_ID or through the
 * GDJMessageReferenceAtt join table. The deep methods build one SELECT that LEFT JOINs Message, so
 * each row yields a body part together with its message.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDJMessageReferenceAtt;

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
 * DAO for table "BodyPart".
*/
public class GDBodyPartDao extends AbstractDao<GDBodyPart, Long> {

    /**
     * createTable, dropTable and getSelectDeep write this name literally rather than reading the
     * constant, so a rename must change all of them.
     */
    public static final String TABLENAME = "BodyPart";

    /**
     * Properties of entity GDBodyPart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the column ordinal, Java type, field name, primary-key flag and
         * column name. Pkey is the only one flagged as the key, and it maps to _id.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property MimeType = new Property(1, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property RelativePath = new Property(3, String.class, "relativePath", false, "RELATIVE_PATH");
        public final static Property FileSize = new Property(4, Long.class, "fileSize", false, "FILE_SIZE");
        /**
         * Booleans such as this one are stored in INTEGER columns as 1 or 0.
         */
        public final static Property Collected = new Property(5, Boolean.class, "collected", false, "COLLECTED");
        public final static Property LocalSourcePath = new Property(6, String.class, "localSourcePath", false, "LOCAL_SOURCE_PATH");
        public final static Property ContentId = new Property(7, String.class, "contentId", false, "CONTENT_ID");
        public final static Property Encoding = new Property(8, String.class, "encoding", false, "ENCODING");
        public final static Property Inline = new Property(9, Boolean.class, "inline", false, "INLINE");
        public final static Property PartId = new Property(10, String.class, "partId", false, "PART_ID");
        public final static Property Charset = new Property(11, String.class, "charset", false, "CHARSET");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
        public final static Property DownloadLink = new Property(13, String.class, "downloadLink", false, "DOWNLOAD_LINK");
        /**
         * Holds the _id of a Message row; getSelectDeep joins on it and _queryGDMessage_BodyParts
         * filters by it.
         */
        public final static Property MessageId = new Property(14, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property CopyFrom = new Property(15, Long.class, "copyFrom", false, "COPY_FROM");
        /**
         * Stored as epoch milliseconds in an INTEGER column, written with getTime and read back
         * with new Date(long).
         */
        public final static Property Date = new Property(16, java.util.Date.class, "date", false, "DATE");
        public final static Property TypeFlag = new Property(17, Long.class, "typeFlag", false, "TYPE_FLAG");
        public final static Property NeedPickCode = new Property(18, Boolean.class, "needPickCode", false, "NEED_PICK_CODE");
        public final static Property PickCode = new Property(19, String.class, "pickCode", false, "PICK_CODE");
        public final static Property NetFileSha1 = new Property(20, String.class, "netFileSha1", false, "NET_FILE_SHA1");
        public final static Property NetFilePath = new Property(21, String.class, "netFilePath", false, "NET_FILE_PATH");
        public final static Property ExpireTime = new Property(22, Long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property NetFileStatus = new Property(23, Integer.class, "netFileStatus", false, "NET_FILE_STATUS");
        public final static Property SharedDownLoadUrl = new Property(24, String.class, "sharedDownLoadUrl", false, "SHARED_DOWN_LOAD_URL");
    }

    /**
     * Set only by the two-argument constructor. It stays null with the one-argument form, yet
     * attachEntity passes it on and getSelectDeep and loadCurrentDeep call methods on it.
     */
    private DaoSession daoSession;

    /**
     * Both queries are built on first use under the lock on this DAO and then reused, with a
     * per-thread copy taken for each call.
     */
    private Query<GDBodyPart> gDMessage_BodyPartsQuery;
    private Query<GDBodyPart> gDMessage_ReferencedAttachmentsQuery;

    public GDBodyPartDao(DaoConfig config) {
        super(config);
    }
    
    public GDBodyPartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals. AUTOINCREMENT lets SQLite pick
        // _id when pkey is left unbound. The NAME index below gets the same IF NOT EXISTS prefix
        // as the table.
        db.execSQL("CREATE TABLE " + constraint + "\"BodyPart\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"MIME_TYPE\" TEXT," + // 1: mimeType
                "\"NAME\" TEXT," + // 2: name
                "\"RELATIVE_PATH\" TEXT," + // 3: relativePath
                "\"FILE_SIZE\" INTEGER," + // 4: fileSize
                "\"COLLECTED\" INTEGER," + // 5: collected
                "\"LOCAL_SOURCE_PATH\" TEXT," + // 6: localSourcePath
                "\"CONTENT_ID\" TEXT," + // 7: contentId
                "\"ENCODING\" TEXT," + // 8: encoding
                "\"INLINE\" INTEGER," + // 9: inline
                "\"PART_ID\" TEXT," + // 10: partId
                "\"CHARSET\" TEXT," + // 11: charset
                "\"TYPE\" TEXT," + // 12: type
                "\"DOWNLOAD_LINK\" TEXT," + // 13: downloadLink
                "\"MESSAGE_ID\" INTEGER," + // 14: messageId
                "\"COPY_FROM\" INTEGER," + // 15: copyFrom
                "\"DATE\" INTEGER," + // 16: date
                "\"TYPE_FLAG\" INTEGER," + // 17: typeFlag
                "\"NEED_PICK_CODE\" INTEGER," + // 18: needPickCode
                "\"PICK_CODE\" TEXT," + // 19: pickCode
                "\"NET_FILE_SHA1\" TEXT," + // 20: netFileSha1
                "\"NET_FILE_PATH\" TEXT," + // 21: netFilePath
                "\"EXPIRE_TIME\" INTEGER," + // 22: expireTime
                "\"NET_FILE_STATUS\" INTEGER," + // 23: netFileStatus
                "\"SHARED_DOWN_LOAD_URL\" TEXT);"); // 24: sharedDownLoadUrl
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BodyPart_NAME ON \"BodyPart\"" +
                " (\"NAME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // In SQLite, dropping the table also drops its IDX_BodyPart_NAME index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BodyPart\"";
        db.execSQL(sql);
    }

    @Override
    public final void attachEntity(GDBodyPart entity) {
        // Hands the entity the session this DAO was built with, so the entity can reach other DAOs
        // of that session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, GDBodyPart entity) {
        // The statement is reused across entities and null fields are skipped below. Clearing
        // first makes a skipped parameter bind NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            // Bind indexes are 1-based, one more than the Properties ordinal. A null pkey stays
            // NULL, so the insert lets SQLite assign _id.
            stmt.bindLong(1, pkey);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(4, relativePath);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(5, fileSize);
        }
 
        Boolean collected = entity.getCollected();
        if (collected != null) {
            // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
            stmt.bindLong(6, collected ? 1L: 0L);
        }
 
        String localSourcePath = entity.getLocalSourcePath();
        if (localSourcePath != null) {
            stmt.bindString(7, localSourcePath);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(8, contentId);
        }
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(9, encoding);
        }
 
        Boolean inline = entity.getInline();
        if (inline != null) {
            stmt.bindLong(10, inline ? 1L: 0L);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(11, partId);
        }
 
        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(12, charset);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String downloadLink = entity.getDownloadLink();
        if (downloadLink != null) {
            stmt.bindString(14, downloadLink);
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(15, messageId);
        }
 
        Long copyFrom = entity.getCopyFrom();
        if (copyFrom != null) {
            stmt.bindLong(16, copyFrom);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stored as milliseconds since the epoch.
            stmt.bindLong(17, date.getTime());
        }
 
        Long typeFlag = entity.getTypeFlag();
        if (typeFlag != null) {
            stmt.bindLong(18, typeFlag);
        }
 
        Boolean needPickCode = entity.getNeedPickCode();
        if (needPickCode != null) {
            stmt.bindLong(19, needPickCode ? 1L: 0L);
        }
 
        String pickCode = entity.getPickCode();
        if (pickCode != null) {
            stmt.bindString(20, pickCode);
        }
 
        String netFileSha1 = entity.getNetFileSha1();
        if (netFileSha1 != null) {
            stmt.bindString(21, netFileSha1);
        }
 
        String netFilePath = entity.getNetFilePath();
        if (netFilePath != null) {
            stmt.bindString(22, netFilePath);
        }
 
        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(23, expireTime);
        }
 
        Integer netFileStatus = entity.getNetFileStatus();
        if (netFileStatus != null) {
            // The Integer widens to long, since the statement binds only long integers.
            stmt.bindLong(24, netFileStatus);
        }
 
        String sharedDownLoadUrl = entity.getSharedDownLoadUrl();
        if (sharedDownLoadUrl != null) {
            stmt.bindString(25, sharedDownLoadUrl);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GDBodyPart entity) {
        // Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement.
        // Both overloads must change together when a column is added or moved.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
 
        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(2, mimeType);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(4, relativePath);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(5, fileSize);
        }
 
        Boolean collected = entity.getCollected();
        if (collected != null) {
            stmt.bindLong(6, collected ? 1L: 0L);
        }
 
        String localSourcePath = entity.getLocalSourcePath();
        if (localSourcePath != null) {
            stmt.bindString(7, localSourcePath);
        }
 
        String contentId = entity.getContentId();
        if (contentId != null) {
            stmt.bindString(8, contentId);
        }
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(9, encoding);
        }
 
        Boolean inline = entity.getInline();
        if (inline != null) {
            stmt.bindLong(10, inline ? 1L: 0L);
        }
 
        String partId = entity.getPartId();
        if (partId != null) {
            stmt.bindString(11, partId);
        }
 
        String charset = entity.getCharset();
        if (charset != null) {
            stmt.bindString(12, charset);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String downloadLink = entity.getDownloadLink();
        if (downloadLink != null) {
            stmt.bindString(14, downloadLink);
        }
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(15, messageId);
        }
 
        Long copyFrom = entity.getCopyFrom();
        if (copyFrom != null) {
            stmt.bindLong(16, copyFrom);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(17, date.getTime());
        }
 
        Long typeFlag = entity.getTypeFlag();
        if (typeFlag != null) {
            stmt.bindLong(18, typeFlag);
        }
 
        Boolean needPickCode = entity.getNeedPickCode();
        if (needPickCode != null) {
            stmt.bindLong(19, needPickCode ? 1L: 0L);
        }
 
        String pickCode = entity.getPickCode();
        if (pickCode != null) {
            stmt.bindString(20, pickCode);
        }
 
        String netFileSha1 = entity.getNetFileSha1();
        if (netFileSha1 != null) {
            stmt.bindString(21, netFileSha1);
        }
 
        String netFilePath = entity.getNetFilePath();
        if (netFilePath != null) {
            stmt.bindString(22, netFilePath);
        }
 
        Long expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindLong(23, expireTime);
        }
 
        Integer netFileStatus = entity.getNetFileStatus();
        if (netFileStatus != null) {
            stmt.bindLong(24, netFileStatus);
        }
 
        String sharedDownLoadUrl = entity.getSharedDownLoadUrl();
        if (sharedDownLoadUrl != null) {
            stmt.bindString(25, sharedDownLoadUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. The offset is nonzero when this table's columns
        // follow another table's columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GDBodyPart readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it with the overload below, which can also refresh an
        // existing instance.
        GDBodyPart entity = new GDBodyPart();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GDBodyPart entity, int offset) {
        // Each column is tested with isNull first, so SQL NULL becomes Java null rather than a
        // primitive default. Positions are offset plus the Properties ordinal.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMimeType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelativePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        // Any nonzero stored value reads as true; for example 1 and 2 both give true and 0 gives
        // false.
        entity.setCollected(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setLocalSourcePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContentId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEncoding(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInline(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setPartId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCharset(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDownloadLink(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMessageId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setCopyFrom(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        // Rebuilds the Date from the epoch milliseconds written by bindValues.
        entity.setDate(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setTypeFlag(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setNeedPickCode(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setPickCode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setNetFileSha1(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setNetFilePath(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setExpireTime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setNetFileStatus(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setSharedDownLoadUrl(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GDBodyPart entity, long rowId) {
        // The new row id becomes the entity's pkey. For example, an insert returning row 42 sets
        // pkey to 42 and returns 42.
        entity.setPkey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GDBodyPart entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows the base class to update rows that already exist.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(GDBodyPart entity) {
        // True exactly when pkey is set, for example after updateKeyAfterInsert has run.
        return entity.getPkey() != null;
    }    
    
    /** Internal query to resolve the "bodyParts" to-many relationship of GDMessage. */
    public List<GDBodyPart> _queryGDMessage_BodyParts(Long messageId) {
        // The lock ensures the shared query is built by one thread only. The value given to eq
        // here is overwritten by setParameter(0, …) before each run.
        synchronized (this) {
            if (gDMessage_BodyPartsQuery == null) {
                QueryBuilder<GDBodyPart> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.MessageId.eq(null));
                gDMessage_BodyPartsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter does
        // not disturb calls on other threads.
        Query<GDBodyPart> query = gDMessage_BodyPartsQuery.forCurrentThread();
        query.setParameter(0, messageId);
        // Returns every BodyPart row whose MESSAGE_ID equals the given id, or an empty list when
        // none match.
        return query.list();
    }

    /** Internal query to resolve the "referencedAttachments" to-many relationship of GDMessage. */
    public List<GDBodyPart> _queryGDMessage_ReferencedAttachments(Long messageId) {
        synchronized (this) {
            if (gDMessage_ReferencedAttachmentsQuery == null) {
                QueryBuilder<GDBodyPart> queryBuilder = queryBuilder();
                // Joins this table's primary key to the ReferenceAttId column of the join table
                // and filters on that table's MessageId. The id of the first call is built in, and
                // later calls replace it through parameter 0.
                queryBuilder.join(GDJMessageReferenceAtt.class, GDJMessageReferenceAttDao.Properties.ReferenceAttId)
                    .where(GDJMessageReferenceAttDao.Properties.MessageId.eq(messageId));
                gDMessage_ReferencedAttachmentsQuery = queryBuilder.build();
            }
        }
        Query<GDBodyPart> query = gDMessage_ReferencedAttachmentsQuery.forCurrentThread();
        // Parameter 0 is the MessageId condition on the joined table, so the result is the body
        // parts referenced by that message.
        query.setParameter(0, messageId);
        return query.list();
    }

    /**
     * The deep SELECT text is built once on first use and then shared by loadDeep and queryDeep.
     */
    private String selectDeep;

    public String getSelectDeep() {
        if (selectDeep == null) {
            // Alias T carries all BodyPart columns first, then T0 carries all Message columns.
            // loadCurrentDeep depends on this order to find where the Message columns begin.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getGDMessageDao().getAllColumns());
            builder.append(" FROM BodyPart T");
            // A LEFT JOIN keeps body parts whose MESSAGE_ID matches no Message row; the T0 columns
            // are then NULL.
            builder.append(" LEFT JOIN Message T0 ON T.\"MESSAGE_ID\"=T0.\"_id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public GDBodyPart loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the BodyPart columns starting at cursor position 0 and passes the lock flag
        // through to the base loadCurrent.
        GDBodyPart entity = loadCurrent(cursor, 0, lock);
        // The Message columns start right after this table's columns. With 25 columns defined, the
        // offset is 25.
        int offset = getAllColumns().length;

        // Builds the joined Message from the columns at that offset using the session's message
        // DAO and attaches it to the entity.
        entity.setMessage(loadCurrentOther(daoSession.getGDMessageDao(), cursor, offset));

        return entity;    
    }

    public GDBodyPart loadDeep(Long key) {
        // Throws unless the entity has exactly one primary-key column, because the WHERE clause
        // below binds a single value.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T alias's primary-key column compared with a ? placeholder; the key is then
        // bound as its string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, and more than one row throws with the actual count, so a caller
            // gets at most one entity.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early null return and the
            // exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new GDBodyPart objects. */
    public List<GDBodyPart> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front, and an empty cursor returns an empty list.
        int count = cursor.getCount();
        List<GDBodyPart> list = new ArrayList<GDBodyPart>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why each row is
            // loaded with lock set to false. reserveRoom pre-sizes the scope for count entries.
            IdentityScope<Long, GDBodyPart> scope = identityScope;
            if (scope != null) {
                scope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally frees the scope even when reading a row throws.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whether reading succeeds or throws, so callers must not use it afterwards.
     */
    public List<GDBodyPart> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GDBodyPart> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the deep SELECT. It should begin with WHERE
        // and name columns through the T and T0 aliases, and selectionArg fills its ?
        // placeholders. For example, queryDeep("WHERE T.\"NAME\"=?", "a.txt") returns parts named
        // a.txt, each with its message.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
