// Stand-in for the GDT (Tencent ads) SDK, which no registry serves. loadAD answers with a
// placeholder "video" (load, video cached; an empty placement id gets onError); showAD opens it in
// a window (show, expose); the video runs three seconds, then completes and grants the reward
// (onVideoComplete, onReward); a tap calls click, closing the window calls close.
package com.qq.e.ads.rewardvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdDialog;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    static final long VIDEO_MILLIS = 3000;
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private Dialog dialog;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            AdError error = AdPlaceholder.noFill(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded || dialog != null) {
            return;
        }
        dialog = AdDialog.show(context, listener::onADClick, () -> {
            handler.removeCallbacksAndMessages(null);
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
        handler.postDelayed(() -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + ":" + System.currentTimeMillis());
            listener.onReward(reward);
        }, VIDEO_MILLIS);
    }
}
