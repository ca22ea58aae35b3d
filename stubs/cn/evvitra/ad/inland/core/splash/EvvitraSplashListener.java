// Stand-in for the Evvitra ad SDK, which no registry serves: splash ad callbacks.
package cn.evvitra.ad.inland.core.splash;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraSplashListener {
    void onAdLoadSuccess(double ecpm);

    void onAdLoadFailure(EvvitraAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdRenderSuccess();

    void onAdRenderFailure(EvvitraAdError error);

    void onAdShowFailure(EvvitraAdError error);

    void onAdSkip();

    void onAdClose();
}
