// Stand-in for the Sax Mob splash ad SDK, which no registry serves: shows a loaded splash as a plain
// placeholder (a solid shape with the word "Ad") in the container after the given delay, reports it
// present, a tap as clicked, and dismisses it after five seconds. The placeholder has no landing
// page, so a handled click opens nothing.
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.galvevio.sax.mob.request.SplashAdRequest;

public class SplashAdImpl {
    private static final long SHOW_MILLIS = 5000;
    private final SplashAdRequest request;
    private final SplashAdCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAdImpl(SplashAdRequest request, SplashAdCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    public void show(Context context, ViewGroup container, long delay) {
        handler.postDelayed(() -> {
            TextView ad = new TextView(context);
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setTextSize(24);
            ad.setBackgroundColor(Color.rgb(0x00, 0x79, 0x6B));
            ad.setOnClickListener(v -> callback.onSplashAdClickedInner());
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            callback.onSplashAdPresentInner();
            handler.postDelayed(() -> {
                container.removeView(ad);
                callback.onSplashAdDismissInner();
            }, SHOW_MILLIS);
        }, delay);
    }

    public void handleClick() {
    }

    public void setTesting(boolean testing) {
    }

    public void setTestingAdUrl(String testingAdUrl) {
    }

    public void setBrowserCloseButtonResId(int resId) {
    }

    public void setCustomBrowserIntent(Intent intent) {
    }

    public interface SplashAdCallback {
        void onSplashAdPresentInner();

        void onSplashAdDismissInner();

        void onSplashAdClickedInner();
    }
}
