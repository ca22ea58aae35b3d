package cn.evvitra.ad.inland.kscontrol;

import android.content.Context;
import android.location.Location;

import cn.evvitra.ad.inland.base.util.device.EvvitraDeviceInfo;
import cn.evvitra.ad.inland.base.util.init.EvvitraPrivateInfo;

import com.kwad.sdk.api.KsCustomController;

import java.util.List;

/**
 * 快手自定义控制权限
 */
public final class EvvitraCustomController extends KsCustomController {

    /**
     * Answers the Kuaishou SDK's privacy queries, mostly by passing each flag and device value
     * through from EvvitraPrivateInfo. This context is kept only for the Android ID lookup.
     */
    public final Context appContext;

    public EvvitraCustomController(Context context) {
        this.appContext = context;
    }

    @Override
    public final boolean canReadInstalledPackages() {
        return EvvitraPrivateInfo.isCanReadAppList();
    }

    @Override
    public final boolean canReadLocation() {
        return EvvitraPrivateInfo.isCanUseLocation();
    }

    @Override
    public final Location getLocation() {
        // The provider name is empty and only latitude and longitude are set. The coordinates come
        // from EvvitraPrivateInfo even when canReadLocation returns false.
        Location location = new Location("");
        location.setLatitude(EvvitraPrivateInfo.getLocationLat());
        location.setLongitude(EvvitraPrivateInfo.getLocationLon());
        return location;
    }

    @Override
    public final boolean canUseMacAddress() {
        return EvvitraPrivateInfo.isCanUseMacAddress();
    }

    @Override
    public final boolean canUsePhoneState() {
        return EvvitraPrivateInfo.isCanUsePhoneState();
    }

    @Override
    public final boolean canUseNetworkState() {
        return EvvitraPrivateInfo.isCanUseNetworkState();
    }

    @Override
    public final boolean canUseStoragePermission() {
        return EvvitraPrivateInfo.canUseStoragePermission();
    }

    /**
     * Unlike the other flags, this one is fixed to true and never read from EvvitraPrivateInfo.
     */
    public final boolean canUseOaid() {
        return true;
    }

    @Override
    public final String getAndroidId() {
        return EvvitraDeviceInfo.getInstance().getAndroidId(appContext);
    }

    @Override
    public final List<String> getInstalledPackages() {
        return EvvitraPrivateInfo.getInstalledPackages();
    }

    public final String[] getImeis() {
        return null;
    }

    @Override
    public final String getImei() {
        return EvvitraPrivateInfo.getImei();
    }

    @Override
    public final String getMacAddress() {
        return EvvitraPrivateInfo.getMacAddress();
    }

    /**
     * 获取oaid
     *
     * @return 返回oaid
     */
    public final String getOaid() {
        return EvvitraPrivateInfo.getOaid();
    }
}
