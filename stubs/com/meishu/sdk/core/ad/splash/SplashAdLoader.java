// Stand-in for the Meishu ad mediation SDK, which no registry serves: loads a splash ad into a container. loadAd
// puts the placeholder ad in the container and answers onAdReady; once the app sets its
// interaction listener the ad reports exposure, a tap reports clicked and closed, and after five
// seconds it closes by itself (a slot without a pid gets onAdError).
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.Placeholder;

public class SplashAdLoader {
    private final Context context;
    private final MsAdSlot slot;
    private final ViewGroup container;
    private final SplashAdEventListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SplashAdLoader(Context context, MsAdSlot slot, ViewGroup container, SplashAdEventListener listener) {
        this.context = context;
        this.slot = slot;
        this.container = container;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public SplashAdEventListener getListener() {
        return listener;
    }

    public Integer getAccept_ad_width() {
        return container == null ? null : container.getWidth();
    }

    public Integer getAccept_ad_height() {
        return container == null ? null : container.getHeight();
    }

    public void loadAd() {
        handler.post(() -> {
            AdErrorInfo error = Placeholder.noFill(slot);
            if (error != null) {
                listener.onAdError(error);
                return;
            }
            View view = Placeholder.create(context);
            listener.onAdReady(interactionListener -> {
                view.setOnClickListener(v -> {
                    interactionListener.onAdClicked();
                    close(view, interactionListener);
                });
                if (container != null) container.addView(view);
                interactionListener.onAdExposure();
                handler.postDelayed(() -> close(view, interactionListener), 5000);
            });
        });
    }

    private void close(View view, InteractionListener interactionListener) {
        if (view.getParent() == null) return;
        handler.removeCallbacksAndMessages(null);
        ((ViewGroup) view.getParent()).removeView(view);
        interactionListener.onAdClosed();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
