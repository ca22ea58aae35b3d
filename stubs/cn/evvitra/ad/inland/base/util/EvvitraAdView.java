// Stand-in for the Evvitra ad SDK, which no registry serves: what its splash, banner, interstitial,
// feed and reward ads share. loadAd answers on the main thread: a slot without an id fails to load,
// any other slot loads a plain placeholder ad (a solid shape with the word "Ad") at price 0 and
// renders it; a shown ad reports its exposure, a tap on it a click, and its end a close.
package cn.evvitra.ad.inland.base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

public abstract class EvvitraAdView {
    protected final Context context;
    protected final EvvitraSlotConfig slotConfig;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog window;

    protected EvvitraAdView(Context context, EvvitraSlotConfig slotConfig) {
        this.context = context;
        this.slotConfig = slotConfig;
    }

    public void loadAd() {
        handler.post(() -> {
            String slotId = slotConfig == null ? null : slotConfig.getSlotID();
            if (slotId == null || slotId.isEmpty()) {
                onLoadFailure(new EvvitraAdError("-1", "no ad for an empty slot id"));
            } else {
                onLoaded(0);
            }
        });
    }

    /** The price notice of the auction goes nowhere: the placeholder has no bidder. */
    public void notifyWinPrice(int price, EvvitraBidderSource reason) {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (window != null) {
            window.setOnDismissListener(null);
            window.dismiss();
            window = null;
        }
    }

    protected abstract void onLoaded(double ecpm);

    protected abstract void onLoadFailure(EvvitraAdError error);

    protected abstract void onExposure();

    protected abstract void onClick();

    protected abstract void onClose();

    /** A new placeholder view; a tap on it reports a click. */
    protected View placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0x6A, 0x1B, 0x9A));
        view.setMinimumHeight(200);
        view.setOnClickListener(v -> onClick());
        return view;
    }

    /** Shows the placeholder in the container, then closes it after the given time (none if 0). */
    protected void showIn(ViewGroup container, long closeAfterMillis) {
        View ad = placeholder(container.getContext());
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        onExposure();
        if (closeAfterMillis > 0) {
            handler.postDelayed(() -> {
                container.removeView(ad);
                onClose();
            }, closeAfterMillis);
        }
    }

    /** Opens the placeholder in a full-screen window; closing the window reports a close. */
    protected void showInWindow(Context context) {
        if (window != null) {
            return;
        }
        window = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        window.setContentView(placeholder(context));
        window.setOnDismissListener(d -> {
            window = null;
            handler.removeCallbacksAndMessages(null);
            onClose();
        });
        window.show();
        onExposure();
    }
}
