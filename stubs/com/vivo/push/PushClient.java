// Stand-in for the vivo push SDK (not served). No vivo push service runs here: turning push on
// registers this install and hands it a registration id of its own, kept in the app's preferences.
package com.vivo.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final SharedPreferences prefs;
    private boolean initialized;

    private PushClient(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_push_standin", Context.MODE_PRIVATE);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    /** Push is there once the client has been initialized. */
    public boolean isSupport() {
        return initialized;
    }

    /** Registers (once) and reports state 0, as the service does on success. */
    public void turnOnPush(IPushActionListener listener) {
        if (prefs.getString("regId", null) == null) {
            prefs.edit().putString("regId", "vivo-" + UUID.randomUUID()).apply();
        }
        if (listener != null) listener.onStateChanged(0);
    }

    public String getRegId() {
        return prefs.getString("regId", null);
    }
}
