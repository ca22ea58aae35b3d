// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: a loaded splash ad.
package com.pelravik.mediationsdk.ad.data;

public class RFSplashAdInfo extends AdInfo {
    public RFSplashAdInfo(String posId) {
        super(posId);
    }
}
