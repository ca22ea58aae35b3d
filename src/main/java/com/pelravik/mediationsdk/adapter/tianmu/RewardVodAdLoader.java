/*
 * Loads and shows a rewarded video ad from the ad SDK. adapterLoadAd applies mute, shake and an
 * optional reward-verification payload from extra data. It then starts the request through a
 * listener that receives this loader. rewardAdInfo is set outside this class and is what show,
 * bidding feedback, the expiry check and release act on.
 */
package com.pelravik.mediationsdk.adapter.tianmu;

import android.content.Context;
import android.text.TextUtils;

import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.loader.ADRewardLoader;
import com.pelravik.mediationsdk.adapter.tianmu.bidding.TianmuBiddingResultHandler;
import com.tianmu.ad.RewardAd;
import com.tianmu.ad.bean.RewardAdInfo;

import java.util.ArrayList;

public class RewardVodAdLoader extends ADRewardLoader {

    public RewardAd rewardAd;
    public RewardAdInfo rewardAdInfo;

    /**
     * 加载广告
     *
     * @param context
     * @param ssp
     */
    @Override
    public void adapterLoadAd(Context context, String ssp, ADExtraData adExtraData) {
        rewardAd = new RewardAd(context);
        if (adExtraData != null) {
            rewardAd.setMute(adExtraData.isMute());
            rewardAd.setSensorDisable(adExtraData.isAdShakeDisable());
            String rewardCustom = adExtraData.getRewardCustom();
            // TextUtils.isEmpty is true for both null and an empty string, so verification info is
            // set only when a real value is given.
            if (!TextUtils.isEmpty(rewardCustom)) {
                rewardAd.setServerVerificationExtraInfo(rewardCustom);
            }
        }
        rewardAd.setListener(new TianmuRewardAdListener(this));
        rewardAd.loadAd(ssp);
    }

    @Override
    public void adapterShow(Context activity) {
        // Nothing is shown until rewardAdInfo exists. The context is passed straight to
        // showRewardAd.
        if (rewardAdInfo != null) {
            rewardAdInfo.showRewardAd(activity);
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
        if (rewardAdInfo == null) return;
        // A type of 99 goes to notifyWin. Every other value goes to notifyLoss along with the
        // price list.
        if (type == 99) {
            TianmuBiddingResultHandler.notifyWin(rewardAdInfo);
        } else {
            TianmuBiddingResultHandler.notifyLoss(rewardAdInfo, type, priceList);
        }
    }

    @Override
    public void adapterRelease() {
        if (rewardAd != null) {
            rewardAd.release();
        }
        if (rewardAdInfo != null) {
            rewardAdInfo.release();
        }
    }

    @Override
    public boolean hasExpired() {
        // Expired when no ad info has arrived or the SDK reports it unavailable.
        return rewardAdInfo == null || !rewardAdInfo.isAvailable();
    }
}
