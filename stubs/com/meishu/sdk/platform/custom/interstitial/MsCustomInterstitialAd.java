// Stand-in for the Meishu ad mediation SDK, which no registry serves: an interstitial of a custom network, shown by its adapter.
package com.meishu.sdk.platform.custom.interstitial;

import android.app.Activity;

public abstract class MsCustomInterstitialAd {
    protected final MsCustomInterstitialAdapter adapter;

    public MsCustomInterstitialAd(MsCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void showAd(Activity activity);

    public void destroy() {
    }
}
