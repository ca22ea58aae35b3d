// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the native (feed) ad's callbacks.
package com.pelravik.mediationsdk.ad.listener;

import com.pelravik.mediationsdk.ad.data.RFNativeAdInfo;
import com.pelravik.mediationsdk.ad.error.RFError;

import java.util.List;

public interface RFNativeAdListener extends AdListener<RFNativeAdInfo> {
    void onAdReceive(List<RFNativeAdInfo> adInfos);

    void onRenderSuccess(RFNativeAdInfo adInfo);

    void onRenderFailed(RFNativeAdInfo adInfo, RFError error);
}
