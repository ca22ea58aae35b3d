/*
 * Forwards native ad failures, receipts and per-ad render outcomes to the app listener, and skips
 * them when none is set.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.ad.data.RFNativeAdInfo;
import com.pelravik.mediationsdk.ad.error.RFError;
import com.pelravik.mediationsdk.ad.listener.RFNativeAdListener;

import java.util.List;

public class ADNativeListener extends ADBaseListener<RFNativeAdListener> {
    public ADNativeListener(String posId, String platform, RFNativeAdListener adListener) {
        super(posId, platform, adListener);
    }

    @Override
    public void onAdFailed(int code, String message) {
        super.onAdFailed(code, message);
    }

    public void onAdReceive(List<RFNativeAdInfo> adInfos) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfos);
        }
    }

    /**
     * Packs the raw code and message into an RFError, since the app listener takes an error object
     * rather than separate values.
     */
    public void onRenderFailed(RFNativeAdInfo adInfo, int code, String error) {
        if (getAdListener() != null) {
            getAdListener().onRenderFailed(adInfo, new RFError(code, error));
        }
    }

    public void onRenderSuccess(RFNativeAdInfo adInfo) {
        if (getAdListener() != null) {
            getAdListener().onRenderSuccess(adInfo);
        }
    }
}
