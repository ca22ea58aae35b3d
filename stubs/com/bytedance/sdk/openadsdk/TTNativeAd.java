// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: a feed ad. Its texts are plain placeholders
// and its view the placeholder ad; registering a view calls show, a tap on the clickable view
// calls clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final Context context;
    private View adView;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad";
    }

    public String getSource() {
        return "";
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    /** 5: the ad brings its own view (getAdView). */
    public int getImageMode() {
        return 5;
    }

    /** 3: a tap opens a landing page. */
    public int getInteractionType() {
        return 3;
    }

    public View getAdView() {
        if (adView == null) {
            adView = AdPlaceholder.create(context);
        }
        return adView;
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        clickView.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, this);
        });
        if (listener != null) {
            listener.onAdShow(this);
        }
    }
}
