// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: feed ad callbacks.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
