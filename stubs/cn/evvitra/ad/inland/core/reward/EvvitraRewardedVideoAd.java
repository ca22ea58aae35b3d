// Stand-in for the Evvitra ad SDK, which no registry serves: a reward video. A loaded one is rendered
// at once; showAd opens it in a full-screen window and starts the video, which completes after three
// seconds and grants the reward; closing the window closes the ad (a skip if the video had not
// completed).
package cn.evvitra.ad.inland.core.reward;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.util.EvvitraAdView;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public class EvvitraRewardedVideoAd extends EvvitraAdView {
    private static final long VIDEO_MILLIS = 3000;
    private EvvitraRewardVideoListener listener;
    private boolean completed;

    public EvvitraRewardedVideoAd(Context context, EvvitraSlotConfig slotConfig) {
        super(context, slotConfig);
    }

    public void setEvvitraRewardVideoListener(EvvitraRewardVideoListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        completed = false;
        showInWindow(activity);
        if (listener != null) listener.onVideoStart();
        handler.postDelayed(() -> {
            completed = true;
            if (listener != null) {
                listener.onVideoCompleted();
                listener.onAdReward();
            }
        }, VIDEO_MILLIS);
    }

    @Override
    protected void onLoaded(double ecpm) {
        if (listener != null) {
            listener.onAdLoadSuccess(ecpm);
            listener.onAdRenderSuccess();
        }
    }

    @Override
    protected void onLoadFailure(EvvitraAdError error) {
        if (listener != null) listener.onAdLoadFailure(error);
    }

    @Override
    protected void onExposure() {
        if (listener != null) listener.onAdExposure();
    }

    @Override
    protected void onClick() {
        if (listener != null) listener.onAdClick();
    }

    @Override
    protected void onClose() {
        if (listener == null) return;
        if (!completed) listener.onAdVideoSkip();
        listener.onAdClose();
    }
}
