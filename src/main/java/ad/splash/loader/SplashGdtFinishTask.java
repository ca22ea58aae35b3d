/*
 * Runnable that ends the splash by calling SplashGDTActivity.finishAd, so the call can be
 * scheduled rather than made immediately.
 */
package ad.splash.loader;

import com.sina.mail.controller.ad.SplashGDTActivity;

public final class SplashGdtFinishTask implements Runnable {
    public final SplashGDTActivity activity;

    public SplashGdtFinishTask(SplashGDTActivity splashGDTActivity) {
        this.activity = splashGDTActivity;
    }

    @Override
    public final void run() {
        activity.finishAd();
    }
}
