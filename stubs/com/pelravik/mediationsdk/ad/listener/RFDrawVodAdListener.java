// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the draw video ad's
// callbacks.
package com.pelravik.mediationsdk.ad.listener;

import com.pelravik.mediationsdk.ad.data.RFDrawVodAdInfo;

import java.util.List;

public interface RFDrawVodAdListener extends AdListener<RFDrawVodAdInfo> {
    void onAdReceive(List<RFDrawVodAdInfo> adInfos);
}
