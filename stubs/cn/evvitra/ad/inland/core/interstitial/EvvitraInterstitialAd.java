// Stand-in for the Evvitra ad SDK, which no registry serves: an interstitial ad. A loaded one is
// rendered at once; showAd opens it in a full-screen window, and closing the window closes the ad.
package cn.evvitra.ad.inland.core.interstitial;

import android.app.Activity;

import cn.evvitra.ad.inland.base.util.EvvitraAdView;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public class EvvitraInterstitialAd extends EvvitraAdView {
    private EvvitraInterstitialListener listener;

    public EvvitraInterstitialAd(Activity activity, EvvitraSlotConfig slotConfig) {
        super(activity, slotConfig);
    }

    public void setEvvitraInterstitialListener(EvvitraInterstitialListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        showInWindow(activity);
    }

    @Override
    protected void onLoaded(double ecpm) {
        if (listener != null) {
            listener.onAdLoadSuccess(ecpm);
            listener.onAdRenderSuccess();
        }
    }

    @Override
    protected void onLoadFailure(EvvitraAdError error) {
        if (listener != null) listener.onAdLoadFailure(error);
    }

    @Override
    protected void onExposure() {
        if (listener != null) listener.onAdExposure();
    }

    @Override
    protected void onClick() {
        if (listener != null) listener.onAdClick();
    }

    @Override
    protected void onClose() {
        if (listener != null) listener.onAdClose();
    }
}
