package oaid;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The OAID preferences. Without a context there are none: reads give "" and PrefsWriteTask logs
 * its write as failed.
 */
public final class PrefsStore {

    public static PrefsStore instance;

    public final SharedPreferences preferences;

    private PrefsStore(Context context) {
        preferences = context == null ? null : context.getSharedPreferences("oaid", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null || instance.preferences == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences == null ? "" : preferences.getString(key, "");
    }
}
