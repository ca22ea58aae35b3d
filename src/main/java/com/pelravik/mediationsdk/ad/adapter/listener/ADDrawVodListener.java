/*
 * Forwards draw-video ad receipts, a list of ad infos, to the app listener when one is set.
 */
package com.pelravik.mediationsdk.ad.adapter.listener;

import com.pelravik.mediationsdk.ad.data.RFDrawVodAdInfo;
import com.pelravik.mediationsdk.ad.listener.RFDrawVodAdListener;

import java.util.List;

public class ADDrawVodListener extends ADBaseListener<RFDrawVodAdListener> {
    public ADDrawVodListener(String posId, String platform, RFDrawVodAdListener adListener) {
        super(posId, platform, adListener);
    }

    public void onAdReceive(List<RFDrawVodAdInfo> adInfos) {
        if (getAdListener() != null) {
            getAdListener().onAdReceive(adInfos);
        }
    }

}
