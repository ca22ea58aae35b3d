// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: a loaded interstitial.
// Shown, it opens the placeholder in a window: exposed, a tap clicks, closing the window closes it.
package com.pelravik.mediationsdk.ad.data;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pelravik.mediationsdk.ad.listener.RFInterstitialAdListener;

public class RFInterstitialAdInfo extends AdInfo {
    private final RFInterstitialAdListener listener;

    public RFInterstitialAdInfo(String posId, RFInterstitialAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void showInterstitial(Activity activity) {
        Dialog dialog = new Dialog(activity);
        View ad = placeholder(activity);
        ad.setOnClickListener(v -> listener.onAdClick(this));
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onAdClose(this));
        dialog.show();
        listener.onAdExpose(this);
    }
}
