/*
 * Starts a splash ad load for SplashTTAdActivity by finding the splash container and building a
 * slot sized to it. It asks the activity's adNative to load with the activity as listener and a
 * 3000 timeout, then reports the request. Any exception is reported as requestError and ends the
 * splash through finishAd.
 */
package ad.splash.loader;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.sina.mail.R;
import com.sina.mail.controller.ad.SplashTTAdActivity;
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

public final class SplashTTLoadTask implements Runnable {
    public final SplashTTAdActivity activity;

    public SplashTTLoadTask(SplashTTAdActivity splashTTAdActivity) {
        this.activity = splashTTAdActivity;
    }

    @Override
    public final void run() {
        ViewGroup container = (FrameLayout) activity.findViewById(R.id.splashAdContainer);
        try {
            System.currentTimeMillis();
            // The container's current size is passed as is, so both sides are 0 before layout; if
            // findViewById finds no container, getWidth throws inside the try and lands in the
            // catch.
            AdSlot slot = new AdSlot.Builder().setCodeId("").setSupportDeepLink(true)
                    .setImageAcceptedSize(container.getWidth(), container.getHeight()).build();
            TTAdNative adNative = activity.adNative;
            if (adNative != null) {
                adNative.loadSplashAd(slot, activity, 3000);
            }
            AdMobClickAgentHelper.Companion.getInstance().onRequestAd("002001", "", "");
        } catch (Exception e) {
            AdMobClickAgentHelper.Companion.getInstance().onRequestAd("002001", "requestError", "");
            activity.finishAd();
        }
    }
}
