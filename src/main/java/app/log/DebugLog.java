package app.log;

import android.util.Log;

/** Debug-level log lines under the tag "DebugLog". */
public final class DebugLog {
    public static void log(String message) {
        Log.d("DebugLog", message);
    }
}
