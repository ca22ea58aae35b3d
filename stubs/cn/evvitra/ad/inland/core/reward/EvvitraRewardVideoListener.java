// Stand-in for the Evvitra ad SDK, which no registry serves: reward video callbacks.
package cn.evvitra.ad.inland.core.reward;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public interface EvvitraRewardVideoListener {
    void onAdLoadSuccess(double ecpm);

    void onAdLoadFailure(EvvitraAdError error);

    void onAdExposure();

    void onAdClick();

    void onAdRenderSuccess();

    void onAdRenderFailure(EvvitraAdError error);

    void onAdShowFailure(EvvitraAdError error);

    void onVideoStart();

    void onAdReward();

    void onVideoCompleted();

    void onAdVideoSkip();

    void onAdClose();

    void onAdPlayFailure(EvvitraAdError error);
}
