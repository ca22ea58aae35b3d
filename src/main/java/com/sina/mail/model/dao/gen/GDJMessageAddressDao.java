/*
 * Stores rows of "JMessageAddress", each holding a message id plus four more nullable integer id
 * columns named for cc, bcc, reply-to and to. Binding writes each field at its ordinal plus one,
 * and reading takes each column at offset plus its ordinal. The Properties ordinals and the CREATE
 * TABLE column order must therefore stay aligned. It overrides no attach step, so the session
 * given to the second constructor goes only to the base class.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.GDJMessageAddress;

/**
 * DAO for table "JMessageAddress", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class GDJMessageAddressDao extends AbstractDao<GDJMessageAddress, Long> {

    /**
     * Must equal the name quoted in createTable and dropTable, which do not build their SQL from
     * this constant.
     */
    public static final String TABLENAME = "JMessageAddress";

    /**
     * Properties of entity GDJMessageAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key: it is read at offset + 0 and bound at index 1, and the other five
         * follow in the same order.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property MessageId = new Property(1, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property CcId = new Property(2, Long.class, "ccId", false, "CC_ID");
        public final static Property BccId = new Property(3, Long.class, "bccId", false, "BCC_ID");
        public final static Property ReplyToId = new Property(4, Long.class, "replyToId", false, "REPLY_TO_ID");
        public final static Property MailToId = new Property(5, Long.class, "mailToId", false, "MAIL_TO_ID");
    }

    public GDJMessageAddressDao(DaoConfig config) {
        super(config);
    }

    public GDJMessageAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All six columns are nullable INTEGERs with no foreign-key or uniqueness constraint, so
        // the same set of ids can be stored more than once. IF NOT EXISTS is added only when
        // ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"JMessageAddress\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"MESSAGE_ID\" INTEGER ," + // 1: messageId
                "\"CC_ID\" INTEGER ," + // 2: ccId
                "\"BCC_ID\" INTEGER ," + // 3: bccId
                "\"REPLY_TO_ID\" INTEGER ," + // 4: replyToId
                "\"MAIL_TO_ID\" INTEGER);"); // 5: mailToId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JMessageAddress\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDJMessageAddress entity) {
        // Clearing first resets every slot to NULL, so a field that is null in this entity does
        // not inherit the value bound for a previous one. A null pkey leaves _id NULL and SQLite
        // picks the next row id.
        stmt.clearBindings();
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(2, messageId);
        }
        Long ccId = entity.getCcId();
        if (ccId != null) {
            stmt.bindLong(3, ccId);
        }
        Long bccId = entity.getBccId();
        if (bccId != null) {
            stmt.bindLong(4, bccId);
        }
        Long replyToId = entity.getReplyToId();
        if (replyToId != null) {
            stmt.bindLong(5, replyToId);
        }
        Long mailToId = entity.getMailToId();
        if (mailToId != null) {
            stmt.bindLong(6, mailToId);
        }
    }

    /**
     * Delegates to the DatabaseStatement overload through a wrapper, so both paths share the same
     * binding routine.
     */
    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, GDJMessageAddress entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads six consecutive columns from offset; with offset 3, for example, the key comes from
     * column 3 and mailToId from column 8. Each NULL column stays null in the entity.
     */
    @Override
    public GDJMessageAddress readEntity(Cursor cursor, int offset) {
        GDJMessageAddress entity = new GDJMessageAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ccId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // bccId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // replyToId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // mailToId
        );
        return entity;
    }

    /**
     * Overwrites all six fields of the given entity from the same layout, key included.
     */
    @Override
    public void readEntity(Cursor cursor, GDJMessageAddress entity, int offset) {
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCcId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBccId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setReplyToId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMailToId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    /**
     * Copies the new row id into pkey, so an entity inserted with a null key receives, say, 42 and
     * is then found by later updates at row 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(GDJMessageAddress entity, long rowId) {
        entity.setPkey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDJMessageAddress entity) {
        // Returns null for a null entity as well as for one not yet inserted.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; true only once pkey holds a value.
     */
    @Override
    public boolean hasKey(GDJMessageAddress entity) {
        return entity.getPkey() != null;
    }

    /**
     * Declares the entity mutable, matching updateKeyAfterInsert setting its key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
