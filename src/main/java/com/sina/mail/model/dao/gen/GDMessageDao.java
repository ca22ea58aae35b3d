/*
 * Maps GDMessage entities to and from the SQLite "Message" table through greenDAO, binding 24
 * fields in and reading them back by column position. A "deep" load path builds one SELECT that
 * LEFT JOINs the source message, account, folder, three address rows and calendar row, then
 * rebuilds each related object from consecutive column blocks of the same cursor row. Two cached,
 * parameterised queries resolve to-many lists for folders and body parts. Column order is shared
 * by Properties, createTable, bindValues and readEntity, so all four must change together.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDJMessageReferenceAtt;
import com.sina.mail.model.dao.GDMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "Message".
*/
public class GDMessageDao extends AbstractDao<GDMessage, Long> {

    /**
     * Table name used in SQL text; the deep SELECT and createTable spell "Message" literally too,
     * so renaming needs every place changed.
     */
    public static final String TABLENAME = "Message";

    /**
     * Properties of entity GDMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, which must equal the cursor
         * offset read in readEntity and, plus one, the bind index in bindValues; the key maps to
         * the "_id" column.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property Subject = new Property(1, String.class, "subject", false, "SUBJECT");
        public final static Property Sketch = new Property(2, String.class, "sketch", false, "SKETCH");
        public final static Property Date = new Property(3, Date.class, "date", false, "DATE");
        public final static Property Category = new Property(4, int.class, "category", false, "CATEGORY");
        public final static Property Flags = new Property(5, Long.class, "flags", false, "FLAGS");
        public final static Property RelativePath = new Property(6, String.class, "relativePath", false, "RELATIVE_PATH");
        public final static Property DetailRequested = new Property(7, boolean.class, "detailRequested", false, "DETAIL_REQUESTED");
        public final static Property Uid = new Property(8, Long.class, "uid", false, "UID");
        public final static Property MessageId = new Property(9, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property SequenceNumber = new Property(10, Long.class, "sequenceNumber", false, "SEQUENCE_NUMBER");
        public final static Property Mid = new Property(11, String.class, "mid", false, "MID");
        public final static Property ForwardMid = new Property(12, String.class, "forwardMid", false, "FORWARD_MID");
        public final static Property LocalMailLifeCycle = new Property(13, String.class, "localMailLifeCycle", false, "LOCAL_MAIL_LIFE_CYCLE");
        public final static Property CompressImageAttachment = new Property(14, boolean.class, "compressImageAttachment", false, "COMPRESS_IMAGE_ATTACHMENT");
        public final static Property TransitStatus = new Property(15, int.class, "transitStatus", false, "TRANSIT_STATUS");
        public final static Property SourceMailId = new Property(16, Long.class, "sourceMailId", false, "SOURCE_MAIL_ID");
        public final static Property SendByAccountId = new Property(17, Long.class, "sendByAccountId", false, "SEND_BY_ACCOUNT_ID");
        /**
         * Unlike most foreign keys here this one is a primitive in readEntity and bindValues,
         * matching the NOT NULL FOLDER_ID column.
         */
        public final static Property FolderId = new Property(18, Long.class, "folderId", false, "FOLDER_ID");
        public final static Property SenderId = new Property(19, Long.class, "senderId", false, "SENDER_ID");
        public final static Property FromId = new Property(20, Long.class, "fromId", false, "FROM_ID");
        public final static Property FirstMailToId = new Property(21, Long.class, "firstMailToId", false, "FIRST_MAIL_TO_ID");
        public final static Property DestFolderId = new Property(22, Long.class, "destFolderId", false, "DEST_FOLDER_ID");
        public final static Property ICalendarId = new Property(23, Long.class, "iCalendarId", false, "I_CALENDAR_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, and the deep-load and relation
     * methods all reach other DAOs through it, so they need the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Lazily built the first time the body-part relation is resolved, then reused with a fresh
     * parameter for every later call.
     */
    private Query<GDMessage> gDBodyPart_ReferencedByQuery;
    /**
     * Lazily built folder-to-messages query, cached the same way as the body-part query.
     */
    private Query<GDMessage> gDFolder_MessagesQuery;


    public GDMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session in addition to the superclass so attachEntity and the
     * deep queries can reach sibling DAOs.
     */
    public GDMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    public final void attachEntity(GDMessage entity) {
        super.attachEntity(entity);
        // Hands the session to the entity after the identity-scope attach, so lazy relation
        // getters on a loaded or inserted message can fetch related rows.
        entity.__setDaoSession(daoSession);
    }

    /**
     * Cache for the deep SELECT prefix; built once per DAO instance on first use and never
     * rebuilt.
     */
    private String selectDeep;

    public String getSelectDeep() {
        if (selectDeep == null) {
            // Column blocks are appended in the fixed order T, T0..T6, and loadCurrentDeep walks
            // the cursor in exactly this order, so a new join must be added at the same position
            // in both.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // T0 is a second alias of the Message table itself, joined on SOURCE_MAIL_ID, so its
            // block has the same 24 columns as T.
            SqlUtils.appendColumns(builder, "T0", daoSession.getGDMessageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getGDAccountDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getGDFolderDao().getAllColumns());
            builder.append(',');
            // The Address table is joined three times under T3, T4 and T5, one alias per foreign
            // key (sender, from, first recipient), so each gets its own column block.
            SqlUtils.appendColumns(builder, "T3", daoSession.getGDAddressDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getGDAddressDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getGDAddressDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getGDICalendarDao().getAllColumns());
            // LEFT JOIN keeps the message row when a foreign key is NULL or dangles; the related
            // block then reads as all NULL columns.
            builder.append(" FROM Message T");
            builder.append(" LEFT JOIN Message T0 ON T.\"SOURCE_MAIL_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN Account T1 ON T.\"SEND_BY_ACCOUNT_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN Folder T2 ON T.\"FOLDER_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN Address T3 ON T.\"SENDER_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN Address T4 ON T.\"FROM_ID\"=T4.\"_id\"");
            builder.append(" LEFT JOIN Address T5 ON T.\"FIRST_MAIL_TO_ID\"=T5.\"_id\"");
            builder.append(" LEFT JOIN ICalendar T6 ON T.\"I_CALENDAR_ID\"=T6.\"_id\"");
            // Trailing space lets callers append "WHERE ..." directly without adding their own
            // separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Rebuilds a message plus its related objects from one joined cursor row; lock is passed to
     * the first load only and decides whether that load takes the identity-scope lock itself.
     */
    public GDMessage loadCurrentDeep(Cursor cursor, boolean lock) {
        GDMessage entity = loadCurrent(cursor, 0, lock);
        // Message has 24 columns, so T occupies cursor columns 0 to 23 and the source-mail block
        // T0 starts at offset 24.
        int offset = getAllColumns().length;

        GDMessage sourceMail = loadCurrentOther(daoSession.getGDMessageDao(), cursor, offset);
        entity.setSourceMail(sourceMail);
        // After T0 the offset is 48, where the account block T1 begins; each later step adds the
        // column count of the block just read.
        offset += daoSession.getGDMessageDao().getAllColumns().length;

        entity.setSendByAccount(loadCurrentOther(daoSession.getGDAccountDao(), cursor, offset));
        offset += daoSession.getGDAccountDao().getAllColumns().length;

        GDFolder folder = loadCurrentOther(daoSession.getGDFolderDao(), cursor, offset);
        // When the joined folder row is missing, setFolder is skipped rather than called with
        // null, so the entity keeps its current folder state.
        if (folder != null) {
            entity.setFolder(folder);
        }

        offset += daoSession.getGDFolderDao().getAllColumns().length;

        // The same Address DAO column count is added after each of the three address blocks,
        // matching the T3, T4, T5 order in getSelectDeep.
        entity.setSender(loadCurrentOther(daoSession.getGDAddressDao(), cursor, offset));
        offset += daoSession.getGDAddressDao().getAllColumns().length;

        entity.setFrom(loadCurrentOther(daoSession.getGDAddressDao(), cursor, offset));
        offset += daoSession.getGDAddressDao().getAllColumns().length;

        entity.setFirstMailTo(loadCurrentOther(daoSession.getGDAddressDao(), cursor, offset));
        offset += daoSession.getGDAddressDao().getAllColumns().length;

        // Calendar is the last block, so no further offset advance is needed.
        entity.setICalendar(loadCurrentOther(daoSession.getGDICalendarDao(), cursor, offset));

        return entity;    
    }

    /**
     * Loads one message with all joined relations by primary key; a null key returns null without
     * querying.
     */
    public GDMessage loadDeep(Long key) {
        // Throws for entities with a composite key, since the WHERE clause below binds exactly one
        // key argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T."_id"=? so the key is passed as a bound argument rather than embedded in the
        // SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row returns null; the cursor is still closed by the finally block.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load is not inside a batch that already holds
            // the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new GDMessage objects. */
    public List<GDMessage> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<GDMessage> list = new ArrayList<GDMessage>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and sizes it for count entries, so
            // each row is loaded with lock false instead of locking per entity.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // The do-while relies on moveToFirst having already placed the cursor on the
                    // first row; an empty cursor skips the loop and returns the empty list.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps the scope usable even if reading a row throws partway
                // through the batch.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Takes ownership of the cursor and closes it whether or not loading succeeds; callers must
     * not use the cursor afterwards.
     */
    public List<GDMessage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GDMessage> queryDeep(String where, String... selectionArg) {
        // where is concatenated after the deep SELECT, so it must start with a clause keyword such
        // as WHERE and refer to columns by the T aliases; values belong in selectionArg through ?
        // placeholders.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 

    /** Internal query to resolve the "referencedBy" to-many relationship of GDBodyPart. */
    public List<GDMessage> _queryGDBodyPart_ReferencedBy(Long referenceAttId) {
        // Synchronizing on the DAO ensures only one thread builds and stores the cached query;
        // later calls skip the build.
        synchronized (this) {
            if (gDBodyPart_ReferencedByQuery == null) {
                QueryBuilder<GDMessage> queryBuilder = queryBuilder();
                // Joins Message to the GDJMessageReferenceAtt junction table, matching its
                // MessageId column against the message primary key.
                Join<GDMessage, GDJMessageReferenceAtt> innerQueryBuilder = queryBuilder.join(GDJMessageReferenceAtt.class, GDJMessageReferenceAttDao.Properties.MessageId);
                // The first caller's id only fills the query's parameter slot; every call
                // overwrites it below, so the cached query is not tied to that value.
                innerQueryBuilder.where(GDJMessageReferenceAttDao.Properties.ReferenceAttId.eq(referenceAttId));
                gDBodyPart_ReferencedByQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here cannot
        // change a query another thread is running.
        Query<GDMessage> query = gDBodyPart_ReferencedByQuery.forCurrentThread();
        // Parameter 0 is the ReferenceAttId condition added on the join.
        query.setParameter(0, referenceAttId);
        return query.list();
    }

    /** Internal query to resolve the "messages" to-many relationship of GDFolder. */
    public List<GDMessage> _queryGDFolder_Messages(Long folderId) {
        synchronized (this) {
            if (gDFolder_MessagesQuery == null) {
                QueryBuilder<GDMessage> queryBuilder = queryBuilder();
                // A null placeholder reserves parameter slot 0, which each call fills with the
                // requested folder id.
                queryBuilder.where(Properties.FolderId.eq(null));
                // Newest messages come first; the DATE index created in createTable serves this
                // ordering.
                queryBuilder.orderRaw("T.'DATE' DESC");
                gDFolder_MessagesQuery = queryBuilder.build();
            }
        }
        // Per-thread copy of the cached query, so concurrent folder lookups with different ids
        // don't overwrite each other's parameter.
        Query<GDMessage> query = gDFolder_MessagesQuery.forCurrentThread();
        query.setParameter(0, folderId);
        return query.list();
    }

    /**
     * Creates a new table for the entity, with its indexes.
     */
    public static void createTable(Database database, boolean ifNotExists) {
        // The same prefix is reused for the index statements, so with ifNotExists true both table
        // and indexes are skipped when they already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite assign increasing row ids that are
        // not reused, which updateKeyAfterInsert copies back into the entity.
        database.execSQL("CREATE TABLE " + constraint + "\"Message\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"SUBJECT\" TEXT," + // 1: subject
                "\"SKETCH\" TEXT," + // 2: sketch
                "\"DATE\" INTEGER," + // 3: date
                "\"CATEGORY\" INTEGER NOT NULL ," + // 4: category
                "\"FLAGS\" INTEGER," + // 5: flags
                "\"RELATIVE_PATH\" TEXT," + // 6: relativePath
                "\"DETAIL_REQUESTED\" INTEGER NOT NULL ," + // 7: detailRequested
                "\"UID\" INTEGER," + // 8: uid
                "\"MESSAGE_ID\" TEXT," + // 9: messageId
                "\"SEQUENCE_NUMBER\" INTEGER," + // 10: sequenceNumber
                "\"MID\" TEXT," + // 11: mid
                "\"FORWARD_MID\" TEXT," + // 12: forwardMid
                "\"LOCAL_MAIL_LIFE_CYCLE\" TEXT," + // 13: localMailLifeCycle
                "\"COMPRESS_IMAGE_ATTACHMENT\" INTEGER NOT NULL ," + // 14: compressImageAttachment
                "\"TRANSIT_STATUS\" INTEGER NOT NULL ," + // 15: transitStatus
                "\"SOURCE_MAIL_ID\" INTEGER," + // 16: sourceMailId
                "\"SEND_BY_ACCOUNT_ID\" INTEGER," + // 17: sendByAccountId
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 18: folderId
                "\"SENDER_ID\" INTEGER," + // 19: senderId
                "\"FROM_ID\" INTEGER," + // 20: fromId
                "\"FIRST_MAIL_TO_ID\" INTEGER," + // 21: firstMailToId
                "\"DEST_FOLDER_ID\" INTEGER," + // 22: destFolderId
                "\"I_CALENDAR_ID\" INTEGER);"); // 23: iCalendarId
        // Add Indexes
        database.execSQL("CREATE INDEX " + constraint + "IDX_Message_UID ON \"Message\"" +
                " (\"UID\" ASC);");
        database.execSQL("CREATE INDEX " + constraint + "IDX_Message_DATE ON \"Message\"" +
                " (\"DATE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database database, boolean ifExists) {
        // SQLite removes the table's indexes along with it, so no separate index drops are needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Message\"";
        database.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GDMessage entity) {
        // Clearing first means any nullable field skipped below is bound as NULL instead of
        // keeping a value from the statement's previous use.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so each is the Properties ordinal plus one, for example pkey
        // at ordinal 0 binds at 1 and iCalendarId at 23 binds at 24.
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String sketch = entity.getSketch();
        if (sketch != null) {
            stmt.bindString(3, sketch);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            // Dates are stored as epoch milliseconds, which readEntity turns back into a Date.
            stmt.bindLong(4, date.getTime());
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL.
        stmt.bindLong(5, entity.getCategory());
 
        Long flags = entity.getFlags();
        if (flags != null) {
            stmt.bindLong(6, flags);
        }
 
        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(7, relativePath);
        }
        // Booleans are stored as 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(8, entity.getDetailRequested() ? 1L: 0L);
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(9, uid);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(10, messageId);
        }
 
        Long sequenceNumber = entity.getSequenceNumber();
        if (sequenceNumber != null) {
            stmt.bindLong(11, sequenceNumber);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(12, mid);
        }
 
        String forwardMid = entity.getForwardMid();
        if (forwardMid != null) {
            stmt.bindString(13, forwardMid);
        }
 
        String localMailLifeCycle = entity.getLocalMailLifeCycle();
        if (localMailLifeCycle != null) {
            stmt.bindString(14, localMailLifeCycle);
        }
        stmt.bindLong(15, entity.getCompressImageAttachment() ? 1L: 0L);
        stmt.bindLong(16, entity.getTransitStatus());
 
        Long sourceMailId = entity.getSourceMailId();
        if (sourceMailId != null) {
            stmt.bindLong(17, sourceMailId);
        }
 
        Long sendByAccountId = entity.getSendByAccountId();
        if (sendByAccountId != null) {
            stmt.bindLong(18, sendByAccountId);
        }
        // folderId is bound without a null check, matching the NOT NULL FOLDER_ID column.
        stmt.bindLong(19, entity.getFolderId());
 
        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(20, senderId);
        }
 
        Long fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindLong(21, fromId);
        }
 
        Long firstMailToId = entity.getFirstMailToId();
        if (firstMailToId != null) {
            stmt.bindLong(22, firstMailToId);
        }
 
        Long destFolderId = entity.getDestFolderId();
        if (destFolderId != null) {
            stmt.bindLong(23, destFolderId);
        }
 
        Long iCalendarId = entity.getICalendarId();
        if (iCalendarId != null) {
            stmt.bindLong(24, iCalendarId);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for a raw Android SQLiteStatement; the two
     * must be kept identical.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, GDMessage entity) {
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(2, subject);
        }
 
        String sketch = entity.getSketch();
        if (sketch != null) {
            stmt.bindString(3, sketch);
        }
 
        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
        stmt.bindLong(5, entity.getCategory());
 
        Long flags = entity.getFlags();
        if (flags != null) {
            stmt.bindLong(6, flags);
        }
 
        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(7, relativePath);
        }
        stmt.bindLong(8, entity.getDetailRequested() ? 1L: 0L);
 
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(9, uid);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(10, messageId);
        }
 
        Long sequenceNumber = entity.getSequenceNumber();
        if (sequenceNumber != null) {
            stmt.bindLong(11, sequenceNumber);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(12, mid);
        }
 
        String forwardMid = entity.getForwardMid();
        if (forwardMid != null) {
            stmt.bindString(13, forwardMid);
        }
 
        String localMailLifeCycle = entity.getLocalMailLifeCycle();
        if (localMailLifeCycle != null) {
            stmt.bindString(14, localMailLifeCycle);
        }
        stmt.bindLong(15, entity.getCompressImageAttachment() ? 1L: 0L);
        stmt.bindLong(16, entity.getTransitStatus());
 
        Long sourceMailId = entity.getSourceMailId();
        if (sourceMailId != null) {
            stmt.bindLong(17, sourceMailId);
        }
 
        Long sendByAccountId = entity.getSendByAccountId();
        if (sendByAccountId != null) {
            stmt.bindLong(18, sendByAccountId);
        }
        stmt.bindLong(19, entity.getFolderId());
 
        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(20, senderId);
        }
 
        Long fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindLong(21, fromId);
        }
 
        Long firstMailToId = entity.getFirstMailToId();
        if (firstMailToId != null) {
            stmt.bindLong(22, firstMailToId);
        }
 
        Long destFolderId = entity.getDestFolderId();
        if (destFolderId != null) {
            stmt.bindLong(23, destFolderId);
        }
 
        Long iCalendarId = entity.getICalendarId();
        if (iCalendarId != null) {
            stmt.bindLong(24, iCalendarId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of the block at offset, so a deep row can yield
        // the key of any joined message block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GDMessage readEntity(Cursor cursor, int offset) {
        // offset lets the same reader load a message from any block of a joined row; the deep load
        // calls it with 0 for T and 24 for T0.
        GDMessage entity = new GDMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subject
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sketch
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.getInt(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // flags
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // relativePath
            cursor.getShort(offset + 7) != 0, // detailRequested
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // uid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // messageId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // sequenceNumber
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mid
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // forwardMid
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // localMailLifeCycle
            cursor.getShort(offset + 14) != 0, // compressImageAttachment
            cursor.getInt(offset + 15), // transitStatus
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // sourceMailId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // sendByAccountId
            cursor.getLong(offset + 18), // folderId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // senderId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // fromId
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // firstMailToId
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // destFolderId
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23) // iCalendarId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GDMessage entity, int offset) {
        // Overwrites every field of an existing entity in place with the same column mapping as
        // the constructor version, so both readers must change together.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSketch(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setCategory(cursor.getInt(offset + 4));
        entity.setFlags(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setRelativePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDetailRequested(cursor.getShort(offset + 7) != 0);
        entity.setUid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setMessageId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSequenceNumber(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setMid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setForwardMid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLocalMailLifeCycle(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCompressImageAttachment(cursor.getShort(offset + 14) != 0);
        entity.setTransitStatus(cursor.getInt(offset + 15));
        entity.setSourceMailId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setSendByAccountId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setFolderId(cursor.getLong(offset + 18));
        entity.setSenderId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setFromId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setFirstMailToId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setDestFolderId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setICalendarId(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GDMessage entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the SQLite row id returned by insert is the new key
        // and is written into the entity.
        entity.setPkey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GDMessage entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDMessage entity) {
        // An entity whose pkey is still null counts as not yet stored, so an insert lets SQLite
        // assign the key.
        return entity.getPkey() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update and refresh existing GDMessage rows and
        // entities.
        return true;
    }
    
}
