// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: a reward video. showRewardVideoAd opens
// the placeholder in a window (show); the video runs three seconds, then completes and grants the
// reward (onVideoComplete, onRewardVerify, onRewardArrived); a tap reports the bar click, closing
// the window reports close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        }

        void onSkippedVideo();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;
    private Dialog dialog;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (dialog != null || activity == null || activity.isFinishing()) {
            return;
        }
        dialog = AdPlaceholder.showWindow(activity, () -> {
            if (listener != null) listener.onAdVideoBarClick();
        }, () -> {
            handler.removeCallbacksAndMessages(null);
            if (listener != null) listener.onAdClose();
        });
        handler.post(() -> {
            if (listener != null) listener.onAdShow();
        });
        handler.postDelayed(() -> {
            if (listener == null) return;
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
        }, 3000);
    }
}
