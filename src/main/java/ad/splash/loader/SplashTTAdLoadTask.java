/*
 * Starts a splash ad load for a TtSplashLoader by building an ad slot from host.ps and the
 * container's size. It asks the host's ttAdNative to load with the host as listener and a 3000
 * timeout, then reports the request. An exception while building or loading is reported as
 * requestError and routed to host.onLoadFailed.
 */
package ad.splash.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

import java.util.Objects;

public final class SplashTTAdLoadTask implements Runnable {
    public final Activity activity;
    public final TtSplashLoader host;

    public SplashTTAdLoadTask(TtSplashLoader ttSplashLoader, Activity activity) {
        this.host = ttSplashLoader;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A null container throws here, outside the try, so it is neither reported nor passed to
        // onLoadFailed.
        ViewGroup container = Objects.requireNonNull(host.getContainer());
        try {
            System.currentTimeMillis();
            // fall back to a full-HD size while the container is not laid out yet
            int width = container.getWidth() > 0 ? container.getWidth() : 1080;
            // Each side falls back on its own: a container 720 wide but with no height yet yields
            // a 720 by 1920 slot.
            int height = container.getHeight() > 0 ? container.getHeight() : 1920;
            AdSlot slot = new AdSlot.Builder().setCodeId(host.ps).setSupportDeepLink(true).setImageAcceptedSize(width, height)
                    .build();
            TTAdNative adNative = host.ttAdNative;
            // With no ttAdNative nothing is loaded, yet the request below is still reported with
            // no error.
            if (adNative != null) {
                adNative.loadSplashAd(slot, host, 3000);
            }
            AdMobClickAgentHelper helper = AdMobClickAgentHelper.Companion.getInstance();
            helper.onRequestAd("002001", "", host.ps);
        } catch (Exception e) {
            AdMobClickAgentHelper helper = AdMobClickAgentHelper.Companion.getInstance();
            helper.onRequestAd("002001", "requestError", host.ps);
            host.onLoadFailed();
        }
    }
}
