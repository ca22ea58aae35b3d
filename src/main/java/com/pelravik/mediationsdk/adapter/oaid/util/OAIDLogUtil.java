/*
 * Writes debug log lines only while OAIDManager's debug flag is on, using a fixed tag unless the
 * caller gives one.
 */
package com.pelravik.mediationsdk.adapter.oaid.util;

import android.util.Log;

import com.pelravik.mediationsdk.adapter.oaid.OAIDManager;

public class OAIDLogUtil {
    private static final String TAG = "ADJgLogOAID";


    public static boolean needShowLog() {
        return OAIDManager.getInstance().isDebug();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (needShowLog()) {
            Log.d(tag, msg);
        }
    }

}
