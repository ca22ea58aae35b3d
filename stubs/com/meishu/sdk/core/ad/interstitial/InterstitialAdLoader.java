// Stand-in for the Meishu ad mediation SDK, which no registry serves: loads an interstitial. loadAd answers
// onAdReady with a placeholder interstitial (a slot without a pid gets onAdError).
package com.meishu.sdk.core.ad.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.Placeholder;

public class InterstitialAdLoader {
    private final Context context;
    private final MsAdSlot slot;
    private final InterstitialAdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAd ad;

    public InterstitialAdLoader(Context context, MsAdSlot slot, InterstitialAdEventListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public InterstitialAdEventListener getListener() {
        return listener;
    }

    public void loadAd() {
        handler.post(() -> {
            AdErrorInfo error = Placeholder.noFill(slot);
            if (error != null) {
                listener.onAdError(error);
                return;
            }
            ad = new InterstitialAd(context, slot.isClickToClose());
            listener.onAdReady(ad);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (ad != null) ad.dismiss();
    }
}
