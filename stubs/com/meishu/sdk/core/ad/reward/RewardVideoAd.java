// Stand-in for the Meishu ad mediation SDK, which no registry serves: a reward video. showAd opens the placeholder in
// a window (exposure); the video runs three seconds, then grants the reward (onReward); a tap
// reports clicked, closing the window reports closed.
package com.meishu.sdk.core.ad.reward;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.Placeholder;

import java.util.HashMap;

public class RewardVideoAd {
    private final Context context;
    private final RewardAdEventListener eventListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InteractionListener listener;
    private Dialog dialog;

    RewardVideoAd(Context context, RewardAdEventListener eventListener) {
        this.context = context;
        this.eventListener = eventListener;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        if (dialog != null) {
            return;
        }
        dialog = Placeholder.showWindow(context, () -> {
            if (listener != null) listener.onAdClicked();
        }, () -> {
            handler.removeCallbacksAndMessages(null);
            if (listener != null) listener.onAdClosed();
        });
        if (listener != null) listener.onAdExposure();
        handler.postDelayed(() -> eventListener.onReward(new HashMap<>()), 3000);
    }
}
