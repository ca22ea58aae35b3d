// Stand-in for the Meishu ad mediation SDK, which no registry serves: a custom network's interstitial adapter. Its
// exposure, click and close reach the interaction listener the app sets on the loaded ad.
package com.meishu.sdk.platform.custom.interstitial;

import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.custom.MsCustomAdapter;

public abstract class MsCustomInterstitialAdapter extends MsCustomAdapter<InterstitialAdLoader> {
    private InteractionListener interactionListener;

    public MsCustomInterstitialAdapter(InterstitialAdLoader adLoader, SdkAdInfo sdkAdInfo) {
        super(adLoader, adLoader.getContext(), sdkAdInfo);
    }

    /** Called by the mediation when the app sets its listener on the loaded ad. */
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void onRenderSuccess(MsCustomInterstitialAd ad) {
    }

    @Override
    protected void deliverError(AdErrorInfo error) {
        adLoader.getListener().onAdError(error);
    }

    public void onAdExposure(MsCustomInterstitialAd ad) {
        if (interactionListener != null) interactionListener.onAdExposure();
    }

    public void onAdClick(MsCustomInterstitialAd ad) {
        if (interactionListener != null) interactionListener.onAdClicked();
    }

    public void onAdClosed(MsCustomInterstitialAd ad) {
        if (interactionListener != null) interactionListener.onAdClosed();
    }
}
