/*
 * Maps GDAddress objects to the "Address" table through greenDAO, keyed by "_id", with a unique
 * index on IDENTIFIER. bindValues and readEntity move seven fields between statement parameters 1
 * to 7 and cursor columns offset+0 to offset+6 in the order of Properties. Four query methods
 * return the addresses linked to a message through GDJMessageAddress rows, one per role: Cc, Bcc,
 * mail-to and reply-to. Each builds its query once under the DAO's monitor, caches it in a field,
 * and then runs a per-thread copy with the message id rebound as parameter 0.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDJMessageAddress;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "Address".
 */
public class GDAddressDao extends AbstractDao<GDAddress, Long> {

    public static final String TABLENAME = "Address";

    /**
     * Properties of entity GDAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property DisplayName = new Property(1, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Identifier = new Property(3, String.class, "identifier", false, "IDENTIFIER");
        public final static Property ThumbnailKey = new Property(4, String.class, "thumbnailKey", false, "THUMBNAIL_KEY");
        /**
         * A primitive int, so the column is NOT NULL and is always bound, with no null check.
         */
        public final static Property TimesUsed = new Property(5, int.class, "timesUsed", false, "TIMES_USED");
        /**
         * Stored as INTEGER epoch milliseconds; a null date leaves the column NULL.
         */
        public final static Property LastUsedTime = new Property(6, Date.class, "lastUsedTime", false, "LAST_USED_TIME");
    }

    /**
     * Each cached query is null until the matching _queryGDMessage_ method first runs; creation is
     * guarded by synchronized(this).
     */
    private Query<GDAddress> gDMessage_CcQuery;
    private Query<GDAddress> gDMessage_BccQuery;
    private Query<GDAddress> gDMessage_MailToQuery;
    private Query<GDAddress> gDMessage_ReplyToQuery;

    public GDAddressDao(DaoConfig config) {
        super(config);
    }

    public GDAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DISPLAY_NAME, EMAIL and IDENTIFIER are NOT NULL, and bindValues binds them without null
        // checks.
        db.execSQL("CREATE TABLE " + constraint + "\"Address\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"DISPLAY_NAME\" TEXT NOT NULL ," + // 1: displayName
                "\"EMAIL\" TEXT NOT NULL ," + // 2: email
                "\"IDENTIFIER\" TEXT NOT NULL ," + // 3: identifier
                "\"THUMBNAIL_KEY\" TEXT," + // 4: thumbnailKey
                "\"TIMES_USED\" INTEGER NOT NULL ," + // 5: timesUsed
                "\"LAST_USED_TIME\" INTEGER);"); // 6: lastUsedTime
        // Add Indexes
        StringBuilder sql = new StringBuilder("CREATE UNIQUE INDEX ");
        sql.append(constraint);
        // Uniqueness is on IDENTIFIER, not EMAIL, so two rows may share an email when their
        // identifiers differ, but a repeated identifier is rejected.
        sql.append("IDX_Address_IDENTIFIER ON \"Address\" (\"IDENTIFIER\" ASC);");
        db.execSQL(sql.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Address\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(GDAddress entity) {
        // Null-safe, unlike hasKey, which expects a non-null entity.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(GDAddress entity) {
        return entity.getPkey() != null;
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GDAddress entity) {
        // Clearing stops a reused statement from keeping an earlier entity's thumbnailKey or
        // lastUsedTime when this entity's value is null.
        stmt.clearBindings();

        Long pkey = entity.getPkey();
        if (pkey != null) {
            // A null pkey leaves parameter 1 as NULL, so AUTOINCREMENT assigns the id.
            stmt.bindLong(1, pkey);
        }
        // These three must be non-null, matching their NOT NULL columns.
        stmt.bindString(2, entity.getDisplayName());
        stmt.bindString(3, entity.getEmail());
        stmt.bindString(4, entity.getIdentifier());
        
        String thumbnailKey = entity.getThumbnailKey();
        if (thumbnailKey != null) {
            stmt.bindString(5, thumbnailKey);
        }
        // The int count is widened to long and always bound.
        stmt.bindLong(6, entity.getTimesUsed());
        
        java.util.Date lastUsedTime = entity.getLastUsedTime();
        if (lastUsedTime != null) {
            // getTime() milliseconds; readEntity turns them back into a Date.
            stmt.bindLong(7, lastUsedTime.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /** @inheritdoc */
    @Override
    public GDAddress readEntity(Cursor cursor, int offset) {
        // The reader starts at offset so the same code can parse address columns placed inside a
        // wider row.
        GDAddress entity = new GDAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.getString(offset + 1), // displayName
            cursor.getString(offset + 2), // email
            cursor.getString(offset + 3), // identifier
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnailKey
            cursor.getInt(offset + 5), // timesUsed
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)) // lastUsedTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GDAddress entity, int offset) {
        // Refresh variant that overwrites every field of an existing instance.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayName(cursor.getString(offset + 1));
        entity.setEmail(cursor.getString(offset + 2));
        entity.setIdentifier(cursor.getString(offset + 3));
        entity.setThumbnailKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimesUsed(cursor.getInt(offset + 5));
        entity.setLastUsedTime(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(GDAddress entity, long rowId) {
        // The SQLite rowid equals the INTEGER PRIMARY KEY _id, so it becomes the entity's key.
        entity.setPkey(rowId);
        return rowId;
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, GDAddress entity) {
        // Same binding as the DatabaseStatement overload; both must change together if columns
        // change.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
        stmt.bindString(2, entity.getDisplayName());
        stmt.bindString(3, entity.getEmail());
        stmt.bindString(4, entity.getIdentifier());
 
        String thumbnailKey = entity.getThumbnailKey();
        if (thumbnailKey != null) {
            stmt.bindString(5, thumbnailKey);
        }
        stmt.bindLong(6, entity.getTimesUsed());
 
        java.util.Date lastUsedTime = entity.getLastUsedTime();
        if (lastUsedTime != null) {
            stmt.bindLong(7, lastUsedTime.getTime());
        }
    }
    
    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the Cc addresses of a message. */
    public List<GDAddress> _queryGDMessage_Cc(Long messageId) {
        // The lock ensures only one thread builds and stores the query. The messageId given at
        // build time is only the initial value, since every call rebinds it below.
        synchronized (this) {
            if (gDMessage_CcQuery == null) {
                QueryBuilder<GDAddress> queryBuilder = queryBuilder();
                // greenDAO joins GDJMessageAddress rows whose CcId equals this address's primary
                // key, then filters on the join row's MessageId.
                queryBuilder.join(GDJMessageAddress.class, GDJMessageAddressDao.Properties.CcId)
                    .where(GDJMessageAddressDao.Properties.MessageId.eq(messageId));
                gDMessage_CcQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter does not
        // disturb other threads using the cached query.
        Query<GDAddress> query = gDMessage_CcQuery.forCurrentThread();
        // Parameter 0 is the MessageId condition, the only parameter in the query.
        query.setParameter(0, messageId);
        return query.list();
    }

    /** Internal query to resolve the Bcc addresses of a message. */
    public List<GDAddress> _queryGDMessage_Bcc(Long messageId) {
        synchronized (this) {
            if (gDMessage_BccQuery == null) {
                QueryBuilder<GDAddress> queryBuilder = queryBuilder();
                // Same pattern as the Cc query, but the join uses BccId.
                queryBuilder.join(GDJMessageAddress.class, GDJMessageAddressDao.Properties.BccId)
                    .where(GDJMessageAddressDao.Properties.MessageId.eq(messageId));
                gDMessage_BccQuery = queryBuilder.build();
            }
        }
        Query<GDAddress> query = gDMessage_BccQuery.forCurrentThread();
        query.setParameter(0, messageId);
        return query.list();
    }

    /** Internal query to resolve the recipient addresses of a message. */
    public List<GDAddress> _queryGDMessage_MailTo(Long messageId) {
        synchronized (this) {
            if (gDMessage_MailToQuery == null) {
                QueryBuilder<GDAddress> queryBuilder = queryBuilder();
                // The join uses MailToId; the query is cached in its own field so each role keeps
                // a separate statement.
                queryBuilder.join(GDJMessageAddress.class, GDJMessageAddressDao.Properties.MailToId)
                    .where(GDJMessageAddressDao.Properties.MessageId.eq(messageId));
                gDMessage_MailToQuery = queryBuilder.build();
            }
        }
        Query<GDAddress> query = gDMessage_MailToQuery.forCurrentThread();
        query.setParameter(0, messageId);
        return query.list();
    }

    /** Internal query to resolve the reply-to addresses of a message. */
    public List<GDAddress> _queryGDMessage_ReplyTo(Long messageId) {
        synchronized (this) {
            if (gDMessage_ReplyToQuery == null) {
                QueryBuilder<GDAddress> queryBuilder = queryBuilder();
                // The join uses ReplyToId; an empty list means no reply-to join rows exist for
                // this message id.
                queryBuilder.join(GDJMessageAddress.class, GDJMessageAddressDao.Properties.ReplyToId)
                    .where(GDJMessageAddressDao.Properties.MessageId.eq(messageId));
                gDMessage_ReplyToQuery = queryBuilder.build();
            }
        }
        // Per-thread copy, rebound with this call's message id before listing.
        Query<GDAddress> query = gDMessage_ReplyToQuery.forCurrentThread();
        query.setParameter(0, messageId);
        return query.list();
    }

}
