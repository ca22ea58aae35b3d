// Stand-in for the Pangle (bytedance "openadsdk") ad SDK, which no registry serves: a splash ad. Its view is the placeholder ad;
// once a listener is set it reports show, then time-over after five seconds; a tap reports
// clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdPlaceholder.create(context);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 3);
        });
    }

    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    /** The served ad's extra info; this one carries its own request id. */
    public Map<String, Object> getMediaExtraInfo() {
        if (mediaExtraInfo.isEmpty()) mediaExtraInfo.put("request_id", UUID.randomUUID().toString());
        return mediaExtraInfo;
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        handler.post(() -> listener.onAdShow(view, 3));
        handler.postDelayed(listener::onAdTimeOver, 5000);
    }
}
