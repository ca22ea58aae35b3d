// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the callbacks every ad type shares.
package com.pelravik.mediationsdk.ad.listener;

import com.pelravik.mediationsdk.ad.data.AdInfo;
import com.pelravik.mediationsdk.ad.error.RFError;

public interface AdListener<T extends AdInfo> {
    void onAdExpose(T adInfo);

    void onAdClick(T adInfo);

    void onAdClose(T adInfo);

    void onAdFailed(RFError error);
}
