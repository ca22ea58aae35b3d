/*
 * Loads and shows the SDK's rewarded ad and reports bidding results, following the same pattern as
 * the banner and interstitial loaders. Loading applies mute, shake and server-verification options
 * from the extra data and gives this loader to a RewardAdListener. The loaded RewardAdInfo in
 * rewardAdInfo drives show, expiry and bidding. While it is null, the ad counts as expired and
 * nothing is shown or reported.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

import android.content.Context;
import android.text.TextUtils;

import com.pelravik.adranfengsdk.ad.RewardAd;
import com.pelravik.adranfengsdk.ad.bean.RewardAdInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADRewardLoader;
import com.pelravik.mediationsdk.adapter.pelravik.bidding.BiddingReporter;

import java.util.ArrayList;

/**
 * 激励广告
 *
 */
public class RewardVodAdLoader extends ADRewardLoader {

    public RewardAd rewardAd;
    public RewardAdInfo rewardAdInfo;

    /**
     * 返回广告是否过期
     */
    @Override
    public boolean hasExpired() {
        return rewardAdInfo != null ? !rewardAdInfo.isAvailable() : true;
    }

    @Override
    public void adapterShow(Context context) {
        if (rewardAdInfo != null) {
            rewardAdInfo.showRewardAd(context);
        }
    }

    /**
     * 加载激励广告
     */
    @Override
    public void adapterLoadAd(Context context, String adSource, ADExtraData extraData) {
        rewardAd = new RewardAd(context);
        // With no extra data, the ad loads with SDK defaults and no verification info.
        if (extraData != null) {
            rewardAd.setMute(extraData.isMute());
            rewardAd.setSensorDisable(extraData.isAdShakeDisable());
            String rewardCustom = extraData.getRewardCustom();
            // The custom reward string goes to server verification only when it is non-empty, so
            // null or "" leaves it unset.
            if (!TextUtils.isEmpty(rewardCustom)) {
                rewardAd.setServerVerificationExtraInfo(rewardCustom);
            }
        }
        rewardAd.setListener(new RewardAdListener(this));
        rewardAd.loadAd(adSource);
    }

    @Override
    public void adapterBiddingResult(int price, ArrayList<Double> fillList) {
        if (rewardAdInfo == null) {
            return;
        }
        // 99 表示竞价胜出
        if (price == 99) {
            BiddingReporter.reportWin(rewardAdInfo);
        } else {
            // Any price other than 99 is reported as a loss with the price and the fill list.
            BiddingReporter.reportLoss(rewardAdInfo, price, fillList);
        }
    }
    /**
     * 释放广告资源
     */
    @Override
    public void adapterRelease() {
        // Releases the ad and the loaded info separately, since either may be null if loading
        // never ran or never returned.
        if (rewardAd != null) {
            rewardAd.release();
        }
        if (rewardAdInfo != null) {
            rewardAdInfo.release();
        }
    }
}
