/*
 * Defines an ad on MediationBaseAd with RFNativeAdListener callbacks that reports the type "flow"
 * and sets a timeout of 10000 from both constructors. It does not override loadAd, so
 * MediationBaseAd handles the requested ad count as passed. Its mute state reads the
 * native-specific flag of ExtraParams, and it keeps a scene id for SceneAd.
 */
package com.pelravik.mediationsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelravik.mediationsdk.core.base.MediationBaseAd;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.RFNativeAdListener;
import com.pelravik.mediationsdk.ad.scene.SceneAd;

public final class RFNativeAd extends MediationBaseAd<RFNativeAdListener> implements SceneAd {

    public ExtraParams extraParams;
    public String sceneId;

    public RFNativeAd(@NonNull Activity context) {
        super(context);
        setTimeout(10000L);
    }

    public RFNativeAd(@NonNull Fragment context) {
        super(context);
        setTimeout(10000L);
    }


    @Override
    public String getAdType() {
        return "flow";
    }

    public ExtraParams getLocalExtraParams() {
        //开发者主动获取
        return this.extraParams;
    }

    public boolean isMute() {
        // A null ExtraParams means muted; otherwise isNativeAdPlayWithMute decides, not the
        // isAdPlayWithMute flag that the interstitial ad reads.
        if (extraParams == null) {
            return true;
        }
        return extraParams.isNativeAdPlayWithMute();
    }

    @Override
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public String getSceneId() {
        return sceneId;
    }

    public void setLocalExtraParams(ExtraParams extraParams) {
        this.extraParams = extraParams;
    }

}
