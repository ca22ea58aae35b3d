// Stand-in for the GDT (Tencent ads) SDK, which no registry serves. A load answers with a plain
// placeholder ad view and calls the listener as the SDK does: loaded, present, exposure, ticks,
// then dismissed after five seconds; a click on the ad calls clicked, then dismissed. An empty
// placement id gets no ad (onNoAD).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.AdPlaceholder;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener) {
        this(activity, posId, listener, 3000);
    }

    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            if (fetch()) {
                present(container);
            }
        });
    }

    public void fetchAdOnly() {
        handler.post(this::fetch);
    }

    public void showAd(ViewGroup container) {
        handler.post(() -> {
            if (loaded) {
                present(container);
            }
        });
    }

    private boolean fetch() {
        AdError error = AdPlaceholder.noFill(posId);
        if (error != null) {
            listener.onNoAD(error);
            return false;
        }
        loaded = true;
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        return true;
    }

    private void present(ViewGroup container) {
        View ad = AdPlaceholder.create(context);
        ad.setOnClickListener(v -> {
            listener.onADClicked();
            dismiss();
        });
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            long millis = left;
            handler.postDelayed(() -> {
                if (!dismissed) listener.onADTick(millis);
            }, SHOW_MILLIS - left);
        }
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    private void dismiss() {
        if (!dismissed) {
            dismissed = true;
            handler.removeCallbacksAndMessages(null);
            listener.onADDismissed();
        }
    }
}
