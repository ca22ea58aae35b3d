package cn.evvitra.ad.inland.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database ConfigDatabase keeps the SDK's server config in: one table, evvitra_config, of
 * encoded config texts by key.
 */
public final class ConfigSQLiteOpenHelper extends SQLiteOpenHelper {

    public ConfigSQLiteOpenHelper(Context context) {
        super(context, "evvitra_config.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS evvitra_config (KeyId TEXT PRIMARY KEY, EventString TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
