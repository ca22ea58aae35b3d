/*
 * Maps GDAccount objects to rows of the "Account" SQLite table through greenDAO's AbstractDao,
 * keyed by the Long "_id" column. The static createTable and dropTable manage the schema.
 * bindValues writes an entity into statement parameters 1 to 11, and readEntity reads it back from
 * cursor columns offset+0 to offset+10, so both must keep the column order declared in Properties.
 * The deep-load methods build one SELECT that LEFT JOINs four related tables, then walk the
 * cursor's columns in that same order to fill the account and its related objects. They and
 * attachEntity need the daoSession field, which only the two-argument constructor sets.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.mail.model.dao.GDAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.identityscope.IdentityScope;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "Account".
*/
public class GDAccountDao extends AbstractDao<GDAccount, Long> {

    /**
     * Matches the quoted table name used in createTable, dropTable and the FROM clause of
     * getSelectDeep.
     */
    public static final String TABLENAME = "Account";

    /**
     * Properties of entity GDAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position: bindValues binds it at index+1 and
         * readEntity reads it at offset+index, so reordering these breaks both.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        /**
         * Stored as an INTEGER holding epoch milliseconds, not as text.
         */
        public final static Property BindDate = new Property(1, java.util.Date.class, "bindDate", false, "BIND_DATE");
        public final static Property OperatorName = new Property(2, String.class, "operatorName", false, "OPERATOR_NAME");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Signature = new Property(5, String.class, "signature", false, "SIGNATURE");
        public final static Property RelativePath = new Property(6, String.class, "relativePath", false, "RELATIVE_PATH");
        public final static Property ImapConfigId = new Property(7, Long.class, "imapConfigId", false, "IMAP_CONFIG_ID");
        public final static Property SmtpConfigId = new Property(8, Long.class, "smtpConfigId", false, "SMTP_CONFIG_ID");
        public final static Property HttpConfigId = new Property(9, Long.class, "httpConfigId", false, "HTTP_CONFIG_ID");
        public final static Property EntUserinfoId = new Property(10, Long.class, "entUserinfoId", false, "ENT_USERINFO_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, and the deep-load methods dereference
     * it without a check, so they need the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Cached SQL prefix, built on first use by getSelectDeep and reused afterwards.
     */
    private String selectDeep;

    public GDAccountDao(DaoConfig config) {
        super(config);
    }
    
    public GDAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to both the table and the index, so ifNotExists governs both
        // statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Account\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"BIND_DATE\" INTEGER," + // 1: bindDate
                "\"OPERATOR_NAME\" TEXT NOT NULL ," + // 2: operatorName
                "\"EMAIL\" TEXT NOT NULL ," + // 3: email
                "\"NICKNAME\" TEXT," + // 4: nickname
                "\"SIGNATURE\" TEXT," + // 5: signature
                "\"RELATIVE_PATH\" TEXT," + // 6: relativePath
                "\"IMAP_CONFIG_ID\" INTEGER," + // 7: imapConfigId
                "\"SMTP_CONFIG_ID\" INTEGER," + // 8: smtpConfigId
                "\"HTTP_CONFIG_ID\" INTEGER," + // 9: httpConfigId
                "\"ENT_USERINFO_ID\" INTEGER);"); // 10: entUserinfoId
        // Add Indexes
        StringBuilder sql = new StringBuilder("CREATE UNIQUE INDEX ");
        sql.append(constraint);
        // The unique index on EMAIL makes SQLite reject a second account row with an email that is
        // already stored.
        sql.append("IDX_Account_EMAIL ON \"Account\" (\"EMAIL\" ASC);");
        db.execSQL(sql.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Account\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GDAccount entity) {
        // Clearing is needed because a null field skips its bind. Without it, a reused statement
        // would keep the previous entity's value in that slot instead of writing NULL.
        stmt.clearBindings();

        Long pkey = entity.getPkey();
        if (pkey != null) {
            // A null pkey leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT picks the new _id.
            stmt.bindLong(1, pkey);
        }

        java.util.Date bindDate = entity.getBindDate();
        if (bindDate != null) {
            // The date is stored as getTime() milliseconds, and readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(2, bindDate.getTime());
        }
        // operatorName and email are bound without null checks, matching their NOT NULL columns,
        // so callers must set both before saving.
        stmt.bindString(3, entity.getOperatorName());
        stmt.bindString(4, entity.getEmail());

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(6, signature);
        }

        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(7, relativePath);
        }

        Long imapConfigId = entity.getImapConfigId();
        if (imapConfigId != null) {
            stmt.bindLong(8, imapConfigId);
        }
 
        Long smtpConfigId = entity.getSmtpConfigId();
        if (smtpConfigId != null) {
            stmt.bindLong(9, smtpConfigId);
        }
 
        Long httpConfigId = entity.getHttpConfigId();
        if (httpConfigId != null) {
            stmt.bindLong(10, httpConfigId);
        }
 
        Long entUserinfoId = entity.getEntUserinfoId();
        if (entUserinfoId != null) {
            stmt.bindLong(11, entUserinfoId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GDAccount entity) {
        // Same binding for the plain Android SQLiteStatement overload; keep the two methods in
        // step when columns change.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
 
        java.util.Date bindDate = entity.getBindDate();
        if (bindDate != null) {
            stmt.bindLong(2, bindDate.getTime());
        }
        stmt.bindString(3, entity.getOperatorName());
        stmt.bindString(4, entity.getEmail());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(6, signature);
        }
 
        String relativePath = entity.getRelativePath();
        if (relativePath != null) {
            stmt.bindString(7, relativePath);
        }
 
        Long imapConfigId = entity.getImapConfigId();
        if (imapConfigId != null) {
            stmt.bindLong(8, imapConfigId);
        }
 
        Long smtpConfigId = entity.getSmtpConfigId();
        if (smtpConfigId != null) {
            stmt.bindLong(9, smtpConfigId);
        }
 
        Long httpConfigId = entity.getHttpConfigId();
        if (httpConfigId != null) {
            stmt.bindLong(10, httpConfigId);
        }
 
        Long entUserinfoId = entity.getEntUserinfoId();
        if (entUserinfoId != null) {
            stmt.bindLong(11, entUserinfoId);
        }
    }

    @Override
    public final void attachEntity(GDAccount entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which is null if the one-argument constructor was
        // used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so offset alone locates it even inside a
        // wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GDAccount readEntity(Cursor cursor, int offset) {
        // offset lets the same reader parse account columns that sit anywhere in a row;
        // loadCurrentDeep relies on the account columns starting at 0.
        GDAccount entity = new GDAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // bindDate
            cursor.getString(offset + 2), // operatorName
            cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // signature
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // relativePath
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // imapConfigId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // smtpConfigId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // httpConfigId
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // entUserinfoId
        );
 
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GDAccount entity, int offset) {
        // Refresh variant: overwrites every field of an existing instance instead of allocating a
        // new one.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBindDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setOperatorName(cursor.getString(offset + 2));
        entity.setEmail(cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSignature(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRelativePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImapConfigId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSmtpConfigId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setHttpConfigId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEntUserinfoId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(GDAccount entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's rowid is the _id value, so the returned row
        // id becomes the entity's key.
        entity.setPkey(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GDAccount entity) {
        // Null-safe, unlike hasKey below, which expects a non-null entity.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDAccount entity) {
        return entity.getPkey() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Column order is T (account), then T0 to T3. loadCurrentDeep depends on exactly this order to
     * compute offsets.
     */
    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getImapConfigDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getSmtpConfigDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getHttpConfigDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getGDEntExtraUserInfoDao().getAllColumns());
            builder.append(" FROM Account T");
            // LEFT JOINs keep accounts whose config id is null or points at no row, and those
            // joined columns come back as NULL.
            builder.append(" LEFT JOIN IMAP_CONFIG T0 ON T.\"IMAP_CONFIG_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN SMTP_CONFIG T1 ON T.\"SMTP_CONFIG_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN HTTP_CONFIG T2 ON T.\"HTTP_CONFIG_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN EntExtraUserInfo T3 ON T.\"ENT_USERINFO_ID\"=T3.\"_id\"");
            // The trailing space lets loadDeep and queryDeep append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public GDAccount loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the account from columns 0 to 10; lock tells greenDAO whether to lock the identity
        // scope for this single read.
        GDAccount entity = loadCurrent(cursor, 0, lock);
        // The account has 11 columns, so the IMAP config columns start at offset 11, and each
        // following block starts after the previous DAO's column count.
        int offset = getAllColumns().length;

        entity.setImapConfig(loadCurrentOther(daoSession.getImapConfigDao(), cursor, offset));
        offset += daoSession.getImapConfigDao().getAllColumns().length;

        entity.setSmtpConfig(loadCurrentOther(daoSession.getSmtpConfigDao(), cursor, offset));
        offset += daoSession.getSmtpConfigDao().getAllColumns().length;

        entity.setHttpConfig(loadCurrentOther(daoSession.getHttpConfigDao(), cursor, offset));
        offset += daoSession.getHttpConfigDao().getAllColumns().length;

        // The offset is not advanced after the last joined block because nothing is read after it.
        entity.setEntUserinfo(loadCurrentOther(daoSession.getGDEntExtraUserInfoDao(), cursor, offset));

        return entity;    
    }

    public GDAccount loadDeep(Long key) {
        // The key is bound as one string argument, so this only works with a single-column primary
        // key.
        assertSinglePk();
        if (key == null) {
            // A null key returns null without querying.
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality on T's primary key column with a ? placeholder, filled from
        // keyArray.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // Zero rows yields null; more than one row raises IllegalStateException with the row
            // count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks here because this is a single read; the list path locks once for the whole
            // batch instead.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new GDAccount objects. */
    public List<GDAccount> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and reserves identity-scope room before any rows are
        // read.
        int count = cursor.getCount();
        List<GDAccount> list = new ArrayList<GDAccount>(count);
        
        if (cursor.moveToFirst()) {
            // identityScope is null when greenDAO's identity scope is disabled. When present, it
            // stays locked across the whole loop and is released in finally even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the scope lock is already held for the batch.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Unlike loadAllDeepFromCursor, which leaves the cursor open for its caller, this closes it
     * after reading.
     */
    public List<GDAccount> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<GDAccount> queryDeep(String where, String... selectionArg) {
        // where is appended right after the SELECT's trailing space. It must carry its own keyword
        // and use the T alias for account columns, e.g. "WHERE T.\"EMAIL\"=?" with the email as
        // the argument.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
