// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: loads one feed ad. loadAd answers loaded with a
// placeholder feed ad (an empty space id gets failed).
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeUnifiedAd {
    private final Context context;
    private final String spaceId;
    private final NativeUnifiedAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NativeUnifiedAd(Context context, String spaceId, NativeUnifiedAdListener listener, long timeout, int count) {
        this.context = context;
        this.spaceId = spaceId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (AdPlaceholder.noFill(spaceId)) listener.onAdFailed(AdPlaceholder.NO_FILL);
            else listener.onAdLoaded(new NativeUnifiedAdResponse(context, listener));
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
