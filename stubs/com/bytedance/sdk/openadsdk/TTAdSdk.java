// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: the SDK's entry.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    /** No shopping backup view without the SDK's mall. */
    public static View getEcMallBackUpView() {
        return null;
    }
}
