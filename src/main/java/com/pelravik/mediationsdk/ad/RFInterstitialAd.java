/*
 * Defines an ad on MediationBaseAd with RFInterstitialAdListener callbacks that reports the type
 * "interstitial" and sets a timeout of 10000 from either constructor. It requests one ad whatever
 * count is passed. It also keeps a scene id for SceneAd and optional ExtraParams, which decide
 * whether playback is muted.
 */
package com.pelravik.mediationsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelravik.mediationsdk.core.base.MediationBaseAd;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.RFInterstitialAdListener;
import com.pelravik.mediationsdk.ad.scene.SceneAd;

public final class RFInterstitialAd extends MediationBaseAd<RFInterstitialAdListener> implements SceneAd {

    public RFInterstitialAd(@NonNull Fragment context) {
        super(context);
        setTimeout(10000L);
    }

    public String sceneId;
    public ExtraParams extraParams;

    /**
     * Writes the lifecycleEnable field inherited from MediationBaseAd; its effect is defined
     * there.
     */
    public void setLifecycleEnable(boolean b) {
        this.lifecycleEnable = b;
    }

    @Override
    public String getAdType() {
        return "interstitial";
    }

    public RFInterstitialAd(@NonNull Activity context) {
        super(context);
        setTimeout(10000L);
    }

    // Interstitial ads always load a single ad
    @Override
    public void loadAd(String slotId, int adCount) {
        // The adCount argument is discarded, so loadAd("slot", 3) still passes 1 to the base
        // class.
        super.loadAd(slotId, 1);
    }

    public ExtraParams getLocalExtraParams() {
        //开发者主动获取
        return this.extraParams;
    }

    public boolean isMute() {
        // With no ExtraParams set, the ad defaults to muted; otherwise the isAdPlayWithMute flag
        // decides.
        if (extraParams == null) {
            return true;
        }
        return extraParams.isAdPlayWithMute();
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
