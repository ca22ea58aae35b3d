/*
 * Maps SmtpConfig objects to rows of the SMTP_CONFIG table. The static methods create and drop the
 * schema, bindValues writes an entity's six fields into parameters 1 to 6, and readEntity and
 * readKey read them back from cursor columns at a given offset. The column order in createTable,
 * the Property ordinals and the cursor offsets must stay in step. The layout matches IMAP_CONFIG
 * except that there is no OPERATOR_NAME column, so email sits at index 1 rather than 2.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sina.mail.model.dao.SmtpConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SMTP_CONFIG".
*/
public class SmtpConfigDao extends AbstractDao<SmtpConfig, Long> {

    public static final String TABLENAME = "SMTP_CONFIG";

    /**
     * Properties of entity SmtpConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's offset in readEntity; only Pkey is flagged as the key, and
         * it maps to _id.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property Email = new Property(1, String.class, "email", false, "EMAIL");
        public final static Property Host = new Property(2, String.class, "host", false, "HOST");
        public final static Property Port = new Property(3, int.class, "port", false, "PORT");
        public final static Property UseSSL = new Property(4, boolean.class, "useSSL", false, "USE_SSL");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
    }


    public SmtpConfigDao(DaoConfig config) {
        super(config);
    }
    
    public SmtpConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, which makes repeated creation
        // harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SMTP_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"EMAIL\" TEXT NOT NULL ," + // 1: email
                "\"HOST\" TEXT NOT NULL ," + // 2: host
                "\"PORT\" INTEGER NOT NULL ," + // 3: port
                "\"USE_SSL\" INTEGER NOT NULL ," + // 4: useSSL
                "\"PASSWORD\" TEXT NOT NULL );"); // 5: password
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMTP_CONFIG\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, SmtpConfig entity) {
        // clearBindings resets all six parameters to NULL, so when pkey is null it is skipped,
        // NULL goes into _id, and SQLite assigns a fresh id.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
        // Every other field is bound unconditionally because its column is NOT NULL.
        stmt.bindString(2, entity.getEmail());
        stmt.bindString(3, entity.getHost());
        stmt.bindLong(4, entity.getPort());
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(5, entity.getUseSSL() ? 1L: 0L);
        stmt.bindString(6, entity.getPassword());
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SmtpConfig entity) {
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SmtpConfig entity) {
        // Expects a non-null entity; a null pkey means no row id has been assigned to it.
        return entity.getPkey() != null;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, SmtpConfig entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter, for callers holding an
        // Android SQLiteStatement.
        stmt.clearBindings();
 
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
        stmt.bindString(2, entity.getEmail());
        stmt.bindString(3, entity.getHost());
        stmt.bindLong(4, entity.getPort());
        stmt.bindLong(5, entity.getUseSSL() ? 1L: 0L);
        stmt.bindString(6, entity.getPassword());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SmtpConfig readEntity(Cursor cursor, int offset) {
        // With offset 2, pkey comes from column 2 and password from column 7; only pkey is checked
        // for NULL, since the other columns are NOT NULL.
        SmtpConfig entity = new SmtpConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.getString(offset + 1), // email
            cursor.getString(offset + 2), // host
            cursor.getInt(offset + 3), // port
            cursor.getShort(offset + 4) != 0, // useSSL
            cursor.getString(offset + 5) // password
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SmtpConfig entity, int offset) {
        // Refreshes an existing instance in place from the same column positions as the
        // constructor path.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmail(cursor.getString(offset + 1));
        entity.setHost(cursor.getString(offset + 2));
        entity.setPort(cursor.getInt(offset + 3));
        entity.setUseSSL(cursor.getShort(offset + 4) != 0);
        entity.setPassword(cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SmtpConfig entity, long rowId) {
        // Copies the assigned row id into pkey and returns it as the key.
        entity.setPkey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
