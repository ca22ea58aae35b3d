// Stand-in for the Honor push SDK (not served): Honor push is there on Honor devices. No Honor
// push service runs here: init makes this install's token once (kept in the app's preferences)
// and, with auto-init, hands it to the app's HonorMessageService.
package com.hihonor.push.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return Build.BRAND.toLowerCase().contains("honor");
    }

    public void init(Context context, boolean autoInitToken) {
        SharedPreferences prefs = context.getSharedPreferences("honor_push_standin", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = "honor-" + UUID.randomUUID();
            prefs.edit().putString("token", token).apply();
        }
        if (autoInitToken) {
            context.startService(new Intent("com.hihonor.push.action.MESSAGING_EVENT")
                    .setPackage(context.getPackageName()).putExtra("token", token));
        }
    }
}
