/*
 * Runnable that ends the splash by calling SplashTTAdActivity.finishAd, so the finish can be
 * posted or delayed.
 */
package ad.splash.loader;

import com.sina.mail.controller.ad.SplashTTAdActivity;

public final class SplashTTFinishTask implements Runnable {
    public final SplashTTAdActivity activity;

    public SplashTTFinishTask(SplashTTAdActivity splashTTAdActivity) {
        this.activity = splashTTAdActivity;
    }

    @Override
    public final void run() {
        activity.finishAd();
    }
}
