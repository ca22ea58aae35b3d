// Stand-in for the Meishu ad mediation SDK, which no registry serves: the config the SDK was started
// with and the device's OAID as the SDK reads it. Nothing in the app starts this SDK, so there is no
// config, and this device has no OAID.
package com.meishu.sdk.core;

import android.location.Location;

import java.util.List;

public class AdSdk {
    public static boolean isTestMode;

    public static AdConfig adConfig() {
        return null;
    }

    public static String getLocalOaid() {
        return null;
    }

    public interface AdConfig {
        String appId();

        boolean enableDebug();

        CustomController customController();
    }

    /** What the app lets the ad networks read of the device. */
    public interface CustomController {
        boolean isCanUseAndroidId();

        String getAndroidId();

        boolean canUseStoragePermission();

        boolean isCanUsePermissionRecordAudio();

        boolean isCanUsePhoneState();

        String getDevImei();

        boolean isCanUseWifiState();

        boolean isCanUseLocation();

        Location getLocation();

        boolean canReadInstalledPackages();

        List<String> getInstalledPackages();

        boolean canUseMacAddress();

        String getMacAddress();

        boolean isCanUseImsi();

        boolean canUseNetworkState();
    }
}
