/*
 * Stores GDContact objects in the "Contact" table through greenDAO's AbstractDao, which calls the
 * overrides here. bindValues turns an entity into statement parameters for an insert or update,
 * readKey and the two readEntity methods turn a cursor row back into an entity, and
 * updateKeyAfterInsert writes the new row id into the entity. Each Properties ordinal n is cursor
 * column offset + n and statement parameter n + 1, so the column list in createTable, the binds
 * and the reads must keep one order. Two cached, per-thread queries list the contacts whose
 * ACCOUNT_ID or DEPARTMENT_ID equals a given id.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.GDContact;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "Contact", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class GDContactDao extends AbstractDao<GDContact, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out itself rather than using the
     * constant, so renaming the table means changing all three.
     */
    public static final String TABLENAME = "Contact";

    /**
     * Properties of entity GDContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, whether it is the primary key, and column
         * name; the ordinal is the column's position in the row, so Email (7) is read at offset +
         * 7 and bound as parameter 8. Only Pkey is the key, stored in "_id".
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property Uid = new Property(1, Long.class, "uid", false, "UID");
        public final static Property DisplayName = new Property(2, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Company = new Property(4, String.class, "company", false, "COMPANY");
        public final static Property Job = new Property(5, String.class, "job", false, "JOB");
        public final static Property DepartmentName = new Property(6, String.class, "departmentName", false, "DEPARTMENT_NAME");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property EmailBak = new Property(8, String.class, "emailBak", false, "EMAIL_BAK");
        public final static Property CellPhone = new Property(9, String.class, "cellPhone", false, "CELL_PHONE");
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property Thumbnail = new Property(11, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Address = new Property(12, String.class, "address", false, "ADDRESS");
        public final static Property EmpNo = new Property(13, String.class, "empNo", false, "EMP_NO");
        /**
         * Type is the only property declared as a primitive int with a NOT NULL column; every
         * other property is a nullable object type.
         */
        public final static Property Type = new Property(14, int.class, "type", false, "TYPE");
        public final static Property Sort = new Property(15, Long.class, "sort", false, "SORT");
        public final static Property ChatId = new Property(16, String.class, "chatId", false, "CHAT_ID");
        public final static Property ManagerId = new Property(17, Long.class, "managerId", false, "MANAGER_ID");
        public final static Property DepartmentId = new Property(18, Long.class, "departmentId", false, "DEPARTMENT_ID");
        public final static Property AccountId = new Property(19, Long.class, "accountId", false, "ACCOUNT_ID");
    }

    /**
     * Set only by the two-argument constructor; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    /**
     * Each query is built on first use by its _query method and then reused; the check and build
     * run under synchronized (this).
     */
    private Query<GDContact> gDAccount_ContactsQuery;
    private Query<GDContact> gDDepartment_EmployeesQuery;

    public GDContactDao(DaoConfig config) {
        super(config);
    }

    public GDContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "Contact" (...),
        // so running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it NULL gets a key
        // from SQLite; TYPE is the only NOT NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"Contact\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"UID\" INTEGER ," + // 1: uid
                "\"DISPLAY_NAME\" TEXT ," + // 2: displayName
                "\"DESCRIPTION\" TEXT ," + // 3: description
                "\"COMPANY\" TEXT ," + // 4: company
                "\"JOB\" TEXT ," + // 5: job
                "\"DEPARTMENT_NAME\" TEXT ," + // 6: departmentName
                "\"EMAIL\" TEXT ," + // 7: email
                "\"EMAIL_BAK\" TEXT ," + // 8: emailBak
                "\"CELL_PHONE\" TEXT ," + // 9: cellPhone
                "\"PHONE\" TEXT ," + // 10: phone
                "\"THUMBNAIL\" TEXT ," + // 11: thumbnail
                "\"ADDRESS\" TEXT ," + // 12: address
                "\"EMP_NO\" TEXT ," + // 13: empNo
                "\"TYPE\" INTEGER NOT NULL ," + // 14: type
                "\"SORT\" INTEGER ," + // 15: sort
                "\"CHAT_ID\" TEXT ," + // 16: chatId
                "\"MANAGER_ID\" INTEGER ," + // 17: managerId
                "\"DEPARTMENT_ID\" INTEGER ," + // 18: departmentId
                "\"ACCOUNT_ID\" INTEGER);"); // 19: accountId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails on a database without the table; with true it does
        // nothing there.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Contact\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GDContact entity) {
        // Clears parameters left by the previous entity on the statement. Any field that is null
        // below is then skipped, and its parameter stays unbound, which SQLite stores as NULL
        // rather than an old value.
        stmt.clearBindings();
        Long pkey = entity.getPkey();
        if (pkey != null) {
            // Parameter numbers are 1-based, one more than the Properties ordinal: pkey (ordinal
            // 0) is parameter 1 and accountId (19) is parameter 20. With a null pkey the "_id"
            // parameter stays unbound and SQLite picks the row id.
            stmt.bindLong(1, pkey);
        }
        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(2, uid);
        }
        String displayName = entity.getDisplayName();
        if (displayName != null) {
            stmt.bindString(3, displayName);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }
        String job = entity.getJob();
        if (job != null) {
            stmt.bindString(6, job);
        }
        String departmentName = entity.getDepartmentName();
        if (departmentName != null) {
            stmt.bindString(7, departmentName);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        String emailBak = entity.getEmailBak();
        if (emailBak != null) {
            stmt.bindString(9, emailBak);
        }
        String cellPhone = entity.getCellPhone();
        if (cellPhone != null) {
            stmt.bindString(10, cellPhone);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(12, thumbnail);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(13, address);
        }
        String empNo = entity.getEmpNo();
        if (empNo != null) {
            stmt.bindString(14, empNo);
        }
        // Type is declared int in Properties, so it is bound with no null check; this fills the
        // NOT NULL TYPE column on every write.
        stmt.bindLong(15, entity.getType());
        Long sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(16, sort);
        }
        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(17, chatId);
        }
        Long managerId = entity.getManagerId();
        if (managerId != null) {
            stmt.bindLong(18, managerId);
        }
        Long departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            stmt.bindLong(19, departmentId);
        }
        Long accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindLong(20, accountId);
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, GDContact entity) {
        // Wraps the raw SQLiteStatement as a greenDAO DatabaseStatement so that both overloads
        // share the binding code above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(GDContact entity) {
        // After the superclass step, hands the entity this DAO's session; the session is null if
        // this DAO came from the one-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the "_id" column. The offset is where this table's columns start in the
        // cursor: 0 for a plain query, and larger when the row also holds other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GDContact readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset + 0 to offset + 19 in Properties order; a SQL
        // NULL becomes a null field, except type, which is read with getInt directly.
        GDContact entity = new GDContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // displayName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // company
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // job
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // departmentName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // emailBak
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cellPhone
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // thumbnail
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // address
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // empNo
            cursor.getInt(offset + 14), // type
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // sort
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // chatId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // managerId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // departmentId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19) // accountId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GDContact entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor form
        // above, so AbstractDao can refresh an object it already holds.
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDisplayName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompany(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJob(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDepartmentName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmailBak(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCellPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThumbnail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEmpNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setType(cursor.getInt(offset + 14));
        entity.setSort(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setChatId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setManagerId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setDepartmentId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setAccountId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
     }

    @Override
    protected final Long updateKeyAfterInsert(GDContact entity, long rowId) {
        // Called after an insert with the row id SQLite assigned: a contact inserted with a null
        // pkey that receives row id 42 gets pkey 42, and 42 is returned as its key.
        entity.setPkey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GDContact entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GDContact entity) {
        // Unlike getKey, this expects a non-null entity; a contact not yet inserted and without a
        // pkey reports false.
        return entity.getPkey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao it may write into existing entity objects, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }

    /** Internal query to resolve the "Contacts" to-many relationship. */
    public List<GDContact> _queryGDAccount_Contacts(Long accountId) {
        // Locking on the DAO makes concurrent first calls build the query only once; eq(null) only
        // reserves parameter 0, which each call fills in below.
        synchronized (this) {
            if (gDAccount_ContactsQuery == null) {
                QueryBuilder<GDContact> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AccountId.eq(null));
                gDAccount_ContactsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter does not affect the same query running on other threads.
        Query<GDContact> query = gDAccount_ContactsQuery.forCurrentThread();
        // Replaces the placeholder, so the list holds the contacts whose ACCOUNT_ID equals
        // accountId; for example, accountId 3 returns every contact row with ACCOUNT_ID 3.
        query.setParameter(0, accountId);
        return query.list();
    }

    /** Internal query to resolve the "Employees" to-many relationship. */
    public List<GDContact> _queryGDDepartment_Employees(Long departmentId) {
        // Uses the same lazy build and per-thread copy as the account query, here matching
        // DEPARTMENT_ID against departmentId.
        synchronized (this) {
            if (gDDepartment_EmployeesQuery == null) {
                QueryBuilder<GDContact> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DepartmentId.eq(null));
                gDDepartment_EmployeesQuery = queryBuilder.build();
            }
        }
        Query<GDContact> query = gDDepartment_EmployeesQuery.forCurrentThread();
        query.setParameter(0, departmentId);
        return query.list();
    }

}
