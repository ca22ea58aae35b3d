// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: its entry point. Init
// checks the app id and answers the listener on the main thread; no ad network is contacted.
package com.pelravik.mediationsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelravik.mediationsdk.config.ErrorConfig;
import com.pelravik.mediationsdk.config.InitConfig;
import com.pelravik.mediationsdk.listener.RFInitListener;

public class ADRFMediationSDK {
    private static final ADRFMediationSDK INSTANCE = new ADRFMediationSDK();
    private static boolean personalizedAdEnabled = true;
    private InitConfig config;

    public static ADRFMediationSDK getInstance() {
        return INSTANCE;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
    }

    public static boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    public void init(Context context, InitConfig config, RFInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || config.getAppId() == null || config.getAppId().isEmpty()) {
                if (listener != null) listener.onFailed(ErrorConfig.MSG_APPID_EMPTY);
                return;
            }
            this.config = config;
            if (listener != null) listener.onSuccess();
        });
    }

    public InitConfig getConfig() {
        return config;
    }
}
