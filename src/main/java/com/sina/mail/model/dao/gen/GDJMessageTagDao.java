/*
 * Persists message-to-tag links in "JMessageTag", one nullable message id and one nullable tag id
 * per row, under an auto-assigned key. Binding uses indexes 1 to 3 and reading uses offset + 0 to
 * offset + 2, in the same order as the Properties ordinals and the CREATE TABLE columns. The DAO
 * keeps no session and sets none on entities.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.GDJMessageTag;

/**
 * DAO for table "JMessageTag", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class GDJMessageTagDao extends AbstractDao<GDJMessageTag, Long> {

    /**
     * The create and drop statements hardcode this same name, so renaming needs all three changed.
     */
    public static final String TABLENAME = "JMessageTag";

    /**
     * Properties of entity GDJMessageTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is one less than the field's bind index and equal to its position after the
         * read offset.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property MessageId = new Property(1, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property TagId = new Property(2, Long.class, "tagId", false, "TAG_ID");
    }

    public GDJMessageTagDao(DaoConfig config) {
        super(config);
    }

    public GDJMessageTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no unique constraint on the message and tag pair, so the same tag can be
        // linked to a message more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"JMessageTag\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"MESSAGE_ID\" INTEGER ," + // 1: messageId
                "\"TAG_ID\" INTEGER);"); // 2: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JMessageTag\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDJMessageTag entity) {
        // Clearing resets every slot to NULL so that skipped null fields really store NULL. With a
        // null pkey, _id is NULL and SQLite generates the id.
        stmt.clearBindings();
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(2, messageId);
        }
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(3, tagId);
        }
    }

    /**
     * Routes the raw Android statement through the shared binding method via a wrapper.
     */
    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, GDJMessageTag entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * With offset 4, the key comes from column 4, messageId from column 5 and tagId from column 6;
     * NULL columns give null fields.
     */
    @Override
    public GDJMessageTag readEntity(Cursor cursor, int offset) {
        GDJMessageTag entity = new GDJMessageTag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // tagId
        );
        return entity;
    }

    /**
     * Overwrites the key and both ids of the given entity from the cursor.
     */
    @Override
    public void readEntity(Cursor cursor, GDJMessageTag entity, int offset) {
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    /**
     * Stores the assigned row id in pkey and returns it; an entity inserted without a key leaves
     * this step carrying its new id.
     */
    @Override
    protected final Long updateKeyAfterInsert(GDJMessageTag entity, long rowId) {
        entity.setPkey(rowId);
        return rowId;
    }

    /**
     * Null entity or not-yet-inserted entity both give null.
     */
    @Override
    public Long getKey(GDJMessageTag entity) {
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity; true only when pkey is set.
     */
    @Override
    public boolean hasKey(GDJMessageTag entity) {
        return entity.getPkey() != null;
    }

    /**
     * Declares the entity mutable, which agrees with updateKeyAfterInsert setting its key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
