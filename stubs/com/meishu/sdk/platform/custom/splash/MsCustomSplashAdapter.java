// Stand-in for the Meishu ad mediation SDK, which no registry serves: a custom network's splash adapter. A rendered ad
// goes to the loader's listener as ready; once the app sets its interaction listener the ad is
// shown in the loader's container, and the adapter's exposure, click, skip, time-over and close
// reach that listener.
package com.meishu.sdk.platform.custom.splash;

import android.view.View;

import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.custom.MsCustomAdapter;

public abstract class MsCustomSplashAdapter extends MsCustomAdapter<SplashAdLoader> {
    private InteractionListener interactionListener;

    public MsCustomSplashAdapter(SplashAdLoader adLoader, SdkAdInfo sdkAdInfo) {
        super(adLoader, adLoader.getContext(), sdkAdInfo);
    }

    public void onRenderSuccess(View view, MsCustomSplashAd ad) {
        adLoader.getListener().onAdReady(listener -> {
            interactionListener = listener;
            if (view != null && adLoader.getContainer() != null) adLoader.getContainer().addView(view);
            if (ad != null && adLoader.getContainer() != null) ad.showAd(adLoader.getContainer());
        });
    }

    @Override
    protected void deliverError(AdErrorInfo error) {
        adLoader.getListener().onAdError(error);
    }

    public void onAdExposure(MsCustomSplashAd ad) {
        if (interactionListener != null) interactionListener.onAdExposure();
    }

    public void onAdClick(MsCustomSplashAd ad) {
        if (interactionListener != null) interactionListener.onAdClicked();
    }

    public void onAdSkip(MsCustomSplashAd ad) {
        onAdClosed(ad);
    }

    public void onAdTimeOver(MsCustomSplashAd ad) {
        onAdClosed(ad);
    }

    public void onAdClosed(MsCustomSplashAd ad) {
        if (interactionListener != null) interactionListener.onAdClosed();
    }
}
