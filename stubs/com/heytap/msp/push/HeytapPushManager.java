// Stand-in for the OPPO (HeyTap) push SDK (not served). No OPPO push service runs here: register
// gives this install a registration id of its own (kept in the app's preferences) and reports it.
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    /** OPPO push is there on OPPO, realme and OnePlus devices once init has run. */
    public static boolean isSupportPush(Context context) {
        String brand = Build.BRAND.toLowerCase();
        return initialized && (brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus"));
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        SharedPreferences prefs = context.getSharedPreferences("heytap_push_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString(appKey, null);
        if (regId == null) {
            regId = "oppo-" + UUID.randomUUID();
            prefs.edit().putString(appKey, regId).apply();
        }
        if (callback != null) callback.onRegister(0, regId);
    }

    public static void requestNotificationPermission() {
    }
}
