// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the interstitial's callbacks.
package com.pelravik.mediationsdk.ad.listener;

import com.pelravik.mediationsdk.ad.data.RFInterstitialAdInfo;

public interface RFInterstitialAdListener extends AdListener<RFInterstitialAdInfo> {
    void onAdReceive(RFInterstitialAdInfo adInfo);

    void onAdReady(RFInterstitialAdInfo adInfo);
}
