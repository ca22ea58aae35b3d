// Stand-in for the Evvitra ad SDK, which no registry serves: what the app's privacy controller (given
// at the SDK's start) lets the SDK read; before the start, nothing.
package cn.evvitra.ad.inland.base.util.init;

import java.util.List;

import cn.evvitra.ad.inland.core.init.EvvitraSDk;

public final class EvvitraPrivateInfo {
    private EvvitraPrivateInfo() {
    }

    private static EvvitraPrivateController controller() {
        EvvitraSdkConfig config = EvvitraSDk.getConfig();
        EvvitraPrivateController controller = config == null ? null : config.getPrivateController();
        return controller != null ? controller : new EvvitraPrivateController() {
        };
    }

    public static boolean isCanReadAppList() {
        return controller().isCanReadAppList();
    }

    public static boolean isCanUseLocation() {
        return controller().isCanUseLocation();
    }

    public static double getLocationLat() {
        EvvitraLocation location = isCanUseLocation() ? controller().getLocation() : null;
        return location == null ? 0 : location.getLatitude();
    }

    public static double getLocationLon() {
        EvvitraLocation location = isCanUseLocation() ? controller().getLocation() : null;
        return location == null ? 0 : location.getLongitude();
    }

    public static boolean isCanUseMacAddress() {
        return controller().isCanUseMacAddress();
    }

    public static boolean isCanUsePhoneState() {
        return controller().isCanUsePhoneState();
    }

    public static boolean isCanUseNetworkState() {
        return controller().isCanUseNetworkState();
    }

    public static boolean canUseStoragePermission() {
        return controller().canUseStoragePermission();
    }

    public static List<String> getInstalledPackages() {
        return controller().getInstalledPackages();
    }

    public static String getImei() {
        return isCanUsePhoneState() ? controller().getImei() : null;
    }

    public static String getMacAddress() {
        return isCanUseMacAddress() ? controller().getMac() : null;
    }

    public static String getOaid() {
        return controller().getOaid();
    }
}
