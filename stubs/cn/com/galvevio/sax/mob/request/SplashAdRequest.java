// Stand-in for the Sax Mob splash ad SDK, which no registry serves: the splash request. load answers
// on the main thread that material exists, or that it is missing when no ad unit id is set.
package cn.com.galvevio.sax.mob.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.galvevio.sax.mob.SaxMobSplashAd;

import java.util.Map;

public class SplashAdRequest {
    private final SaxMobSplashAd.ICheckIsMaterialExistListener listener;
    private String adUnitId;

    private SplashAdRequest(SaxMobSplashAd.ICheckIsMaterialExistListener listener) {
        this.listener = listener;
    }

    public static SplashAdRequest create(Context context, String type, SaxMobSplashAd.ICheckIsMaterialExistListener listener,
                                         SaxMobSplashAd.OnStopTimerListenter onStopTimerListenter) {
        return new SplashAdRequest(listener);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setDeviceId(String deviceId) {
    }

    public void setDid(String did) {
    }

    public void setAppVersion(String appVersion) {
    }

    public void setExt(Map<String, String> ext) {
    }

    public void setImei(String imei) {
    }

    public void setLDid(String lDid) {
    }

    public void setRequestTime(long requestTime) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onMaterialMissing();
            } else {
                listener.onMaterialExist();
            }
        });
    }
}
