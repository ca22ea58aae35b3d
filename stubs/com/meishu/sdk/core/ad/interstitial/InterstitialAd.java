// Stand-in for the Meishu ad mediation SDK, which no registry serves: a loaded interstitial. showAd opens the
// placeholder in a window (exposure); a tap reports clicked and, with click-to-close, closes it;
// closing the window reports closed.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Dialog;
import android.content.Context;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.Placeholder;

public class InterstitialAd {
    private final Context context;
    private final boolean clickToClose;
    private InteractionListener listener;
    private Dialog dialog;

    InterstitialAd(Context context, boolean clickToClose) {
        this.context = context;
        this.clickToClose = clickToClose;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showAd() {
        if (dialog != null) return;
        dialog = Placeholder.showWindow(context, () -> {
            if (listener != null) listener.onAdClicked();
            if (clickToClose) dismiss();
        }, () -> {
            if (listener != null) listener.onAdClosed();
        });
        if (listener != null) listener.onAdExposure();
    }

    void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
