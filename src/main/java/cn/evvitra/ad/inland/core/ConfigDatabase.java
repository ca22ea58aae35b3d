/*
 * Keeps one service configuration in a local SQLite table under a single fixed key. Callers must
 * run initHelper first, because saveAdEvent returns without writing and queryConfig returns null
 * while no helper exists. saveAdEvent encodes the raw config text and inserts it in a transaction.
 * queryConfig reads that row back, decodes it and parses it with Gson into an
 * EvvitraServiceConfig. It also parses the config's data into a DataBean. All public methods are
 * synchronized on the one instance, and each operation opens and closes its own database handle.
 */
package cn.evvitra.ad.inland.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig;
import cn.evvitra.ad.inland.base.util.Base64Utils;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.google.gson.Gson;

/**
 * 说明：配置表
 */
public final class ConfigDatabase {
    /**
     * 数据库操作帮助类
     */
    public ConfigSQLiteOpenHelper helper;
    /**
     * 单例
     */
    public volatile static ConfigDatabase instance;

    /**
     * @return 获取单例
     */
    public static synchronized ConfigDatabase getInstance() {
        // Lazily creates the single instance on first call, so it is not created until something
        // asks for it.
        if (instance == null) {
            synchronized (ConfigDatabase.class) {
                if (instance == null) {
                    instance = new ConfigDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * 存配置信息
     *
     * @param eventString 数据
     */
    public final synchronized void saveAdEvent(String eventString) {
        // 为空时不存数据库
        if (TextUtils.isEmpty(eventString)) {
            // Null and empty strings are dropped, so an empty value never replaces the stored
            // config.
            return;
        }
        if (helper == null) {
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            LogEvvitra.e("EvvitraConfigSQLiteOpenHelper addAdEvent getDatabaseVersion=:" + db.getVersion());
            db.beginTransaction();
            // Every save uses this one key, which is also the key queryConfig looks up.
            String keyId = "evvitraConfigData";
            LogEvvitra.e("EvvitraConfigSQLiteOpenHelper addAdEvent KEY_ID=:" + keyId + " EVENT_STRING=" + eventString);
            ContentValues values = new ContentValues();
            values.put("KeyId", keyId);
            // The stored column holds the output of Base64Utils.encrypt, and queryConfig passes it
            // through Base64Utils.decrypt when reading.
            String encrypt = Base64Utils.encrypt(eventString);
            LogEvvitra.e("EvvitraConfigSQLiteOpenHelper 加密后 " + encrypt);
            values.put("EventString", encrypt);
            String tableName = "evvitra_config";
            // With CONFLICT_REPLACE, a row that breaks a uniqueness constraint replaces the
            // existing row instead of failing the insert.
            long i = db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);

            // The transaction is marked successful only after the insert. Any throw leaves it
            // unmarked, so endTransaction rolls it back and the error is reported.
            db.setTransactionSuccessful();
            LogEvvitra.e("EvvitraConfigSQLiteOpenHelper addAdEvent i=:" + i);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        } finally {
            if (db != null) {
                // endTransaction runs before close, and it commits only if
                // setTransactionSuccessful was reached.
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * 取出配置
     *
     * @return 解析后得配置信息
     */
    public final synchronized EvvitraServiceConfig queryConfig() {
        // Stays null unless every step below succeeds, so the caller receives either a fully
        // parsed config or null.
        EvvitraServiceConfig configData = null;
        if (helper == null) {
            return null;
        }
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            if (db == null) {
                return null;
            }
            // The limit of 1 means the cursor holds at most one matching row.
            String limit = "1";
            String keyId = "evvitraConfigData";
            LogEvvitra.e("EvvitraConfigSQLiteOpenHelper queryAdEvent limit=:" + limit + " KEY_ID = " + keyId);
            String tableName = "evvitra_config";
            cursor = db.query(tableName, null, "KeyId=?", new String[]{keyId}, null, null, null, limit);
            if (cursor == null) {
                LogEvvitra.e("EvvitraConfigSQLiteOpenHelper queryAdEvent null == cursor=:");
                return null;
            } else {
                String eventString;
                int i = 1;
                LogEvvitra.e("EvvitraConfigSQLiteOpenHelper queryAdEvent cursor.getCount()=:" + cursor.getCount());
                // With no matching row the loop is skipped, configData stays null and null is
                // returned.
                if (cursor.moveToFirst()) {
                    LogEvvitra.e("EvvitraConfigSQLiteOpenHelper i =:" + 0);
                    do {
                        LogEvvitra.e("EvvitraConfigSQLiteOpenHelper i =:" + i);
                        eventString = cursor.getString(cursor.getColumnIndexOrThrow("EventString"));
                        LogEvvitra.e("EvvitraConfigSQLiteOpenHelper eventString:");
                        // An empty or null column value is not decoded, and the empty check below
                        // then skips parsing it.
                        if (eventString != null && eventString.length() > 0) {
                            eventString = Base64Utils.decrypt(eventString);
                            LogEvvitra.e("EvvitraConfigSQLiteOpenHelper 需要解密:");
                        }
                        // Leaves the loop after the last row, so eventString holds the last row's
                        // decoded value.
                        if (!cursor.moveToNext()) {
                            break;
                        }
                        i++;
                    } while (true);
                    if (!TextUtils.isEmpty(eventString)) {
                        LogEvvitra.e("EvvitraConfigSQLiteOpenHelper EvvitraCoreNetWorkProxy 111=: ");
                        EvvitraServiceConfig parsed = new Gson().fromJson(eventString, EvvitraServiceConfig.class);
                        if (parsed != null) {
                            int code = parsed.getCode();
                            LogEvvitra.e("EvvitraConfigSQLiteOpenHelper EvvitraCoreNetWorkProxy code=: " + code);
                            // Only a code of 0 leads to parsing the data; any other code yields
                            // null.
                            if (code == 0) {
                                // getData is parsed again as its own JSON into a DataBean, which
                                // is attached to the outer object before that object is returned.
                                EvvitraServiceConfig.DataBean dataBean = new Gson().fromJson(parsed.getData(), EvvitraServiceConfig.DataBean.class);
                                LogEvvitra.e("EvvitraConfigSQLiteOpenHelper EvvitraCoreNetWorkProxy 2222=: ");
                                if (dataBean != null) {
                                    parsed.setDataBean(dataBean);
                                    configData = parsed;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Database, decoding and Gson errors are reported, and the method still returns
            // configData, which is null here.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        LogEvvitra.e("EvvitraConfigSQLiteOpenHelper queryAdEvent configData=:");
        return configData;
    }

    /**
     * 初始化帮助类
     *
     * @param context 环境
     */
    public final synchronized void initHelper(Context context) {
        // Only the first call creates the helper; later calls keep it and ignore their context.
        if (helper == null) {
            helper = new ConfigSQLiteOpenHelper(context);
        }
    }

}
