// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: an interstitial. loadAd answers loaded (an empty
// space id gets failed); showAd opens the placeholder in a window (shown); a tap reports click,
// closing the window reports closed.
package com.beizi.fusion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final String spaceId;
    private final InterstitialAdListener listener;
    private boolean loaded;
    private Dialog dialog;

    public InterstitialAd(Context context, String spaceId, InterstitialAdListener listener, long timeout, int modelType) {
        this.spaceId = spaceId;
        this.listener = listener;
    }

    public void setAdVersion(int version) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdPlaceholder.noFill(spaceId)) {
                listener.onAdFailed(AdPlaceholder.NO_FILL);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded || dialog != null) {
            return;
        }
        dialog = AdPlaceholder.showWindow(activity, listener::onAdClick, listener::onAdClosed);
        listener.onAdShown();
    }

    public void destroy() {
        loaded = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }
}
