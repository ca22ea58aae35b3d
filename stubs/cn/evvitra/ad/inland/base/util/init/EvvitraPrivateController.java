// Stand-in for the Evvitra ad SDK, which no registry serves: what the app lets the SDK read of the
// device. Unless the app says otherwise, it may read nothing.
package cn.evvitra.ad.inland.base.util.init;

import java.util.Collections;
import java.util.List;

public abstract class EvvitraPrivateController {
    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public boolean isCanUseGaid() {
        return false;
    }

    public String getOaid() {
        return null;
    }

    public boolean canUseStoragePermission() {
        return false;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getImei() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return false;
    }

    public boolean isCanUseLocation() {
        return false;
    }

    public EvvitraLocation getLocation() {
        return null;
    }

    public boolean isCanReadAppList() {
        return false;
    }

    public List<String> getInstalledPackages() {
        return Collections.emptyList();
    }

    public boolean isCanUseMacAddress() {
        return false;
    }

    public String getMac() {
        return null;
    }

    public boolean isCanUseImsi() {
        return false;
    }

    public boolean isCanUseNetworkState() {
        return false;
    }
}
