/*
 * Fixes the database schema at version 11 for the sixteen mail model tables and ties table setup,
 * opening and session creation together. createAllTables and dropAllTables call each DAO's
 * createTable or dropTable in the same fixed order. OpenHelper builds the tables when Android
 * first creates the database file, and DevOpenHelper answers any version change by dropping and
 * rebuilding them. The constructor registers every DAO class, filling the inherited daoConfigMap,
 * which newSession then hands to a DaoSession together with the database; newDevSession chains
 * helper, writable database, master and session in one call.
 */
package com.sina.mail.model.dao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; when an existing database file records a lower version, the
     * helper calls onUpgrade, so a file at 10 is moved to 11.
     */
    public static final int SCHEMA_VERSION = 11;

    /**
     * Every DAO's createTable receives the same flag; onCreate passes false because the database
     * has no tables yet when it runs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GDAccountDao.createTable(db, ifNotExists);
        GDAddressDao.createTable(db, ifNotExists);
        GDBodyPartDao.createTable(db, ifNotExists);
        GDContactDao.createTable(db, ifNotExists);
        GDDepartmentDao.createTable(db, ifNotExists);
        GDEntExtraUserInfoDao.createTable(db, ifNotExists);
        GDFolderDao.createTable(db, ifNotExists);
        GDICalendarDao.createTable(db, ifNotExists);
        GDJMessageAddressDao.createTable(db, ifNotExists);
        GDJMessageReferenceAttDao.createTable(db, ifNotExists);
        GDJMessageTagDao.createTable(db, ifNotExists);
        GDMessageDao.createTable(db, ifNotExists);
        GDSignatureDao.createTable(db, ifNotExists);
        HttpConfigDao.createTable(db, ifNotExists);
        ImapConfigDao.createTable(db, ifNotExists);
        SmtpConfigDao.createTable(db, ifNotExists);
    }

    /**
     * DevOpenHelper passes true, so a table that the older schema never had is skipped rather than
     * stopping the remaining drops.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        GDAccountDao.dropTable(db, ifExists);
        GDAddressDao.dropTable(db, ifExists);
        GDBodyPartDao.dropTable(db, ifExists);
        GDContactDao.dropTable(db, ifExists);
        GDDepartmentDao.dropTable(db, ifExists);
        GDEntExtraUserInfoDao.dropTable(db, ifExists);
        GDFolderDao.dropTable(db, ifExists);
        GDICalendarDao.dropTable(db, ifExists);
        GDJMessageAddressDao.dropTable(db, ifExists);
        GDJMessageReferenceAttDao.dropTable(db, ifExists);
        GDJMessageTagDao.dropTable(db, ifExists);
        GDMessageDao.dropTable(db, ifExists);
        GDSignatureDao.dropTable(db, ifExists);
        HttpConfigDao.dropTable(db, ifExists);
        ImapConfigDao.dropTable(db, ifExists);
        SmtpConfigDao.dropTable(db, ifExists);
    }
    
    /**
     * Both constructors pin the helper's version to SCHEMA_VERSION, so opening the file triggers
     * the create or upgrade callbacks against that number.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop has to come first: onCreate creates without the if-not-exists flag, so
            // tables still present would make it fail. Afterwards all tables exist again at the
            // new schema, with no rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps a raw Android SQLiteDatabase in StandardDatabase so both constructors end in the same
     * Database-based setup.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Each registerDaoClass adds one entry to the inherited daoConfigMap; a DAO left out here
     * would have no config for DaoSession to look up.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(GDAccountDao.class);
        registerDaoClass(GDAddressDao.class);
        registerDaoClass(GDBodyPartDao.class);
        registerDaoClass(GDContactDao.class);
        registerDaoClass(GDDepartmentDao.class);
        registerDaoClass(GDEntExtraUserInfoDao.class);
        registerDaoClass(GDFolderDao.class);
        registerDaoClass(GDICalendarDao.class);
        registerDaoClass(GDJMessageAddressDao.class);
        registerDaoClass(GDJMessageReferenceAttDao.class);
        registerDaoClass(GDJMessageTagDao.class);
        registerDaoClass(GDMessageDao.class);
        registerDaoClass(GDSignatureDao.class);
        registerDaoClass(HttpConfigDao.class);
        registerDaoClass(ImapConfigDao.class);
        registerDaoClass(SmtpConfigDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key twice gives back the same cached
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Every call builds a new DevOpenHelper and DaoMaster; getWritableDb opens or creates the
     * named database, running onCreate or the drop-and-rebuild onUpgrade as the stored version
     * requires.
     */
    public static DaoSession newDevSession(Context context, String dbName) {
        DevOpenHelper helper = new DevOpenHelper(context, dbName);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        return daoMaster.newSession();
    }
}
