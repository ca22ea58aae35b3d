// Stand-in for the lormeno (priory) ad SDK, which no registry serves: its splash handler, as the
// app's merged click and task listeners call it. No splash ad is served here; what reaches the
// handler (a click on the ad, its preview or its select button, an error) goes to the listener the
// handler was made with.
package com.lormeno.priory.splash;

import android.view.View;

import com.lormeno.priory.config.AdError;

public class SplashAdHandler {
    public interface Listener {
        void onClick(View view);

        void onError(AdError error);
    }

    private final Listener listener;

    public SplashAdHandler(Listener listener) {
        this.listener = listener;
    }

    public static void onViewClick(SplashAdHandler handler, View view) {
        handler.listener.onClick(view);
    }

    public static void handlePreviewClick(SplashAdHandler handler, View view) {
        handler.listener.onClick(view);
    }

    public static void handleSelectClick(SplashAdHandler handler, View view) {
        handler.listener.onClick(view);
    }

    public static void handleError(SplashAdHandler handler, AdError error) {
        handler.listener.onError(error);
    }
}
