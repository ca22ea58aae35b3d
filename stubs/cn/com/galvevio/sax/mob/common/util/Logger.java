// Stand-in for the Sax Mob splash ad SDK, which no registry serves: its log, to logcat.
package cn.com.galvevio.sax.mob.common.util;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("SaxMob", message);
    }
}
