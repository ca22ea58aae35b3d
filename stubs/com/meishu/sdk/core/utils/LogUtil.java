// Stand-in for the Meishu ad mediation SDK, which no registry serves: its log, to logcat.
package com.meishu.sdk.core.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
