// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the splash ad's callbacks.
package com.pelravik.mediationsdk.ad.listener;

import com.pelravik.mediationsdk.ad.data.RFSplashAdInfo;

public interface RFSplashAdListener<T extends RFSplashAdInfo> extends AdListener<T> {
    void onAdReceive(T adInfo);

    void onADTick(long leftTime);

    void onAdSkip(T adInfo);

    void onReward(T adInfo);
}
