/*
 * Loads and reports a floating (suspend) ad for one platform position, following the same
 * listener-wrap, info-build and request pattern as the splash loader. requestAd defaults the ad to
 * an 80dp square unless positive sizes are supplied, adds the extra map and count, and loads
 * against the ad's activity. Failures always go straight to the base class, since this loader does
 * not track whether an ad was received.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.view.ViewGroup;

import com.pelravik.mediationsdk.ad.RFSuspendAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.bean.ADSuspendInfo;
import com.pelravik.mediationsdk.ad.adapter.listener.ADSuspendListener;
import com.pelravik.mediationsdk.ad.entity.AdSize;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.ADRFSuspendAdListener;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.util.RFAdUtil;
import com.pelravik.mediationsdk.util.RFDisplayUtil;

import java.util.Map;

public class ADSuspendLoader extends ADBaseLoader {
    @Override
    public final void createListener(AdListener adListener) {
        // A listener that is not an ADRFSuspendAdListener fails this cast with a
        // ClassCastException.
        this.adListener = new ADSuspendListener(getPosId(), getPosName(), (ADRFSuspendAdListener) adListener);
    }

    public void adapterShow(ViewGroup viewGroup) {}

    @Override
    public final void createInfo() {
        info = new ADSuspendInfo(adapterParams, this);
    }

    @Override
    public final void bindListener(AdListener adListener) {
        this.adListener = new ADSuspendListener(getPosId(), getPosName(), ((ADRFSuspendAdListener) adListener));
    }

    @Override
    public final void callFailed(int i, String s) {
        // Failures go to the base class unchanged, even after an ad has been received.
        super.callFailed(i, s);
    }

    @Override
    public final void bindListenerForLoad(AdListener adListener) {
        this.adListener = new ADSuspendListener(getPosId(), getPosName(), ((ADRFSuspendAdListener) adListener));
    }

    @Override
    public final void requestAd() {
        // When any precondition fails, the request is skipped without a failure callback.
        if (!RFAdUtil.isReleased(this.mADSSPAd) && adapterParams != null && adapterParams.getPlatform() != null && adapterParams.getPlatformPosId() != null && adListener != null) {
            ExtraParams extraParams = ((RFSuspendAd) this.mADSSPAd).getLocalExtraParams();
            // 80dp converted to pixels. Only a positive AdSize width or height replaces each
            // default.
            int expressWidth = RFDisplayUtil.dp2px(80);
            int expressHeight = RFDisplayUtil.dp2px(80);
            Map<String, Object> extraMap = null;
            if (extraParams != null) {
                AdSize adSize = extraParams.getAdSize();
                if (adSize != null) {
                    if (adSize.getWidth() > 0)
                        expressWidth = adSize.getWidth();
                    if (adSize.getHeight() > 0)
                        expressHeight = adSize.getHeight();
                }
                extraMap = extraParams.getExtraMap();
            }
            ADExtraData adExtraData = new ADExtraData();
            // Shake is never disabled for this ad type, whatever the extra params say.
            adExtraData.setAdShakeDisable(false);
            adExtraData.setAdWidth(expressWidth);
            adExtraData.setAdHeight(expressHeight);
            adExtraData.setAdType(adapterParams.getPlatformPosId().getAdType());
            adExtraData.setExtraMap(extraMap);
            adExtraData.setAdCount(adapterParams.getCount());
            // Loads against the activity rather than a context, with hyphens stripped from the
            // position id.
            adapterLoadAd(((RFSuspendAd) this.mADSSPAd).getActivity(), getPosId().replaceAll("-", ""), adExtraData);
        }
    }

    @Override
    public final void notifyReceive() {
        // The receive is dropped silently if info or listener is missing.
        if (info != null && adListener != null)
            ((ADSuspendListener) adListener).onAdReceive((ADSuspendInfo) info);
    }

    @Override
    public final void release() {
        adapterRelease();
        if (info != null)
            ((ADSuspendInfo) info).release();
        super.release();
    }
}
