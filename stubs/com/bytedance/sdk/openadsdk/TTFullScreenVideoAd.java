// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: a full-screen video. showFullScreenVideoAd
// opens the placeholder in a window (show); the video completes after three seconds; a tap reports
// the bar click, closing the window reports close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener listener;
    private Dialog dialog;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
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
            if (listener != null) listener.onVideoComplete();
        }, 3000);
    }
}
