// Stand-in for the Evvitra ad SDK, which no registry serves: a loaded native ad. Registering it puts the placeholder ad view (a solid shape with the word
// "Ad") into the container and reports the exposure; the clickable views report clicks.
package cn.evvitra.ad.inland.base.natives;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;

import java.util.List;

public class EvvitraNativeAdvert {
    private final EvvitraNativeAdData data = new EvvitraNativeAdData();
    private View placeholder;

    public EvvitraNativeAdData getEvvitraNativeAdData() {
        return data;
    }

    public void notifyWinPrice(double price, EvvitraBidderSource source) {
    }

    /** The media view of a video ad; the placeholder ad is an image ad and has none. */
    public View getNativeMediaAdView() {
        return null;
    }

    public void setAdVideoListener(EvvitraNativesAdVideoListener listener) {
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickableViews,
            List<View> creativeViews, List<View> directDownloadViews, EvvitraNativeADEventListener listener) {
        if (placeholder == null) {
            TextView view = new TextView(activity);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            view.setMinimumHeight(200);
            placeholder = view;
        }
        if (placeholder.getParent() != container) {
            if (placeholder.getParent() != null) ((ViewGroup) placeholder.getParent()).removeView(placeholder);
            container.addView(placeholder, 0);
            if (listener != null) listener.onExposure();
        }
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(v -> {
                    if (listener != null) listener.onClick();
                });
            }
        }
    }

    public void destroy() {
        if (placeholder != null && placeholder.getParent() != null) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
    }
}
