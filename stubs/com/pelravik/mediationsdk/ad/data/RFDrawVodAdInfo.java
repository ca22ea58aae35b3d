// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: a loaded draw (full
// screen video feed) ad.
package com.pelravik.mediationsdk.ad.data;

public class RFDrawVodAdInfo extends AdInfo {
    public RFDrawVodAdInfo(String posId) {
        super(posId);
    }
}
