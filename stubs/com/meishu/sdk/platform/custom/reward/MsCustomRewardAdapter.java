// Stand-in for the Meishu ad mediation SDK, which no registry serves: a custom network's reward
// video adapter. A rendered video goes to the loader's listener as ready, the granted reward to its
// onReward; exposure, click and close reach the interaction listener set on the loaded ad.
package com.meishu.sdk.platform.custom.reward;

import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.platform.custom.MsCustomAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class MsCustomRewardAdapter extends MsCustomAdapter<RewardVideoLoader> {
    private InteractionListener interactionListener;

    public MsCustomRewardAdapter(RewardVideoLoader adLoader, SdkAdInfo sdkAdInfo) {
        super(adLoader, adLoader.getContext(), sdkAdInfo);
    }

    /** Called by the mediation when the app sets its listener on the loaded ad. */
    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void onRenderSuccess(MsCustomRewardAd ad) {
        adLoader.getListener().onAdReady(ad);
    }

    public void onVideoCached(MsCustomRewardAd ad) {
    }

    @Override
    protected void deliverError(AdErrorInfo error) {
        adLoader.getListener().onAdError(error);
    }

    public void onAdExposure(MsCustomRewardAd ad) {
        if (interactionListener != null) interactionListener.onAdExposure();
    }

    public void onAdClick(MsCustomRewardAd ad) {
        if (interactionListener != null) interactionListener.onAdClicked();
    }

    public void onVideoStart(MsCustomRewardAd ad) {
    }

    public void onVideoCompleted(MsCustomRewardAd ad) {
    }

    public void onSkippedVideo(MsCustomRewardAd ad) {
    }

    public void onVideoError(MsCustomRewardAd ad) {
        deliverError(new AdErrorInfo(-1, "video error"));
    }

    public void onReward(MsCustomRewardAd ad, Map<String, Object> data) {
        adLoader.getListener().onReward(data != null ? data : new HashMap<>());
    }

    public void onAdClosed(MsCustomRewardAd ad) {
        if (interactionListener != null) interactionListener.onAdClosed();
    }
}
