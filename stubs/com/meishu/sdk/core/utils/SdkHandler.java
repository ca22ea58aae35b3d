// Stand-in for the Meishu ad mediation SDK, which no registry serves: the SDK's main-thread handler.
package com.meishu.sdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public final class SdkHandler {
    private static final SdkHandler INSTANCE = new SdkHandler();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SdkHandler getInstance() {
        return INSTANCE;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
