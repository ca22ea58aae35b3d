// Stand-in for the Meishu ad mediation SDK, which no registry serves: a splash ad of a custom network, drawn by its adapter.
package com.meishu.sdk.platform.custom.splash;

import android.view.ViewGroup;

public abstract class MsCustomSplashAd {
    protected final MsCustomSplashAdapter adapter;

    public MsCustomSplashAd(MsCustomSplashAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract void showAd(ViewGroup container);

    public com.meishu.sdk.core.domain.SdkAdInfo getData() {
        return adapter.getSdkAdInfo();
    }

    public void destroy() {
    }
}
