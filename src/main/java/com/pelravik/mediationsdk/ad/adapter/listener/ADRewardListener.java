/*
 * Forwards rewarded-video events to the app listener and makes sure the video-cached callback
 * never reaches the app before the ad-received callback, whichever order the platform reports them
 * in.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.ad.adapter.bean.ADRewardInfo;
import com.pelravik.mediationsdk.ad.error.RFError;
import com.pelravik.mediationsdk.ad.listener.RFRewardVodAdListener;

public class ADRewardListener extends ADBaseListener<RFRewardVodAdListener> {
    /**
     * adReceived and videoCached record which of the two events has arrived so that the later one
     * can release the cache callback.
     */
    public boolean adReceived;
    public boolean videoCached;

    public ADRewardListener(String posId, String platform, RFRewardVodAdListener adListener) {
        super(posId, platform, adListener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(ADRewardInfo info) {
        if (getAdListener() != null) {
            adReceived = true;
            getAdListener().onAdReceive(info);
            // If the cache event came first, it was held back, so it is delivered now, just after
            // the receipt.
            if (videoCached) {
                getAdListener().onVideoCache(info);
            }
        }
    }

    public void onReward(ADRewardInfo info) {
        if (getAdListener() != null) {
            getAdListener().onReward(info);
        }
    }

    public void onVideoCache(ADRewardInfo info) {
        // The flag is set even when no listener exists, so a later onAdReceive still delivers the
        // cache event; for example, cache then receive gives onAdReceive then onVideoCache.
        videoCached = true;
        if (getAdListener() != null && adReceived) {
            getAdListener().onVideoCache(info);
        }
    }

    public void onVideoComplete(ADRewardInfo info) {
        if (getAdListener() != null) {
            getAdListener().onVideoComplete(info);
        }
    }

    public void onVideoError(ADRewardInfo info, int code, String message) {
        if (getAdListener() != null) {
            getAdListener().onVideoError(info, new RFError(code, message));
        }
    }

}
