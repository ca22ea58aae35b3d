// Stand-in for the Evvitra ad SDK, which no registry serves: a feed (express) ad. A loaded one is
// rendered at once into the placeholder view, which reports its exposure when it is attached to a
// window.
package cn.evvitra.ad.inland.core.feed;

import android.app.Activity;
import android.view.View;

import cn.evvitra.ad.inland.base.util.EvvitraAdView;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public class EvvitraFeedAd extends EvvitraAdView {
    private EvvitraFeedListener listener;

    public EvvitraFeedAd(Activity activity, EvvitraSlotConfig slotConfig) {
        super(activity, slotConfig);
    }

    public void setEvvitraFeedListener(EvvitraFeedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(double ecpm) {
        if (listener == null) {
            return;
        }
        listener.onAdLoadSuccess(ecpm);
        if (context == null) {
            listener.onAdRenderFailure(new EvvitraAdError("-2", "no activity to render in"));
            return;
        }
        View view = placeholder(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdRenderSuccess(view);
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
