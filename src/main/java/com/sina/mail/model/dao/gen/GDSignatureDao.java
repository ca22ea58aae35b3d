/*
 * Stores signatures in the "Signature" table: a separate sid, a title and content as TEXT, and an
 * account id, all nullable, under an auto-assigned _id. Entities move to statements in bindValues
 * and back in the two readEntity methods, both keyed to the Properties ordinals and the CREATE
 * TABLE order. The key field uses the accessors getPKey and setPKey. No session is kept or
 * attached.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.GDSignature;

/**
 * DAO for table "Signature", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class GDSignatureDao extends AbstractDao<GDSignature, Long> {

    /**
     * Must match the name hardcoded in createTable and dropTable.
     */
    public static final String TABLENAME = "Signature";

    /**
     * Properties of entity GDSignature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is pKey, mapped to _id; sid is a separate ordinary column and is not
         * used as the key.
         */
        public final static Property PKey = new Property(0, Long.class, "pKey", true, "_id");
        public final static Property Sid = new Property(1, Long.class, "sid", false, "SID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property AccountId = new Property(4, Long.class, "accountId", false, "ACCOUNT_ID");
    }

    public GDSignatureDao(DaoConfig config) {
        super(config);
    }

    public GDSignatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; sid and ACCOUNT_ID accept NULL and repeated values. IF NOT
        // EXISTS appears only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"Signature\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pKey
                "\"SID\" INTEGER ," + // 1: sid
                "\"TITLE\" TEXT ," + // 2: title
                "\"CONTENT\" TEXT ," + // 3: content
                "\"ACCOUNT_ID\" INTEGER);"); // 4: accountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Signature\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDSignature entity) {
        // Clearing first makes every null field bind as NULL rather than keep an earlier entity's
        // value. A null pKey lets SQLite assign _id, while title and content are bound as text
        // only when non-null.
        stmt.clearBindings();
        Long pKey = entity.getPKey();
        if (pKey != null) {
            stmt.bindLong(1, pKey);
        }
        Long sid = entity.getSid();
        if (sid != null) {
            stmt.bindLong(2, sid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(5, accountId);
        }
    }

    /**
     * Wraps the Android statement so the shared overload does the binding.
     */
    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, GDSignature entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads five columns from offset in ordinal order; with offset 0, title is column 2 and
     * accountId column 4. The argument order must match the GDSignature constructor.
     */
    @Override
    public GDSignature readEntity(Cursor cursor, int offset) {
        GDSignature entity = new GDSignature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pKey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // sid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // accountId
        );
        return entity;
    }

    /**
     * Overwrites all five fields of the given entity, pKey included.
     */
    @Override
    public void readEntity(Cursor cursor, GDSignature entity, int offset) {
        entity.setPKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    /**
     * Writes the generated row id into pKey, so an entity inserted with a null key and given row
     * id 5 then has pKey 5, and later updates target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(GDSignature entity, long rowId) {
        entity.setPKey(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for one without a key.
     */
    @Override
    public Long getKey(GDSignature entity) {
        if(entity != null) {
            return entity.getPKey();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; true only after pKey has been set.
     */
    @Override
    public boolean hasKey(GDSignature entity) {
        return entity.getPKey() != null;
    }

    /**
     * Declares the entity mutable, matching updateKeyAfterInsert writing pKey.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
