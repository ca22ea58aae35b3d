// Stand-in for the Evvitra ad SDK, which no registry serves: its log, written to the Android log.
package cn.evvitra.ad.inland.base.util.log;

import android.util.Log;

public final class LogEvvitra {
    private LogEvvitra() {
    }

    public static void e(String message) {
        Log.e("Evvitra", String.valueOf(message));
    }
}
