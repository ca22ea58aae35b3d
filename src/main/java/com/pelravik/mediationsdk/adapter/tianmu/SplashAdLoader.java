/*
 * Wraps a splash ad from the ad SDK. adapterLoadAd creates a SplashAd, applies the shake and
 * immersive options, and starts the request with a listener that receives this loader. No method
 * here assigns splashAdInfo. Until code outside sets it, show and bidding feedback do nothing and
 * hasExpired returns true.
 */
package com.pelravik.mediationsdk.adapter.tianmu;

import android.content.Context;
import android.view.ViewGroup;

import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADSplashLoader;
import com.pelravik.mediationsdk.adapter.tianmu.bidding.TianmuBiddingResultHandler;
import com.tianmu.ad.SplashAd;
import com.tianmu.ad.bean.SplashAdInfo;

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
        // Without extra data the options keep the SDK defaults, while the listener and the load
        // still run.
        if (adExtraData != null) {
            splashAd.setSensorDisable(adExtraData.isAdShakeDisable());
            splashAd.setImmersive(adExtraData.isImmersive());
        }
        splashAd.setListener(new TianmuSplashAdListener(this));
        splashAd.loadAd(ssp);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (splashAdInfo != null) {
            // The splash view is added before render, and the container must not be null.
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
        // A type of 99 goes to notifyWin. Every other value goes to notifyLoss with the type and
        // price list.
        if (type == 99) {
            TianmuBiddingResultHandler.notifyWin(splashAdInfo);
        } else {
            TianmuBiddingResultHandler.notifyLoss(splashAdInfo, type, priceList);
        }
    }

    @Override
    public void adapterRelease() {
        // Each object is released only if present, so this is a no-op before any load.
        if (splashAd != null) {
            splashAd.release();
        }
        if (splashAdInfo != null) {
            splashAdInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        // Reports expired when no ad info has arrived or the SDK says it is no longer available.
        return splashAdInfo == null || !splashAdInfo.isAvailable();
    }
}
