// Stand-in for the Meishu ad mediation SDK, which no registry serves: what every custom network adapter shares: the
// loader that asked for the ad, the slot's info, and the load that hands the ids to loadCustomAd.
package com.meishu.sdk.platform.custom;

import android.content.Context;

import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.utils.AdErrorInfo;

public abstract class MsCustomAdapter<L> {
    protected final L adLoader;
    protected final Context context;
    private final SdkAdInfo sdkAdInfo;

    protected MsCustomAdapter(L adLoader, Context context, SdkAdInfo sdkAdInfo) {
        this.adLoader = adLoader;
        this.context = context;
        this.sdkAdInfo = sdkAdInfo;
    }

    public L getAdLoader() {
        return adLoader;
    }

    public Context getContext() {
        return context;
    }

    public SdkAdInfo getSdkAdInfo() {
        return sdkAdInfo;
    }

    public abstract void loadCustomAd(String appId, String placementId, String pid, String adm);

    public void loadAd() {
        loadCustomAd(sdkAdInfo.getAppId(), sdkAdInfo.getPlacementId(), sdkAdInfo.getPid(), sdkAdInfo.getAdm());
    }

    public void setEcpm(int ecpm) {
        sdkAdInfo.setEcpm(String.valueOf(ecpm));
    }

    public void onError(int code, String message) {
        deliverError(new AdErrorInfo(code, message));
    }

    public void onRenderFail(int code, String message) {
        deliverError(new AdErrorInfo(code, message));
    }

    protected abstract void deliverError(AdErrorInfo error);

    public void destroy() {
    }
}
