/*
 * Upgrades the greenDAO SQLite schema one version step at a time, running the step for each
 * version from oldVersion up to newVersion minus one. Some steps drop and recreate tables, losing
 * their rows. Others go through DaoMigrator, which copies the columns a table shares with its new
 * definition into a _TEMP table, drops and recreates the table, then copies the rows back. One
 * step moves a stored device id to another preference key instead of touching the database.
 */
package mail.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import account.task.SignOutInvalidDeviceCmd;
import app.mail.migration.Migration6To7;
import app.account.SettingsMenuBuilder;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.model.dao.gen.DaoMaster;
import com.sina.mail.model.dao.gen.GDBodyPartDao;
import com.sina.mail.model.dao.gen.GDContactDao;
import com.sina.mail.model.dao.gen.GDDepartmentDao;
import com.sina.mail.model.dao.gen.GDEntExtraUserInfoDao;
import com.sina.mail.model.dao.gen.GDICalendarDao;
import com.sina.mail.model.dao.gen.GDMessageDao;
import com.sina.mail.model.dao.gen.GDSignatureDao;
import com.umeng.umcrash.UMCrash;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MigrationOpenHelper extends DaoMaster.OpenHelper {

    public MigrationOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // Each i is the version being left, so upgrading from 3 to 6 runs the steps for 3, 4 and 5
        // in order; a version with no case falls to default and changes nothing.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                // Extra user info is migrated with its data kept, while department and contact
                // rows are dropped rather than migrated; the true flags make the drop and create
                // tolerate an existing or missing table.
                case 2:
                    DaoMigrator.getInstance().migrateTables(db,
                            GDEntExtraUserInfoDao.class);
                    //drop Department and Contact table
                    GDDepartmentDao.dropTable(db, true);
                    GDDepartmentDao.createTable(db, true);
                    GDContactDao.dropTable(db, true);
                    GDContactDao.createTable(db, true);
                    break;
                case 3:
                    // Adds the signature table, creating it only if it does not already exist.
                    GDSignatureDao.createTable(db, true);
                    break;
                case 4: {
                    SettingsMenuBuilder settingsMenuBuilder = SettingsMenuBuilder.getInstance();
                    // A non-empty stored device id is moved to INVALID_DEVICE_ID, the old key is
                    // cleared, and SignOutInvalidDeviceCmd.removeOneTime is called; a missing or
                    // empty id skips all three.
                    String deviceId = settingsMenuBuilder.getStringPref("commonCategory", "deviceIdKey");
                    if (!TextUtils.isEmpty(deviceId)) {
                        settingsMenuBuilder.putPref("commonCategory", "INVALID_DEVICE_ID", deviceId);
                        settingsMenuBuilder.putPref("commonCategory", "deviceIdKey", null);
                        new SignOutInvalidDeviceCmd().removeOneTime();
                    }
                    break;
                }
                case 7:
                    DaoMigrator.getInstance().migrateTables(db,
                            GDBodyPartDao.class);
                    break;
                case 8:
                    DaoMigrator.getInstance().migrateTables(db,
                            GDMessageDao.class);
                    break;
                case 9:
                    DaoMigrator.getInstance().migrateTables(db,
                            GDMessageDao.class);

                    // The calendar table is created fresh at this step, after the message table's
                    // migration.
                    GDICalendarDao.createTable(db, true);
                    break;

                case 10:
                    DaoMigrator.getInstance().migrateTables(db,
                            GDBodyPartDao.class);
                    break;
                case 6: {
                    Migration6To7 m = new Migration6To7();

                    Intrinsics.checkNotNullParameter(db, "db");

                    // The body-part table is rebuilt by hand inside one transaction instead of via
                    // migrateTables, which would also call createAllTables for every DAO.
                    db.beginTransaction();
                    try {
                        DaoMigrator.getInstance().backupTable(db, GDBodyPartDao.class);
                        GDBodyPartDao.dropTable(db, true);
                        GDBodyPartDao.createTable(db, true);

                        DaoMigrator.getInstance().restoreTable(db, GDBodyPartDao.class);

                        // Marked successful before m.migrate runs, so the rebuild is committed at
                        // endTransaction whether or not migrate then throws.
                        db.setTransactionSuccessful();
                        SMLogger.getInstance().logDebug("Migration6To7", "db update success");

                        m.migrate(db);
                    } catch (Exception e) {
                        // Failures are logged and reported through UMCrash but not rethrown, so
                        // the loop continues with later steps.
                        SMLogger.getInstance().logThrowable("Migration6To7", e);
                        try {
                            // The crash report call is wrapped so that any Throwable it raises
                            // can't escape the upgrade.
                            UMCrash.generateCustomLog(e, "");
                        } catch (Throwable ignore) {
                        }
                    } finally {
                        db.endTransaction();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


    /**
     * Migration utils - This is used to upgrade the database without losing the data
     */
    public static class DaoMigrator {

        /**
         * Upgrades the database, preserving your data!
         * <p/>
         * It stores all the content of the tables that you pass as daoClass.
         * <p/>
         * WARNING! It could fail if the data types are messed up for the same column name.
         *
         * @param db         a sqlite database
         * @param daoClasses all DaoClass of the tables you want to migrate their data
         */
        public void migrateTables(
                Database db,
                Class<? extends AbstractDao<?, ?>>... daoClasses) {

            // backup
            backupTable(db, daoClasses);

            // DROP old table
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                // A plain DROP TABLE without IF EXISTS, so each listed table must exist when
                // migrateTables is called.
                DaoConfig daoConfig = new DaoConfig(db, daoClass);
                String tableName = daoConfig.tablename;
                String sqlDropTable = "DROP TABLE " + tableName;
                db.execSQL(sqlDropTable);
            }

            // Creates every missing DAO table with the current schema, not only the ones just
            // dropped, before the rows are restored.
            DaoMaster.createAllTables(db, true);

            //  restore
            restoreTable(db, daoClasses);
        }

        /**
         * For each DAO, builds a <table>_TEMP table from only the columns found both in the
         * entity's current properties and in the old table, then copies every row across. For
         * example, old columns A and B with current properties A, B and C give a temp table of A
         * and B.
         */
        public void backupTable(
                Database db,
                Class<? extends AbstractDao<?, ?>>... daoClasses) {
            for (int index = 0; index < daoClasses.length; index++) {
                // skip stays false until the first column is written, so commas go only between
                // columns.
                boolean skip = false;

                DaoConfig daoConfig = new DaoConfig(db, daoClasses[index]);

                String tableName = daoConfig.tablename;
                String tempTableName = daoConfig.tablename.concat("_TEMP");
                ArrayList<String> aProperties = new ArrayList<>();

                StringBuilder createTableStringBuilder = new StringBuilder("CREATE TABLE ").append(tempTableName).append(" (");

                for (int j = 0; j < daoConfig.properties.length; j++) {
                    Property property = daoConfig.properties[j];
                    String columnName = property.columnName;

                    List<String> oldColumnNames = queryColumnNames(db, tableName);

                    if (oldColumnNames.contains(columnName)) {
                        aProperties.add(columnName);

                        if (skip) {
                            createTableStringBuilder.append(",");
                        }

                        String type = null;
                        try {
                            type = sqlTypeOf(daoConfig.properties[j].type);
                        } catch (Exception exception) {
                            // unsupported types leave the column type as null
                        }

                        createTableStringBuilder.append(columnName).append(" ").append(type);

                        // The primary-key flag comes from the current property, so a column is a
                        // primary key in the temp table only if it is one in the current entity.
                        if (daoConfig.properties[j].primaryKey) {
                            createTableStringBuilder.append(" PRIMARY KEY");
                        }

                        skip = true;
                    }
                }

                createTableStringBuilder.append(");");
                db.execSQL(createTableStringBuilder.toString());

                StringBuilder insertTableStringBuilder = new StringBuilder();

                insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
                // The same column list is used on both sides of the INSERT ... SELECT, so values
                // copy by column name and not by position in the old table.
                insertTableStringBuilder.append(TextUtils.join(",", aProperties));
                insertTableStringBuilder.append(") SELECT ");
                insertTableStringBuilder.append(TextUtils.join(",", aProperties));
                insertTableStringBuilder.append(" FROM ").append(tableName).append(";");

                db.execSQL(insertTableStringBuilder.toString());
            }
        }

        /**
         * Copies back only the columns present both in the recreated table's properties and in the
         * _TEMP table, so newly added columns take their defaults; then drops _TEMP. backupTable
         * must have run first for the same classes, or the temp table is missing.
         */
        public void restoreTable(
                Database db,
                Class<? extends AbstractDao<?, ?>>... daoClasses) {

            for (int index = 0; index < daoClasses.length; index++) {
                DaoConfig daoConfig = new DaoConfig(db, daoClasses[index]);
                String tableName = daoConfig.tablename;
                String tempTableName = daoConfig.tablename.concat("_TEMP");

                ArrayList<String> properties = new ArrayList<>();

                for (int j = 0; j < daoConfig.properties.length; j++) {
                    String columnName = daoConfig.properties[j].columnName;

                    List<String> columnsOfTempTable = queryColumnNames(db, tempTableName);

                    if (columnsOfTempTable.contains(columnName)) {
                        properties.add(columnName);
                    }
                }
                StringBuilder insertTableStringBuilder = new StringBuilder("INSERT INTO ").append(tableName).append(" (")
                        .append(TextUtils.join(",", properties))
                        .append(") SELECT ")
                        .append(TextUtils.join(",", properties))
                        .append(" FROM ")
                        .append(tempTableName)
                        .append(";");

                db.execSQL(insertTableStringBuilder.toString());



                StringBuilder dropTableStringBuilder = new StringBuilder();
                dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);
                db.execSQL(dropTableStringBuilder.toString());
            }
        }

        /**
         * Maps String to TEXT, Long, Integer and primitive long to INTEGER, and Boolean to
         * BOOLEAN; any other type, such as primitive int or boolean, throws.
         */
        public final String sqlTypeOf(Class<?> entityClass) throws Exception {
            String type;

            if (entityClass.equals(String.class)) {
                type = "TEXT";
            } else if (entityClass.equals(java.lang.Long.class) ||
                    entityClass.equals(java.lang.Integer.class) ||
                    entityClass.equals(long.class)) {
                type = "INTEGER";
            } else if (entityClass.equals(Boolean.class)) {
                type = "BOOLEAN";
            } else {
                throw new Exception("MIGRATION HELPER - CLASS DOESN'T MATCH WITH THE CURRENT PARAMETERS"
                        .concat(" - Class: ").concat(entityClass.toString()));
            }

            return type;
        }

        /**
         * Creates the instance on the first call and returns the same one on later calls.
         */
        public static DaoMigrator getInstance() {
            if (instance == null) {
                instance = new DaoMigrator();
            }
            return instance;
        }

        /**
         * Reads the column names from the cursor of a SELECT limited to one row. If the query
         * fails, for example because the table does not exist, an empty list is returned, so
         * callers treat every column as absent.
         */
        public static List<String> queryColumnNames(Database db, String tableName) {
            Cursor cursor = null;
            List<String> columnNames = new ArrayList<>();

            try {
                String query = "SELECT * FROM " + tableName + " limit 1";
                cursor = db.rawQuery(query, null);

                if (cursor != null) {
                    columnNames = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
                }
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return columnNames;
        }


        /**
         * Shared instance that getInstance fills on its first call.
         */
        public static DaoMigrator instance;
    }
}
