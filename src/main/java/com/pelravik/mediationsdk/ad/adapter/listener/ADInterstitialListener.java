/*
 * Forwards interstitial ad failures and receipts to the app listener, and drops the receipt when
 * no listener is set.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.ad.adapter.bean.ADInterstitialInfo;
import com.pelravik.mediationsdk.ad.listener.RFInterstitialAdListener;

public class ADInterstitialListener extends ADBaseListener<RFInterstitialAdListener> {

    public ADInterstitialListener(String posId, String platform, RFInterstitialAdListener adListener) {
        super(posId, platform, adListener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(ADInterstitialInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(info);
        }
    }
}
