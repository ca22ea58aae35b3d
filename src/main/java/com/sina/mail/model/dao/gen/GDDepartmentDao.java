/*
 * Stores GDDepartment objects in the "Department" table through greenDAO's AbstractDao, which
 * calls bindValues to write an entity into a statement and readKey or readEntity to read a cursor
 * row back. The key column "_id" holds departmentId, and updateKeyAfterInsert copies the row id
 * SQLite assigns into it. _queryGDDepartment_SubDepartment lists the departments whose NAV_IDS
 * equals a given value, using one query that is built lazily and copied per thread.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.GDDepartment;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "Department", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class GDDepartmentDao extends AbstractDao<GDDepartment, Long> {

    public static final String TABLENAME = "Department";

    /**
     * Properties of entity GDDepartment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Here the key property is departmentId itself, stored in "_id"; ordinals 0 to 4 give
         * cursor columns offset + 0 to offset + 4 and statement parameters 1 to 5.
         */
        public final static Property DepartmentId = new Property(0, Long.class, "departmentId", true, "_id");
        public final static Property DisplayName = new Property(1, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Introduction = new Property(2, String.class, "introduction", false, "INTRODUCTION");
        public final static Property EnterpriseId = new Property(3, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        /**
         * This is the column the SubDepartment query compares. It is a Long, so a department may
         * leave it NULL.
         */
        public final static Property NavIds = new Property(4, Long.class, "navIds", false, "NAV_IDS");
    }

    /**
     * Set only by the two-argument constructor and handed to each entity in attachEntity; it stays
     * null otherwise.
     */
    private DaoSession daoSession;

    /**
     * Cached SubDepartment query, built on first use under synchronized (this) and reused
     * afterwards.
     */
    private Query<GDDepartment> gDDepartment_SubDepartmentQuery;

    public GDDepartmentDao(DaoConfig config) {
        super(config);
    }

    public GDDepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS, which does nothing
        // when the table exists; no column is NOT NULL, so every field may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Department\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: departmentId
                "\"DISPLAY_NAME\" TEXT ," + // 1: displayName
                "\"INTRODUCTION\" TEXT ," + // 2: introduction
                "\"ENTERPRISE_ID\" INTEGER ," + // 3: enterpriseId
                "\"NAV_IDS\" INTEGER);"); // 4: navIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Department\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDDepartment entity) {
        // Clears the previous entity's parameters; a null field below is skipped and stays
        // unbound, so it is stored as NULL. With a null departmentId, SQLite assigns the key.
        stmt.clearBindings();
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(1, departmentId);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(2, displayName);
        }
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(3, introduction);
        }
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(4, enterpriseId);
        }
        Long navIds = entity.getNavIds();
        if (navIds != null) {
            stmt.bindLong(5, navIds);
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, GDDepartment entity) {
        // Wraps the raw SQLiteStatement so that both overloads share the binding code above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(GDDepartment entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, which is null when the DAO was built with the
        // one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads departmentId from the first of this table's columns at offset, which is nonzero
        // when the cursor row also carries other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDDepartment readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each one is checked with isNull before it is read.
        GDDepartment entity = new GDDepartment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // departmentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // displayName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // introduction
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // enterpriseId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // navIds
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDDepartment entity, int offset) {
        // Refills an existing entity with the same mapping, which AbstractDao uses to refresh an
        // object it already holds.
        entity.setDepartmentId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDisplayName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIntroduction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEnterpriseId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNavIds(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(GDDepartment entity, long rowId) {
        // Example: a department inserted with a null departmentId that gets row id 7 now has
        // departmentId 7, and 7 is returned as its key.
        entity.setDepartmentId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDDepartment entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getDepartmentId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDDepartment entity) {
        // Expects a non-null entity, unlike getKey; this is true only once departmentId is set.
        return entity.getDepartmentId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao write into existing entity objects, such as setting the key after an
        // insert.
        return true;
    }

    /** Internal query to resolve the "SubDepartment" to-many relationship. */
    public List<GDDepartment> _queryGDDepartment_SubDepartment(Long navIds) {
        // The lock makes concurrent first calls build the query only once; eq(null) reserves
        // parameter 0 for the value set below.
        synchronized (this) {
            if (gDDepartment_SubDepartmentQuery == null) {
                QueryBuilder<GDDepartment> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NavIds.eq(null));
                gDDepartment_SubDepartmentQuery = queryBuilder.build();
            }
        }
        // Each thread works on its own copy, so setting navIds does not disturb another thread;
        // the list holds the departments whose NAV_IDS equals navIds.
        Query<GDDepartment> query = gDDepartment_SubDepartmentQuery.forCurrentThread();
        query.setParameter(0, navIds);
        return query.list();
    }

}
