// Stand-in for the Xiaomi push SDK (not served). No MIUI push service runs here: registering
// gives this install a registration id of its own (kept in the app's preferences) and delivers
// the register result to the app's PushMessageReceiver as the service would.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    static final String ACTION_RECEIVE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    /** Called only where the ROM reports a MIUI version, so the system push is used there. */
    public static boolean shouldUseMIUIPush(Context context) {
        return true;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mi_push_standin", Context.MODE_PRIVATE);
        String regId = prefs.getString(appId, null);
        if (regId == null) {
            regId = "mi-" + UUID.randomUUID();
            prefs.edit().putString(appId, regId).apply();
        }
        context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra("command", COMMAND_REGISTER).putExtra("commandArgument", regId));
    }
}
