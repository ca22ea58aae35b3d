// Stand-in for the Evvitra ad SDK, which no registry serves: a splash ad. A loaded splash is rendered
// at once; shown in a container it reports its exposure and closes after five seconds.
package cn.evvitra.ad.inland.core.splash;

import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.util.EvvitraAdView;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public class EvvitraSplashAd extends EvvitraAdView {
    private EvvitraSplashListener listener;

    public EvvitraSplashAd(Context context, EvvitraSlotConfig slotConfig) {
        super(context, slotConfig);
    }

    public void setEvvitraSplashListener(EvvitraSplashListener listener) {
        this.listener = listener;
    }

    public void showAd(ViewGroup container) {
        showIn(container, 5000);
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
