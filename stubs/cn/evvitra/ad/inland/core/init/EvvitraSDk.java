// Stand-in for the Evvitra ad SDK, which no registry serves: its start, which keeps the settings it
// was given for the SDK's other pieces.
package cn.evvitra.ad.inland.core.init;

import android.app.Application;

import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;

public final class EvvitraSDk {
    private static volatile EvvitraSdkConfig config;

    private EvvitraSDk() {
    }

    public static void init(Application application, EvvitraSdkConfig sdkConfig) {
        config = sdkConfig;
    }

    public static EvvitraSdkConfig getConfig() {
        return config;
    }

    public static String getSdkVersionName() {
        return "stand-in";
    }
}
