// Stand-in for the Evvitra ad SDK, which no registry serves: a banner ad, itself the view the app
// puts into its container. A loaded banner holds the placeholder and reports its exposure once it is
// attached to a window.
package cn.evvitra.ad.inland.core.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evvitra.ad.inland.base.util.EvvitraAdView;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public class EvvitraBannerAd extends FrameLayout {
    private EvvitraBannerListener listener;
    private boolean loaded;
    private final EvvitraAdView ad;

    public EvvitraBannerAd(Activity activity, EvvitraSlotConfig slotConfig) {
        super(activity);
        ad = new EvvitraAdView(activity, slotConfig) {
            @Override
            protected void onLoaded(double ecpm) {
                loaded = true;
                showIn(EvvitraBannerAd.this, 0);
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
            }

            @Override
            protected void onClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            protected void onClose() {
                if (listener != null) listener.onAdClose();
            }
        };
    }

    public void setEvvitraBannerListener(EvvitraBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ad.loadAd();
    }

    public void notifyWinPrice(int price, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource reason) {
        ad.notifyWinPrice(price, reason);
    }

    public void destroy() {
        ad.destroy();
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && listener != null) listener.onAdExposure();
    }
}
