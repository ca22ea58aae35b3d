/*
 * Forwards splash ad events (countdown ticks, receipt, skip, reward and failure) to the app
 * listener and skips each one when no listener is set.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.ad.adapter.bean.ADSplashInfo;
import com.pelravik.mediationsdk.ad.listener.RFSplashAdListener;

public class ADSplashListener extends ADBaseListener<RFSplashAdListener> {
    public ADSplashListener(String posId, String platform, RFSplashAdListener adListener) {
        super(posId, platform, adListener);
    }

    /**
     * The remaining time is passed through unchanged in milliseconds.
     */
    public void onADTick(long millisUntilFinished) {
        if (getAdListener() != null) {
            getAdListener().onADTick(millisUntilFinished);
        }
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(ADSplashInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(info);
        }
    }

    public void onAdSkip(ADSplashInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdSkip(info);
        }
    }

    public void onReward(ADSplashInfo info) {
        if (getAdListener() != null) {
            getAdListener().onReward(info);
        }
    }
}
