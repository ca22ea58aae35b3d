/*
 * Loads and shows the SDK's interstitial and reports bidding results in the same way as the banner
 * loader, with optional automatic closing. Loading reads mute, shake and close options from the
 * extra data. Showing registers an AutoCloseListener with LifecycleManager for the SDK's
 * interstitial activity when showCloseView is set. Releasing drops that registration and finishes
 * autoCloseActivity if it is set.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

import android.app.Activity;
import android.content.Context;

import com.pelravik.adranfengsdk.ad.InterstitialAd;
import com.pelravik.adranfengsdk.ad.bean.InterstitialAdInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADInterstitialLoader;
import com.pelravik.mediationsdk.ad.manager.LifecycleManager;
import com.pelravik.mediationsdk.adapter.pelravik.bidding.BiddingReporter;
import com.pelravik.mediationsdk.util.ADSSPExtraUtil;

import java.util.ArrayList;

public class InterstitialAdLoader extends ADInterstitialLoader {

    public InterstitialAd ad;
    public InterstitialAdInfo adInfo;
    /**
     * This class only reads and clears it: releaseAutoClose finishes it when it is non-null.
     */
    public Activity autoCloseActivity;

    /**
     * 是否在广告页面显示关闭按钮
     */
    public boolean showCloseView;
    /**
     * 关闭广告时间
     */
    public int closeTime;

    @Override
    public boolean hasExpired() {
        return adInfo != null ? !adInfo.isAvailable() : true;
    }

    /**
     * 加载插屏广告
     */
    @Override
    public void adapterLoadAd(Context context, String adSource, ADExtraData extraData) {
        ad = new InterstitialAd(context);

        // With no extra data, the SDK defaults apply, and showCloseView and closeTime keep their
        // previous values, which are false and 0 on a fresh loader.
        if (extraData != null) {
            //设置插屏是否有声音
            ad.setMute(extraData.isMute());
            ad.setSensorDisable(extraData.isAdShakeDisable());
            //是否展示广告关闭按钮
            showCloseView = ADSSPExtraUtil.getExtraMapValue(extraData, "showCloseView", false);
            //关闭时间
            closeTime = ADSSPExtraUtil.getExtraMapValue(extraData, "closeTime", 0);
        }
        ad.setListener(new ButtonViewHolder(this));
        ad.loadAd(adSource);
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void adapterShow(Context context) {
        // Registering before showInterstitial puts the listener in place before the interstitial
        // activity starts. The list names the single activity class to watch.
        if (showCloseView) {
            ArrayList<String> list = new ArrayList<>();
            list.add("com.pelravik.adranfengsdk.biz.activity.InterstitialActivity");
            LifecycleManager.getInstance().register(list, new AutoCloseListener(this));
        }
        if (adInfo != null) {
            adInfo.showInterstitial(context);
        }
    }

    /**
     * 释放插屏广告
     */
    @Override
    public void adapterRelease() {
        // Auto-close cleanup runs first and unconditionally, so the lifecycle registration is
        // dropped even if no ad was loaded or showCloseView was false.
        releaseAutoClose();
        if (ad != null) {
            ad.release();
        }
        if (adInfo != null) {
            adInfo.release();
        }
    }

    //释放自动关闭广告
    public void releaseAutoClose(){
        LifecycleManager.getInstance().unRegister();
        if (autoCloseActivity != null){
            autoCloseActivity.finish();
            autoCloseActivity = null;
        }
    }
    @Override
    public void adapterBiddingResult(int price, ArrayList<Double> fillList) {
        if (adInfo == null) {
            return;
        }
        // 99 表示竞价胜出
        if (price == 99) {
            BiddingReporter.reportWin(adInfo);
        } else {
            BiddingReporter.reportLoss(adInfo, price, fillList);
        }
    }
}
