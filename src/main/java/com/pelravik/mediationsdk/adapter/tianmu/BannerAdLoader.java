/*
 * Wraps a banner ad from the ad SDK. adapterLoadAd creates a BannerAd and starts the request, with
 * a listener that receives this loader. The other methods act on bannerAdInfo, which nothing in
 * this class assigns. While it is null, show and bidding feedback do nothing and hasExpired
 * returns true.
 */
package com.pelravik.mediationsdk.adapter.tianmu;

import android.content.Context;
import android.view.ViewGroup;

import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADBannerLoader;
import com.pelravik.mediationsdk.adapter.tianmu.bidding.TianmuBiddingResultHandler;
import com.tianmu.ad.BannerAd;
import com.tianmu.ad.bean.BannerAdInfo;

import java.util.ArrayList;

public class BannerAdLoader extends ADBannerLoader {

    public BannerAd bannerAd;
    public BannerAdInfo bannerAdInfo;

    /**
     * 加载广告
     *
     * @param context
     * @param ssp
     */
    @Override
    public void adapterLoadAd(Context context, String ssp, ADExtraData adExtraData) {
        // No ADExtraData option is applied here, so the argument is never read and may be null.
        bannerAd = new BannerAd(context);
        bannerAd.setListener(new TianmuBannerAdListener(this));
        bannerAd.loadAd(ssp);
    }

    @Override
    public void adapterShow(ViewGroup container) {
        if (bannerAdInfo != null) {
            // The ad view is attached to the container before render, and the container must not
            // be null.
            container.addView(bannerAdInfo.getAdView());
            bannerAdInfo.render();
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
        if (bannerAdInfo == null) return;
        // A type of 99 goes to notifyWin. Every other value is passed to notifyLoss with its price
        // list.
        if (type == 99) {
            TianmuBiddingResultHandler.notifyWin(bannerAdInfo);
        } else {
            TianmuBiddingResultHandler.notifyLoss(bannerAdInfo, type, priceList);
        }
    }

    @Override
    public void adapterRelease() {
        if (bannerAd != null) {
            bannerAd.release();
        }
        if (bannerAdInfo != null) {
            bannerAdInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        // Expired when no ad info has arrived or when the SDK reports it unavailable.
        return bannerAdInfo == null || !bannerAdInfo.isAvailable();
    }
}
