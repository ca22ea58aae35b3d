// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: a splash ad. loadAd answers loaded (an empty
// space id gets failed-to-load); show puts the placeholder into the container, reports shown and
// ticks, then closed after five seconds; a tap reports clicked.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final String spaceId;
    private final AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public SplashAd(Context context, View skipView, String spaceId, AdListener listener, long timeout) {
        this.context = context;
        this.spaceId = spaceId;
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        handler.post(() -> {
            if (AdPlaceholder.noFill(spaceId)) {
                listener.onAdFailedToLoad(AdPlaceholder.NO_FILL);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded) {
            return;
        }
        View ad = AdPlaceholder.create(context);
        ad.setOnClickListener(v -> listener.onAdClicked());
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown();
        for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
            long millis = left;
            handler.postDelayed(() -> listener.onAdTick(millis), SHOW_MILLIS - left);
        }
        handler.postDelayed(listener::onAdClosed, SHOW_MILLIS);
    }

    /** The placeholder ad carries no bid, so its price is 0. */
    public int getECPM() {
        return 0;
    }

    public void cancel(Context context) {
        handler.removeCallbacksAndMessages(null);
    }
}
