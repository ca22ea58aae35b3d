/*
 * Maps HttpConfig entities to rows of the SQLite table HTTP_CONFIG through greenDAO. createTable
 * lays out seven columns, and each is read back or written at the same position. The Properties
 * ordinal is the column's place in createTable, bindValues binds that column at ordinal + 1, and
 * readEntity reads it at offset + ordinal. The pkey is the row's "_id". It is null before the
 * first insert, and updateKeyAfterInsert copies SQLite's new row id into the entity.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.HttpConfig;

/**
 * DAO for table "HTTP_CONFIG", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class HttpConfigDao extends AbstractDao<HttpConfig, Long> {

    public static final String TABLENAME = "HTTP_CONFIG";

    /**
     * Properties of entity HttpConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property. Reordering any property means changing
         * createTable, both bindValues indices and every readEntity offset together.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        /**
         * A primitive int, so the column is NOT NULL and readEntity reads it with getInt without a
         * null check.
         */
        public final static Property CellPhoneNum = new Property(2, int.class, "cellPhoneNum", false, "CELL_PHONE_NUM");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property Host = new Property(4, String.class, "host", false, "HOST");
        public final static Property Port = new Property(5, int.class, "port", false, "PORT");
        /**
         * A boolean, stored as INTEGER 1 or 0 because SQLite has no boolean type.
         */
        public final static Property UseSSL = new Property(6, boolean.class, "useSSL", false, "USE_SSL");
    }

    public HttpConfigDao(DaoConfig config) {
        super(config);
    }

    public HttpConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the IF NOT EXISTS prefix lets createTable run on a database that
        // already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HTTP_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"EMAIL\" TEXT ," + // 1: email
                "\"CELL_PHONE_NUM\" INTEGER NOT NULL ," + // 2: cellPhoneNum
                "\"PASSWORD\" TEXT ," + // 3: password
                "\"HOST\" TEXT ," + // 4: host
                "\"PORT\" INTEGER NOT NULL ," + // 5: port
                "\"USE_SSL\" INTEGER NOT NULL);"); // 6: useSSL
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HTTP_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HttpConfig entity) {
        // Clearing first means a reused statement keeps no value from the previous entity, so
        // every null field skipped below binds as SQL NULL.
        stmt.clearBindings();
        Long pkey = entity.getPkey();
        // A null pkey leaves _id as NULL, and AUTOINCREMENT then assigns a new row id on insert.
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(2, email);
        }
        // Bind indices are 1-based, so the property with ordinal 2 binds at index 3.
        stmt.bindLong(3, entity.getCellPhoneNum());
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(5, host);
        }
        stmt.bindLong(6, entity.getPort());
        // true binds 1 and false binds 0. readEntity reads any nonzero value back as true.
        stmt.bindLong(7, entity.getUseSSL() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, HttpConfig entity) {
        // Wraps the platform statement so both overloads share the binding code above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. The key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HttpConfig readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, and NOT NULL columns are read directly. With
        // offset 3, email is read at 4 and useSSL at 9.
        HttpConfig entity = new HttpConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // email
            cursor.getInt(offset + 2), // cellPhoneNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // host
            cursor.getInt(offset + 5), // port
            cursor.getShort(offset + 6) != 0 // useSSL
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HttpConfig entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor above.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCellPhoneNum(cursor.getInt(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPort(cursor.getInt(offset + 5));
        entity.setUseSSL(cursor.getShort(offset + 6) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(HttpConfig entity, long rowId) {
        // After the insert, the entity carries SQLite's row id, so hasKey becomes true for it.
        entity.setPkey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HttpConfig entity) {
        // A null entity gives a null key instead of a call on null.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HttpConfig entity) {
        // True once a key is set, either by the caller or by updateKeyAfterInsert.
        return entity.getPkey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update rows of this table by their key.
        return true;
    }

}
