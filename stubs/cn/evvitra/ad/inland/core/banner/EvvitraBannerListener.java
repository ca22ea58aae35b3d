// Stand-in for the Evvitra ad SDK, which no registry serves: banner ad callbacks.
package cn.evvitra.ad.inland.core.banner;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraBannerListener {
    void onAdLoadSuccess(double ecpm);

    void onAdLoadFailure(EvvitraAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(EvvitraAdError error);

    void onAdExposure();

    void onAdClose();

    void onAdClick();

    void onAdShowFailure(EvvitraAdError error);
}
