package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

/**
 * Stand-in for SQLCipher's SupportFactory. SQLCipher's native library cannot load under
 * Robolectric, so this factory hands the opening of the Room databases (JMCoreDb, FMCoreDb,
 * SMCommonCoreDb) to the framework's SQLite: the files are plain SQLite, the passphrase is taken
 * and not used. The key itself is still made and kept by the app's own DbKeyManager. Only the
 * constructor the app calls.
 */
public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    private final FrameworkSQLiteOpenHelperFactory framework = new FrameworkSQLiteOpenHelperFactory();

    public SupportFactory(byte[] passphrase, SQLiteDatabaseHook hook, boolean clearPassphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return framework.create(configuration);
    }
}
