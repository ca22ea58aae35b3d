/*
 * Answers EvvitraSDK's privacy and device-data queries from the host AdSdk configuration. Most
 * methods delegate to the host customController when both the config and the controller are
 * non-null, and otherwise use the EvvitraPrivateController default. Several of them map to host
 * methods with different names. getOaid always reads AdSdk.getLocalOaid, isCanUseGaid is fixed to
 * false, and getLocation never uses the default. Every value is read from AdSdk at call time
 * rather than stored, so host changes made after init take effect.
 */
package cn.alrarix.ad.ms.adapter;

import android.location.Location;

import cn.evvitra.ad.inland.base.util.init.EvvitraLocation;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateController;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.meishu.sdk.core.AdSdk;

import java.util.List;

/**
 * 控制器
 */
final class PrivateControllerImpl extends EvvitraPrivateController {

    /**
     * Each query defers to the host AdSdk custom controller when both the config and the
     * controller are non-null. Otherwise it falls back to the EvvitraPrivateController default. The
     * host value is fetched twice, once for the log and once to return, so the two can differ if
     * the host changes it in between.
     */
    @Override
    public boolean isCanUseAndroidId() {
        // adConfig() is called for every check and every use instead of being cached, so the four
        // calls here could each see a different config.
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller isCanUseAndroidId=" + AdSdk.adConfig().customController().isCanUseAndroidId());
            return AdSdk.adConfig().customController().isCanUseAndroidId();
        } else {
            return super.isCanUseAndroidId();
        }
    }

    /**
     * Same delegation as isCanUseAndroidId. The host's ID is written to the log in full before it
     * is returned.
     */
    @Override
    public String getAndroidId() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller getAndroidId=" + AdSdk.adConfig().customController().getAndroidId());
            return AdSdk.adConfig().customController().getAndroidId();
        } else {
            return super.getAndroidId();
        }
    }

    /**
     * Fixed to false without any host lookup, unlike the other permission queries.
     */
    @Override
    public boolean isCanUseGaid() {
        return false;
    }

    /**
     * Reads the host's locally stored OAID on every call, with no customController check and no
     * fallback to the default.
     */
    @Override
    public String getOaid() {
        LogEvvitra.e("MenMsInitManager Controller getLocalOaid=" + AdSdk.getLocalOaid());
        return AdSdk.getLocalOaid();
    }

    /**
     * Delegates to the host method of the same name, or to the default when the config or
     * controller is null.
     */
    @Override
    public boolean canUseStoragePermission() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller canUseStoragePermission=" + AdSdk.adConfig().customController().canUseStoragePermission());
            return AdSdk.adConfig().customController().canUseStoragePermission();
        } else {
            return super.canUseStoragePermission();
        }
    }

    /**
     * Same pattern: host answer when available, default otherwise.
     */
    @Override
    public boolean isCanUsePermissionRecordAudio() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller isCanUsePermissionRecordAudio=" + AdSdk.adConfig().customController().isCanUsePermissionRecordAudio());
            return AdSdk.adConfig().customController().isCanUsePermissionRecordAudio();
        } else {
            return super.isCanUsePermissionRecordAudio();
        }
    }

    /**
     * Same pattern: host answer when available, default otherwise.
     */
    @Override
    public boolean isCanUsePhoneState() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller isCanUsePhoneState=" + AdSdk.adConfig().customController().isCanUsePhoneState());
            return AdSdk.adConfig().customController().isCanUsePhoneState();
        } else {
            return super.isCanUsePhoneState();
        }
    }

    /**
     * Maps to the host's getDevImei, whose name differs from this override's name.
     */
    @Override
    public String getImei() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller getDevImei=" + AdSdk.adConfig().customController().getDevImei());
            return AdSdk.adConfig().customController().getDevImei();
        } else {
            return super.getImei();
        }
    }

    /**
     * Host method of the same name, or the default.
     */
    @Override
    public boolean isCanUseWifiState() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller isCanUseWifiState=" + AdSdk.adConfig().customController().isCanUseWifiState());
            return AdSdk.adConfig().customController().isCanUseWifiState();
        } else {
            return super.isCanUseWifiState();
        }
    }

    /**
     * Only says whether location may be used. The coordinates themselves come from getLocation
     * below.
     */
    @Override
    public boolean isCanUseLocation() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller isCanUseLocation=" + AdSdk.adConfig().customController().isCanUseLocation());
            return AdSdk.adConfig().customController().isCanUseLocation();
        } else {
            return super.isCanUseLocation();
        }
    }

    /**
     * Builds an EvvitraLocation from the host Location's latitude and longitude, with 0 as the
     * third argument. E.g. 31.2, 121.5 becomes (31.2, 121.5, 0). A null Location, config or
     * controller gives (0, 0, 0) instead of the default.
     */
    @Override
    public EvvitraLocation getLocation() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            Location location = AdSdk.adConfig().customController().getLocation();
            if (location != null) {
                LogEvvitra.e("MenMsInitManager Controller getLatitude=" + location.getLatitude() + " getLongitude=" + location.getLongitude());
                return new EvvitraLocation(location.getLatitude(), location.getLongitude(), 0);
            } else {
                return new EvvitraLocation(0, 0, 0);
            }
        } else {
            return new EvvitraLocation(0, 0, 0);
        }
    }

    /**
     * Maps to the host's canReadInstalledPackages.
     */
    @Override
    public boolean isCanReadAppList() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller canReadInstalledPackages=" + AdSdk.adConfig().customController().canReadInstalledPackages());
            return AdSdk.adConfig().customController().canReadInstalledPackages();
        } else {
            return super.isCanReadAppList();
        }
    }

    /**
     * Returns the host list unchanged. The log prints the whole list, or "null" if the host
     * returns null.
     */
    @Override
    public List<String> getInstalledPackages() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller getInstalledPackages=" + AdSdk.adConfig().customController().getInstalledPackages());
            return AdSdk.adConfig().customController().getInstalledPackages();
        } else {
            return super.getInstalledPackages();
        }
    }

    /**
     * Maps to the host's canUseMacAddress.
     */
    @Override
    public boolean isCanUseMacAddress() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller canUseMacAddress=" + AdSdk.adConfig().customController().canUseMacAddress());
            return AdSdk.adConfig().customController().canUseMacAddress();
        } else {
            return super.isCanUseMacAddress();
        }
    }

    /**
     * Maps to the host's getMacAddress, and logs the returned address in full.
     */
    @Override
    public String getMac() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller getMacAddress=" + AdSdk.adConfig().customController().getMacAddress());
            return AdSdk.adConfig().customController().getMacAddress();
        } else {
            return super.getMac();
        }
    }

    /**
     * Host method of the same name, or the default.
     */
    @Override
    public boolean isCanUseImsi() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller isCanUseImsi=" + AdSdk.adConfig().customController().isCanUseImsi());
            return AdSdk.adConfig().customController().isCanUseImsi();
        } else {
            return super.isCanUseImsi();
        }
    }

    /**
     * Maps to the host's canUseNetworkState.
     */
    @Override
    public boolean isCanUseNetworkState() {
        if (AdSdk.adConfig() != null && AdSdk.adConfig().customController() != null) {
            LogEvvitra.e("MenMsInitManager Controller canUseNetworkState=" + AdSdk.adConfig().customController().canUseNetworkState());
            return AdSdk.adConfig().customController().canUseNetworkState();
        } else {
            return super.isCanUseNetworkState();
        }
    }
}
