// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: a native video ad's playback callbacks.
package com.pelravik.mediationsdk.ad.listener;

import com.pelravik.mediationsdk.ad.data.RFNativeAdInfo;
import com.pelravik.mediationsdk.ad.error.RFError;

public interface RFNativeVideoListener {
    void onVideoLoad(RFNativeAdInfo adInfo);

    void onVideoStart(RFNativeAdInfo adInfo);

    void onVideoPause(RFNativeAdInfo adInfo);

    void onVideoComplete(RFNativeAdInfo adInfo);

    void onVideoError(RFNativeAdInfo adInfo, RFError error);
}
