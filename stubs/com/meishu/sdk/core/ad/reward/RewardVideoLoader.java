// Stand-in for the Meishu ad mediation SDK, which no registry serves: loads a reward video. loadAd answers
// onAdReady with a placeholder video, then onVideoCached (a slot without a pid gets onAdError).
package com.meishu.sdk.core.ad.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.Placeholder;

public class RewardVideoLoader {
    private final Context context;
    private final MsAdSlot slot;
    private final RewardAdEventListener listener;

    public RewardVideoLoader(Context context, MsAdSlot slot, RewardAdEventListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public RewardAdEventListener getListener() {
        return listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdErrorInfo error = Placeholder.noFill(slot);
            if (error != null) {
                listener.onAdError(error);
                return;
            }
            RewardVideoAd ad = new RewardVideoAd(context, listener);
            listener.onAdReady(ad);
            listener.onVideoCached(ad);
        });
    }
}
