/*
 * Wraps a splash ad from the ad SDK for the mediation splash loader. adapterLoadAd creates a
 * SplashAd, applies options and starts the request, with a listener that receives this loader. No
 * method here assigns splashAdInfo. Until code outside sets it, show and bidding feedback do
 * nothing and hasExpired returns true.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

import android.content.Context;
import android.view.ViewGroup;

import com.pelravik.adranfengsdk.ad.SplashAd;
import com.pelravik.adranfengsdk.ad.bean.SplashAdInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADSplashLoader;
import com.pelravik.mediationsdk.adapter.pelravik.bidding.PelravikBiddingResultHandler;

import java.util.ArrayList;

public class SplashAdLoader extends ADSplashLoader {


    public SplashAd splashAd;
    public SplashAdInfo splashAdInfo;

    /**
     * 加载广告
     *
     * @param context
     * @param ssp
     */
    @Override
    public void adapterLoadAd(Context context, String ssp, ADExtraData adExtraData) {
        splashAd = new SplashAd(context);
        // Without extra data the shake and immersive options keep the SDK defaults. The listener
        // and the load still run.
        if (adExtraData != null) {
            splashAd.setSensorDisable(adExtraData.isAdShakeDisable());
            splashAd.setImmersive(adExtraData.isImmersive());
        }
        splashAd.setListener(new PelravikSplashAdListener(this));
        splashAd.loadAd(ssp);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (splashAdInfo != null) {
            // The view is added to the container before render is called, and the container must
            // not be null.
            container.addView(splashAdInfo.getSplashAdView());
            splashAdInfo.render();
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
        if (splashAdInfo == null) return;
        // A type of 99 goes to notifyWin. Every other value goes to notifyLoss along with the type
        // and the price list.
        if (type == 99) {
            PelravikBiddingResultHandler.notifyWin(splashAdInfo);
        } else {
            PelravikBiddingResultHandler.notifyLoss(splashAdInfo, type, priceList);
        }
    }

    @Override
    public void adapterRelease() {
        // Each object is released only if present, so calling this before any load does nothing.
        if (splashAd != null) {
            splashAd.release();
        }
        if (splashAdInfo != null) {
            splashAdInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        // Reports expired both when no ad info has arrived and when the SDK says the loaded ad is
        // no longer available.
        return splashAdInfo == null || !splashAdInfo.isAvailable();
    }
}
