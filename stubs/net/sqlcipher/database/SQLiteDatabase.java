package net.sqlcipher.database;

import android.database.Cursor;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for SQLCipher's SQLiteDatabase. SQLCipher's native library cannot load under
 * Robolectric, so this class hands the opening of the older store (sinamail.db, which the
 * migration to MailCore reads) to the framework's SQLite: the file is plain SQLite, the password is
 * taken and not used; the hook runs around the (absent) keying as SQLCipher runs it. getBytes turns
 * a passphrase into its UTF-8 bytes for DbKeyManager. Only the members the app calls.
 */
public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openDatabase(String path, String password,
            android.database.sqlite.SQLiteDatabase.CursorFactory factory, int flags, SQLiteDatabaseHook hook) {
        SQLiteDatabase db = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
        if (hook != null) {
            hook.preKey(db);
            hook.postKey(db);
        }
        return db;
    }

    public static byte[] getBytes(char[] data) {
        return data == null || data.length == 0 ? null : new String(data).getBytes(StandardCharsets.UTF_8);
    }

    public boolean isOpen() {
        return database.isOpen();
    }

    public void close() {
        database.close();
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public void rawExecSQL(String sql) {
        database.execSQL(sql);
    }
}
