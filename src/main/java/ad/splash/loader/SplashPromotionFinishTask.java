/*
 * Runnable wrapping SplashPromotionActivity.finishAd so ending the promotion splash can be
 * scheduled, for example as a delayed task.
 */
package ad.splash.loader;

import com.sina.mail.controller.ad.SplashPromotionActivity;

public final class SplashPromotionFinishTask implements Runnable {
    public final SplashPromotionActivity activity;

    public SplashPromotionFinishTask(SplashPromotionActivity splashPromotionActivity) {
        this.activity = splashPromotionActivity;
    }

    @Override
    public final void run() {
        activity.finishAd();
    }
}
