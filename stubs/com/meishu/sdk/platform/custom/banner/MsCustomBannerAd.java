// Stand-in for the Meishu ad mediation SDK, which no registry serves: a banner of a custom network,
// shown by its adapter into the app's container.
package com.meishu.sdk.platform.custom.banner;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class MsCustomBannerAd {
    protected final MsCustomBannerAdapter adapter;

    public MsCustomBannerAd(MsCustomBannerAdapter adapter) {
        this.adapter = adapter;
    }

    public void showAd(Activity activity, ViewGroup container) {
    }

    public void showAd(ViewGroup container) {
    }

    public void destroy() {
    }
}
