/*
 * A Runnable that starts a splash ad request for its owning loader. It sizes the ad slot from the
 * loader's container view, asks the loader's splash ad to load with the loader's callback, and
 * then reports the request through the helper. If anything throws during this, it reports a
 * request error and calls the loader's loadFail.
 */
package ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

public final class SplashLoadTask implements Runnable {
    public final SplashAdLoader owner;
    public final Activity activity;

    @Override
    public final void run() {
        SplashAdLoader loader = owner;
        ViewGroup adContainerView = loader.splashAdContainer;

        try {
            long startTime = System.currentTimeMillis();
            int width = adContainerView.getWidth();
            // A container that has not been laid out yet reports 0, so 1080 by 1920 is used
            // instead; for example, width 0 becomes 1080 while 720 stays 720.
            width = width > 0 ? width : 1080;
            int height = adContainerView.getHeight();
            height = height > 0 ? height : 1920;

            // Preloading is on, sound is on, and the load times out after 3000 ms.
            GMAdSlotSplash splashAdSlot = new GMAdSlotSplash.Builder().setImageAdSize(width, height).setSplashPreLoad(true)
                    .setMuted(false).setTimeOut(3000).setSplashButtonType(1).setDownloadType(1).build();
            GMSplashAd splashAd = loader.getSplashAd();
            // With no splash ad object, no load starts, but the request is still reported below.
            if (splashAd != null) {
                splashAd.loadAd(splashAdSlot, loader.getLoadCallback());
            }
            AdMobClickAgentHelper helper = AdMobClickAgentHelper.Companion.getInstance();
            helper.onRequestAd("002001", "", loader.ps);
        } catch (Exception e) {
            AdMobClickAgentHelper helper = AdMobClickAgentHelper.Companion.getInstance();
            helper.onRequestAd("002001", "requestError -> gm ", loader.ps);
            loader.loadFail();
        }

    }

    public SplashLoadTask(SplashAdLoader owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
