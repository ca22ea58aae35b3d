/*
 * Forwards banner failures and receipts to the app's banner listener and skips the receipt when no
 * listener is set.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.ad.adapter.bean.ADBannerInfo;
import com.pelravik.mediationsdk.ad.listener.RFBannerAdListener;

public class ADBannerListener extends ADBaseListener<RFBannerAdListener> {

    public ADBannerListener(String posId, String platform, RFBannerAdListener adListener) {
        super(posId, platform, adListener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    /**
     * The info passed here comes from the loader's notifyReceive.
     */
    public void onAdReceive(ADBannerInfo info) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(info);
        }
    }
}
