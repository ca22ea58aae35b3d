// Stand-in for the Evvitra ad SDK, which no registry serves: interstitial ad callbacks.
package cn.evvitra.ad.inland.core.interstitial;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraInterstitialListener {
    void onAdLoadSuccess(double ecpm);

    void onAdLoadFailure(EvvitraAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(EvvitraAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdClose();

    void onAdShowFailure(EvvitraAdError error);
}
