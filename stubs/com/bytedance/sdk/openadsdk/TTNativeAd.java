// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: a feed ad. Its texts are plain placeholders
// and its view the placeholder ad; registering a view calls show, a tap on the clickable view
// calls clicked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    /** The served ad's extra info; this one carries its own request id. */
    public Map<String, Object> getMediaExtraInfo() {
        if (mediaExtraInfo.isEmpty()) mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
        return mediaExtraInfo;
    }

    /** The activity a download ad's confirmation would show in; the placeholder downloads nothing. */
    public void setActivityForDownloadApp(Activity activity) {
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
