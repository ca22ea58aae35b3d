// Stand-in for the Evvitra ad SDK, which no registry serves: device ids, read only where the app's
// privacy controller allows it.
package cn.evvitra.ad.inland.base.util.device;

import android.content.Context;
import android.provider.Settings;

import cn.evvitra.ad.inland.base.util.init.EvvitraSdkConfig;
import cn.evvitra.ad.inland.core.init.EvvitraSDk;

public final class EvvitraDeviceInfo {
    private static final EvvitraDeviceInfo INSTANCE = new EvvitraDeviceInfo();

    private EvvitraDeviceInfo() {
    }

    public static EvvitraDeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getAndroidId(Context context) {
        EvvitraSdkConfig config = EvvitraSDk.getConfig();
        if (config == null || config.getPrivateController() == null || !config.getPrivateController().isCanUseAndroidId()) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
