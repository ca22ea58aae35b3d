// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: an interstitial. loadAd answers load (an
// empty placement id gets load fail); showAd opens the placeholder in a window (show, opened); a
// tap reports click and leaving, closing the window reports closed.
package com.bytedance.msdk.api.v2.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMPlaceholder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial;

public class GMInterstitialAd {
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GMInterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;

    public GMInterstitialAd(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd(GMAdSlotInterstitial slot, GMInterstitialAdLoadCallback callback) {
        handler.post(() -> {
            AdError error = GMPlaceholder.noFill(placementId);
            if (error != null) {
                callback.onInterstitialLoadFail(error);
                return;
            }
            ready = true;
            callback.onInterstitialLoad();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setAdInterstitialListener(GMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (!ready || dialog != null || listener == null) {
            return;
        }
        dialog = GMPlaceholder.showWindow(activity, () -> {
            listener.onInterstitialAdClick();
            listener.onAdLeftApplication();
        }, listener::onInterstitialClosed);
        listener.onInterstitialShow();
        listener.onAdOpened();
    }

    public void destroy() {
        ready = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
