/*
 * Maps ImapConfig objects to rows of the IMAP_CONFIG table. The static methods create and drop the
 * table, and the two bindValues overloads copy an entity into statement parameters 1 to 7. readKey
 * and both readEntity methods rebuild values from cursor columns starting at a given offset. The
 * column order in createTable, the Property ordinals and the cursor offsets all have to agree, so
 * a column change touches all of them. After an insert, updateKeyAfterInsert writes the new row id
 * back into the entity.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.mail.model.dao.ImapConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IMAP_CONFIG".
*/
public class ImapConfigDao extends AbstractDao<ImapConfig, Long> {

    public static final String TABLENAME = "IMAP_CONFIG";

    /**
     * Properties of entity ImapConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal the cursor offsets used in readEntity, so Password at 6 is read from
         * offset + 6; only Pkey is flagged as the key, and it maps to the _id column.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property OperatorName = new Property(1, String.class, "operatorName", false, "OPERATOR_NAME");
        public final static Property Email = new Property(2, String.class, "email", false, "EMAIL");
        public final static Property Host = new Property(3, String.class, "host", false, "HOST");
        public final static Property Port = new Property(4, int.class, "port", false, "PORT");
        public final static Property UseSSL = new Property(5, boolean.class, "useSSL", false, "USE_SSL");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
    }


    public ImapConfigDao(DaoConfig config) {
        super(config);
    }
    
    public ImapConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so creating a table that is
        // already present does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMAP_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"OPERATOR_NAME\" TEXT," + // 1: operatorName
                "\"EMAIL\" TEXT NOT NULL ," + // 2: email
                "\"HOST\" TEXT NOT NULL ," + // 3: host
                "\"PORT\" INTEGER NOT NULL ," + // 4: port
                "\"USE_SSL\" INTEGER NOT NULL ," + // 5: useSSL
                "\"PASSWORD\" TEXT NOT NULL );"); // 6: password
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAP_CONFIG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, ImapConfig entity) {
        // Clearing resets every parameter to NULL, so a null pkey or operatorName that is skipped
        // below is written as NULL, not as a value left over from an earlier entity.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        // A NULL key lets the INTEGER PRIMARY KEY AUTOINCREMENT column assign a new id on insert.
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
 
        String operatorName = entity.getOperatorName();
        if (operatorName != null) {
            stmt.bindString(2, operatorName);
        }
        stmt.bindString(3, entity.getEmail());
        stmt.bindString(4, entity.getHost());
        stmt.bindLong(5, entity.getPort());
        // true is stored as 1 and false as 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(6, entity.getUseSSL() ? 1L: 0L);
        stmt.bindString(7, entity.getPassword());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ImapConfig entity) {
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ImapConfig entity) {
        // Needs a non-null entity, unlike getKey; a null pkey means no row id has been assigned to
        // it.
        return entity.getPkey() != null;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, ImapConfig entity) {
        // Binds the same parameters in the same order as the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
 
        String operatorName = entity.getOperatorName();
        if (operatorName != null) {
            stmt.bindString(2, operatorName);
        }
        stmt.bindString(3, entity.getEmail());
        stmt.bindString(4, entity.getHost());
        stmt.bindLong(5, entity.getPort());
        stmt.bindLong(6, entity.getUseSSL() ? 1L: 0L);
        stmt.bindString(7, entity.getPassword());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ImapConfig readEntity(Cursor cursor, int offset) {
        // With offset 0, pkey comes from column 0 and password from column 6; isNull guards only
        // the two nullable columns, so a NULL _id becomes null rather than 0.
        ImapConfig entity = new ImapConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // operatorName
            cursor.getString(offset + 2), // email
            cursor.getString(offset + 3), // host
            cursor.getInt(offset + 4), // port
            cursor.getShort(offset + 5) != 0, // useSSL
            cursor.getString(offset + 6) // password
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImapConfig entity, int offset) {
        // Refreshes an existing instance in place from the same column positions as the
        // constructor path above.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperatorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmail(cursor.getString(offset + 2));
        entity.setHost(cursor.getString(offset + 3));
        entity.setPort(cursor.getInt(offset + 4));
        entity.setUseSSL(cursor.getShort(offset + 5) != 0);
        entity.setPassword(cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ImapConfig entity, long rowId) {
        // Stores the row id SQLite assigned, after which hasKey returns true for this entity.
        entity.setPkey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
