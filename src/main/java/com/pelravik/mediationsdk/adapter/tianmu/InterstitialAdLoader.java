/*
 * Loads and shows an interstitial ad from the ad SDK, with an optional auto-close feature driven
 * by extra data. adapterLoadAd applies the mute and shake options and reads the showCloseView and
 * closeTime extras. adapterShow may register a lifecycle listener on the SDK's interstitial
 * activity before showing. releaseAutoClose removes that registration and finishes any tracked
 * activity. interstitialAdInfo is assigned outside this class and gates show, bidding feedback and
 * the expiry check.
 */
package com.pelravik.mediationsdk.adapter.tianmu;

import android.app.Activity;
import android.content.Context;

import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADInterstitialLoader;
import com.pelravik.mediationsdk.ad.manager.LifecycleManager;
import com.pelravik.mediationsdk.adapter.tianmu.bidding.TianmuBiddingResultHandler;
import com.pelravik.mediationsdk.util.ADSSPExtraUtil;
import com.tianmu.ad.InterstitialAd;
import com.tianmu.ad.bean.InterstitialAdInfo;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {


    public InterstitialAd interstitialAd;
    public InterstitialAdInfo interstitialAdInfo;

    //是否显示关闭按钮
    public boolean showCloseView;
    //倒计时关闭时间
    public int closeTime;
    /**
     * Activity tracked for auto-close. Nothing in this class assigns it; releaseAutoClose finishes
     * it and clears it.
     */
    public Activity activity;

    /**
     * 加载广告
     *
     * @param context
     * @param ssp
     */
    @Override
    public void adapterLoadAd(Context context, String ssp, ADExtraData adExtraData) {
        interstitialAd = new InterstitialAd(context);
        if (adExtraData != null) {
            interstitialAd.setMute(adExtraData.isMute());
            interstitialAd.setSensorDisable(adExtraData.isAdShakeDisable());
            // Missing extras fall back to defaults: showCloseView false, so no close listener is
            // registered, and closeTime 0.
            showCloseView = ADSSPExtraUtil.getExtraMapValue(adExtraData, "showCloseView", false);
            closeTime = ADSSPExtraUtil.getExtraMapValue(adExtraData, "closeTime", 0);
        }
        interstitialAd.setListener(new TianmuInterstitialAdListener(this));
        interstitialAd.loadAd(ssp);
    }


    @Override
    public void adapterShow(Context context) {
        // The listener is registered before showInterstitial, and even when interstitialAdInfo is
        // null. It watches only the SDK's interstitial activity, matched by class name.
        if (showCloseView) {
            ArrayList<String> activityNames = new ArrayList<>();
            activityNames.add("com.tianmu.biz.activity.InterstitialActivity");
            LifecycleManager.getInstance().register(activityNames, new TianmuInterstitialCloseListener(this));
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.showInterstitial(context);
        }
    }

    /**
     * 结果反馈
     *
     * @param type
     * @param priceList
     */
    @Override
    public void adapterBiddingResult(int type, ArrayList<Double> priceList) {
        if (interstitialAdInfo == null) return;
        // A type of 99 goes to notifyWin. Any other value goes to notifyLoss with the type and
        // prices.
        if (type == 99) {
            TianmuBiddingResultHandler.notifyWin(interstitialAdInfo);
        } else {
            TianmuBiddingResultHandler.notifyLoss(interstitialAdInfo, type, priceList);
        }
    }


    @Override
    public void adapterRelease() {
        // Auto-close state is cleared first, so the lifecycle listener is unregistered and any
        // tracked activity finished before the ad objects are released.
        releaseAutoClose();
        if (interstitialAd != null) {
            interstitialAd.release();
        }
        if (interstitialAdInfo != null) {
            interstitialAdInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        return interstitialAdInfo == null || !interstitialAdInfo.isAvailable();
    }

    /**
     * 关闭倒计时超时
     */
    public void releaseAutoClose() {
        LifecycleManager.getInstance().unRegister();
        // The reference is cleared after finish, so a later call, such as the one in
        // adapterRelease, does not finish the same activity again.
        if (activity != null) {
            activity.finish();
            activity = null;
        }
    }
}
