/*
 * Defines an ad on MediationBaseAd with RFDrawVodAdListener callbacks that reports the type
 * "drawvod", sets a timeout of 60000 from either constructor, and holds ExtraParams that the
 * caller stores and reads back.
 */
package com.pelravik.mediationsdk.ad;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.pelravik.mediationsdk.core.base.MediationBaseAd;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.RFDrawVodAdListener;

public final class RFDrawVodAd extends MediationBaseAd<RFDrawVodAdListener> {

    /**
     * Public as well as reachable through the getter and setter below; stays null until a caller
     * assigns it.
     */
    public ExtraParams extraParams;

    public RFDrawVodAd(@NonNull Activity context) {
        super(context);
        // Both constructors use 60000, six times the 10000 that the interstitial and native ads
        // set.
        setTimeout(60000L);
    }

    public RFDrawVodAd(@NonNull Fragment context) {
        super(context);
        setTimeout(60000L);
    }

    @Override
    public String getAdType() {
        return "drawvod";
    }

    public ExtraParams getLocalExtraParams() {
        return extraParams;
    }

    public void setLocalExtraParams(ExtraParams extraParams) {
        this.extraParams = extraParams;
    }
}
