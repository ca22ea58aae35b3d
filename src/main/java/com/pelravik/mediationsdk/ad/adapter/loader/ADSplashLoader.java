/*
 * Loads and reports a splash ad for one platform position. The caller's RFSplashAdListener is
 * wrapped in an ADSplashListener, and an ADSplashInfo is built around the adapter params and this
 * loader. requestAd gathers size, immersive, shake, reward and extra-map settings into an
 * ADExtraData and passes it to adapterLoadAd. notifyReceive sets adReceived, which changes how
 * callFailed behaves from then on. The reward, skip and tick helpers forward events to the
 * listener and do nothing when no listener is bound.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.view.ViewGroup;

import com.pelravik.mediationsdk.internal.util.ScreenUtil;
import com.pelravik.mediationsdk.ad.RFSplashAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.bean.ADSplashInfo;
import com.pelravik.mediationsdk.ad.adapter.listener.ADSplashListener;
import com.pelravik.mediationsdk.ad.entity.AdSize;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.entity.RewardExtra;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.ad.listener.RFSplashAdListener;
import com.pelravik.mediationsdk.util.RFAdUtil;

import java.util.Map;

public class ADSplashLoader extends ADBaseLoader {
    /**
     * Set only by notifyReceive and never cleared in this class.
     */
    public boolean adReceived;

    @Override
    public final void createListener(AdListener adListener) {
        // A listener that is not an RFSplashAdListener fails this cast with a ClassCastException.
        this.adListener = new ADSplashListener(getPosId(), getPosName(), (RFSplashAdListener) adListener);
    }

    /**
     * Empty here, so showing does nothing unless a subclass overrides it.
     */
    public void adapterShow(ViewGroup viewGroup) {}

    @Override
    public final void createInfo() {
        info = new ADSplashInfo(adapterParams, this);
    }

    @Override
    public final void bindListener(AdListener adListener) {
        this.adListener = new ADSplashListener(getPosId(), getPosName(), ((RFSplashAdListener) adListener));
    }

    @Override
    public final void callFailed(int i, String s) {
        // Once an ad has been delivered, a later failure just closes the splash
        if (adReceived)
            callClose();
        else
            super.callFailed(i, s);
    }

    public final void callReward() {
        if (adListener != null)
            ((ADSplashListener) adListener).onReward((ADSplashInfo) info);
    }

    public final void callSkip() {
        if (adListener != null)
            ((ADSplashListener) adListener).onAdSkip((ADSplashInfo) info);
    }

    public final void callTick(long millisUntilFinished) {
        if (adListener != null)
            ((ADSplashListener) adListener).onADTick(millisUntilFinished);
    }

    @Override
    public final void bindListenerForLoad(AdListener adListener) {
        this.adListener = new ADSplashListener(getPosId(), getPosName(), ((RFSplashAdListener) adListener));
    }

    @Override
    public final void requestAd() {
        // Unless the ad is not yet released, the params carry a platform and a platform position,
        // and a listener is bound, the request does nothing and reports nothing.
        if (!RFAdUtil.isReleased(this.mADSSPAd) && adapterParams != null && adapterParams.getPlatform() != null && adapterParams.getPlatformPosId() != null && adListener != null) {
            // The container gets the caller's unwrapped listener, not the ADSplashListener
            // wrapper.
            if (((RFSplashAd) this.mADSSPAd).getContainer() != null && ((ADSplashListener) adListener).getAdListener() != null)
                ((RFSplashAd) this.mADSSPAd).getContainer().setSplashAdListener((RFSplashAdListener) ((ADSplashListener) adListener).getAdListener());
            ExtraParams extraParams = ((RFSplashAd) this.mADSSPAd).getLocalExtraParams();
            boolean adShakeDisable = false;
            Map<String, Object> extraMap = null;
            // Defaults to the full screen. Only positive AdSize values replace these, so width 0
            // and height 1200 keep the screen width and use 1200.
            int expressWidth = ScreenUtil.getScreenWidth(((RFSplashAd) this.mADSSPAd).getContext());
            int expressHeight = ScreenUtil.getScreenHeight(((RFSplashAd) this.mADSSPAd).getContext());
            // These stay empty strings, not null, when no reward extra is supplied.
            String rewardUserId = "";
            String rewardCustom = "";
            if (extraParams != null) {
                adShakeDisable = extraParams.isAdShakeDisable();
                AdSize adSize = extraParams.getAdSize();
                if (adSize != null) {
                    if (adSize.getWidth() > 0)
                        expressWidth = adSize.getWidth();
                    if (adSize.getHeight() > 0)
                        expressHeight = adSize.getHeight();
                }
                extraMap = extraParams.getExtraMap();
                RewardExtra rewardExtra = extraParams.getRewardExtra();
                if (rewardExtra != null) {
                    rewardUserId = rewardExtra.getUserId();
                    rewardCustom = rewardExtra.getCustom();
                }
            }
            ADExtraData adExtraData = new ADExtraData();
            adExtraData.setImmersive(((RFSplashAd) this.mADSSPAd).isImmersive());
            adExtraData.setAdShakeDisable(adShakeDisable);
            adExtraData.setAdWidth(expressWidth);
            adExtraData.setAdHeight(expressHeight);
            String adType = adapterParams.getPlatformPosId().getAdType();
            // The "flow" type switches on auto skip and the custom skip view on the ad before the
            // load starts.
            if ("flow".equals(adType)) {
                ((RFSplashAd) this.mADSSPAd).setAutoSkip(true);
                ((RFSplashAd) this.mADSSPAd).setAllowCustomSkipView(true);
            }
            adExtraData.setAdType(adType);
            adExtraData.setExtraMap(extraMap);
            adExtraData.setRewardUserId(rewardUserId);
            adExtraData.setRewardCustom(rewardCustom);
            adExtraData.setAdCount(adapterParams.getCount());
            // Hyphens are removed from the position id, so "a-b-c" is sent as "abc".
            adapterLoadAd(((RFSplashAd) this.mADSSPAd).getContext(), getPosId().replaceAll("-", ""), adExtraData);
        }
    }

    @Override
    public final void notifyReceive() {
        if (info != null && adListener != null) {
            // Set only when both info and listener exist, so a receive with no listener does not
            // turn later failures into a close.
            adReceived = true;
            ((ADSplashListener) adListener).onAdReceive((ADSplashInfo) info);
        }
    }

    /**
     * Subclasses override this to opt in to a custom skip view.
     */
    public boolean isShowCustomSkip() {
        return false;
    }

    public final boolean isSetSkipView() {
        // True only when the container exists and has a skip view set, and the subclass opts in
        // through isShowCustomSkip.
        return this.mADSSPAd != null && ((RFSplashAd) this.mADSSPAd).getContainer() != null && ((RFSplashAd) this.mADSSPAd).getContainer().isSetSkipView() && isShowCustomSkip();
    }

    @Override
    public final void release() {
        // The adapter and info are released before the base class release runs.
        adapterRelease();
        if (info != null)
            ((ADSplashInfo) info).release();
        super.release();
    }
}
