// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: a loaded native ad;
// its exposure and clicks go to the listener of the load.
package com.pelravik.mediationsdk.ad.data;

import com.pelravik.mediationsdk.ad.listener.RFNativeAdListener;

public class RFNativeAdInfo extends AdInfo {
    protected final RFNativeAdListener listener;

    public RFNativeAdInfo(String posId, RFNativeAdListener listener) {
        super(posId);
        this.listener = listener;
    }
}
