// Stand-in for the AdView ad mediation SDK ("galribex"), which no registry serves: its log.
package com.galribex.util;

import android.util.Log;

public final class AdViewUtil {
    private AdViewUtil() {
    }

    public static void logInfo(String message) {
        Log.i("AdView", message);
    }
}
