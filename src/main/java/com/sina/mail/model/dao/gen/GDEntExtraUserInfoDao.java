/*
 * Stores GDEntExtraUserInfo objects in the "EntExtraUserInfo" table through greenDAO's
 * AbstractDao. bindValues writes an entity's six fields into statement parameters 1 to 6, readKey
 * and readEntity read them back from cursor columns offset + 0 to offset + 5, and
 * updateKeyAfterInsert copies the row id SQLite assigns into pkey. Unlike the Contact and
 * Department DAOs, it keeps no session and has no relation queries, and it does not override
 * attachEntity.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.GDEntExtraUserInfo;

/**
 * DAO for table "EntExtraUserInfo", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class GDEntExtraUserInfoDao extends AbstractDao<GDEntExtraUserInfo, Long> {

    /**
     * createTable and dropTable write this name into their SQL themselves, so a rename has to
     * change them as well.
     */
    public static final String TABLENAME = "EntExtraUserInfo";

    /**
     * Properties of entity GDEntExtraUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n and statement parameter n + 1; for example,
         * Realname (3) is bound as parameter 4 and read at offset + 3.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property Domain = new Property(1, String.class, "domain", false, "DOMAIN");
        public final static Property EnterpriseId = new Property(2, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property Realname = new Property(3, String.class, "realname", false, "REALNAME");
        public final static Property Office = new Property(4, String.class, "office", false, "OFFICE");
        public final static Property ChatId = new Property(5, String.class, "chatId", false, "CHAT_ID");
    }

    public GDEntExtraUserInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the superclass; this DAO keeps no reference of its own.
     */
    public GDEntExtraUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS, which does nothing if
        // the table exists; no column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EntExtraUserInfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"DOMAIN\" TEXT ," + // 1: domain
                "\"ENTERPRISE_ID\" INTEGER ," + // 2: enterpriseId
                "\"REALNAME\" TEXT ," + // 3: realname
                "\"OFFICE\" TEXT ," + // 4: office
                "\"CHAT_ID\" TEXT);"); // 5: chatId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop does nothing when the table is missing; with false it fails
        // there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EntExtraUserInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDEntExtraUserInfo entity) {
        // Clears the previous entity's parameters, so a null field left unbound below is stored as
        // NULL rather than as an old value.
        stmt.clearBindings();
        Long pkey = entity.getPkey();
        if (pkey != null) {
            // With a null pkey the key parameter stays unbound and SQLite chooses the row id,
            // which updateKeyAfterInsert then copies back.
            stmt.bindLong(1, pkey);
        }
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(2, domain);
        }
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(3, enterpriseId);
        }
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(4, realname);
        }
        String office = entity.getOffice();
        if (office != null) {
            stmt.bindString(5, office);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(6, chatId);
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, GDEntExtraUserInfo entity) {
        // Wraps the raw SQLiteStatement so that both overloads share one binding path.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads pkey from the first of this table's columns at offset, which is nonzero when the
        // cursor row also holds other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDEntExtraUserInfo readEntity(Cursor cursor, int offset) {
        // All six columns are nullable and checked with isNull, so a SQL NULL becomes a null
        // field.
        GDEntExtraUserInfo entity = new GDEntExtraUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // domain
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // enterpriseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // realname
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // office
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // chatId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDEntExtraUserInfo entity, int offset) {
        // Refills an existing entity with the same mapping, which AbstractDao uses to refresh an
        // object in place.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDomain(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnterpriseId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRealname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOffice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChatId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(GDEntExtraUserInfo entity, long rowId) {
        // For example, an entity inserted with no pkey that is given row id 5 now has pkey 5, and
        // 5 is returned as its key.
        entity.setPkey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDEntExtraUserInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDEntExtraUserInfo entity) {
        // Expects a non-null entity; this is true only once pkey is set, either by the caller or
        // by an insert.
        return entity.getPkey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write into existing entity objects, as updateKeyAfterInsert and the
        // in-place readEntity do.
        return true;
    }

}
