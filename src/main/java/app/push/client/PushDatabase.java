/*
 * Keeps the push client's SQLite store: a pushdata table of received messages with the time each
 * was cached, and a sinapush_preference table of key/value settings seeded when the database is
 * created. One shared instance comes from getInstance, and each method reaches the database
 * through its DatabaseHelper. insertPushDataWithLimit chains insertPushData, countRows and a
 * delete to cap the message table, while hasPushData looks up a message id. The database methods
 * catch their own failures and fall back to a default result such as empty text, false, -1 or 0;
 * countRows catches only SQLException.
 */
package app.push.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import push.packet.PushMsgPacket;

public class PushDatabase {

    public DatabaseHelper helper;

    public static PushDatabase instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance; later calls return it
     * whatever context they pass.
     */
    public static synchronized PushDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PushDatabase(context);
        }
        return instance;
    }

    /**
     * 推送消息插入到数据库，并且清除表中超过一定数量的消息
     * 
     * @param msg 推送消息
     */
    public void insertPushDataWithLimit(PushMsgPacket msg) {
        Cursor cursor = null;
        try {
            insertPushData(msg);
            // Example: an insert that brings the table to 101 rows deletes the oldest one, leaving
            // 100. Only one row goes per call, and a -1 failure from countRows skips the trimming.
            if (countRows("pushdata") > 100) {
                // Null columns selects all columns in table order, so column 0 below is msgid;
                // ascending cachetime with limit "0,1" (offset 0, one row) gives the earliest
                // cached message.
                cursor = helper.getReadableDatabase().query(
                        "pushdata", 
                        null, 
                        null, 
                        null, 
                        null,
                        null, 
                        "cachetime asc", 
                        "0,1");
                String msgId = "";
                while (cursor.moveToFirst()) {
                    msgId = cursor.getString(0);
                    break;
                }
                // 删除最早缓存的一条推送数据
                Logger.debug("insertPushDataWithLimit");
                // An empty id skips the delete; the delete removes every row that shares this
                // msgid, not only the oldest.
                if (!TextUtils.isEmpty(msgId)) {
                    helper.getWritableDatabase().delete(
                            "pushdata",
                            "msgid=?", 
                            new String[] { 
                                msgId 
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
    }
    
    public PushDatabase(Context context) {
        helper = new DatabaseHelper(context);
    }
    
    public class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            // Raising the version from 3 makes the framework call onUpgrade on existing databases.
            super(context, "sinapush.db", null, 3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTablePushData = "create table if not exists "
                    + "pushdata" + " (msgid text,msgdata text,cachetime text)";
            String createTablePreferences = "create table if not exists "
                    + "sinapush_preference"
                    + "(key text,value text);";

            db.execSQL(createTablePushData);
            db.execSQL(createTablePreferences);

            // These rows must exist up front because updatePreference only changes rows that are
            // already there.
            insertPreference(PushDatabase.this, db, "key.aid", "");
            insertPreference(PushDatabase.this, db, "key.need.report.aid", "1");
            insertPreference(PushDatabase.this, db, "key.connection.type", String.valueOf(1));
            insertPreference(PushDatabase.this, db, "key.is.pushservice.enable", "");
            insertPreference(PushDatabase.this, db, "key.gsid", "");
            insertPreference(PushDatabase.this, db, "key.uid", "");
            insertPreference(PushDatabase.this, db, "key.gdid", "");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Both tables are dropped, so cached messages and saved preferences are lost and the
            // seeded defaults come back.
            if (newVersion > oldVersion) {
                db.execSQL("DROP TABLE IF EXISTS pushdata");
                db.execSQL("DROP TABLE IF EXISTS sinapush_preference");
                onCreate(db);
            }
        }

    }

    /**
     * Each call inserts a new row without checking for an existing key; errors are printed and
     * dropped.
     */
    public static void insertPreference(PushDatabase store, SQLiteDatabase db, String key, String value) {
        try {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            db.insert("sinapush_preference", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertPushData(PushMsgPacket msg) {
        try {
            ContentValues values = new ContentValues();
            values.put("msgid", msg.msgId);
            values.put("msgdata", msg.msgData);
            // The millisecond timestamp is what insertPushDataWithLimit orders by to find the
            // oldest message.
            values.put("cachetime", System.currentTimeMillis());
            helper.getWritableDatabase().insert("pushdata", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 指定的关闭游标
     * @param cursor
     */
    public final void closeCursor(Cursor cursor) {
        try {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A key with no row is matched by nothing, so nothing is stored; the "" + key turns a null key
     * into the text "null".
     */
    public void updatePreference(String key, String value) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("value", value);
            db.update("sinapush_preference", values, "key=?", new String[] { "" + key });
        } catch (Exception e) {
            e.printStackTrace();
        } 
    }

    public String getPreference(String key) {
        String result = "";
        Logger.debug("SinaPushDB -> getValueByKey" + key);
        Cursor cursor = null;
        try {

            SQLiteDatabase db = helper.getWritableDatabase();
            cursor = db.query(
                    "sinapush_preference",
                    null,
                    "key=?",
                    new String[] { "" + key }, null, null, null);
            // The early return still runs the finally block, so the cursor is closed.
            if (cursor.getCount() == 0) {
                return "";
            }

            if (cursor.moveToFirst()) {
                // If several rows share the key, the first one returned is used.
                result = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    public boolean hasPushData(String msgId) {
        // Stays -1 when the query fails, so a failure reports the message as absent.
        int number = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // select count(*) from pushdata where msgid = ?
            String query = "select count(*) from "
                    + "pushdata"
                    + "  where msgid = ?"; 
            cursor = db.rawQuery(query, new String[] { msgId });
            while (cursor.moveToFirst()) {
                number = cursor.getInt(0);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return number > 0;
    }

    /**
     * tableName goes into the SQL text as given, so it must name an existing table; returns -1 on
     * SQLException and 0 when no row comes back.
     */
    public int countRows(String tableName) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // select count(*) from pushdata
            String query = "select count(*) from " + tableName;
            cursor = db.rawQuery(query, null);
            while (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        } finally {
            closeCursor(cursor);
        }
        return 0;
    }
}
