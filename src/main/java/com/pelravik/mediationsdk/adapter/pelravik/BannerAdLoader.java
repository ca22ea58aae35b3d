/*
 * Wraps the SDK's BannerAd for the mediation banner flow. adapterLoadAd creates the ad and gives
 * this loader to an AppendViewHolder listener, and the loaded BannerAdInfo kept in adInfo drives
 * showing, expiry and bidding reports. While adInfo is null, the ad counts as expired and show and
 * bidding do nothing.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

import android.content.Context;
import android.view.ViewGroup;

import com.pelravik.adranfengsdk.ad.BannerAd;
import com.pelravik.adranfengsdk.ad.bean.BannerAdInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADBannerLoader;
import com.pelravik.mediationsdk.adapter.pelravik.bidding.BiddingReporter;

import java.util.ArrayList;

/**
 * banner广告返回类
 *
 */
public class BannerAdLoader extends ADBannerLoader {

    public BannerAd ad;
    public BannerAdInfo adInfo;

    /**
     * 返回banner广告是否过期
     */
    @Override
    public boolean hasExpired() {
        return adInfo != null ? !adInfo.isAvailable() : true;
    }

    /**
     * 选择展示banner广告
     */
    @Override
    public void adapterShow(ViewGroup adContainer) {
        if (adInfo != null) {
            // Adds the SDK's view to the caller's container first and then asks it to render.
            adContainer.addView(adInfo.getAdView());
            adInfo.render();

        }
    }

    /**
     * 加载banner广告
     */
    @Override
    public void adapterLoadAd(Context context, String adSource, final ADExtraData extraData) {
        ad = new BannerAd(context);
        ad.setListener(new AppendViewHolder(this));
        ad.loadAd(adSource);
    }


    /**
     * 释放广告信息
     */
    @Override
    public void adapterRelease() {
        // Releases the ad and the loaded info separately, since either may still be null if
        // loading never started or never returned.
        if (ad != null) {
            ad.release();
        }
        if (adInfo != null) {
            adInfo.release();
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
            // Any price other than 99 is reported as a loss, together with the price and the fill
            // list.
            BiddingReporter.reportLoss(adInfo, price, fillList);
        }
    }
}
