package ad.splash.loader;

import android.view.View;

import com.sina.mail.controller.ad.SplashPromotionActivity;

/**
 * Skip cancels the pending finish task first, so finishAd does not run a second time when the
 * timer fires.
 */
public final class SplashPromotionSkipListener implements View.OnClickListener {
    public final SplashPromotionActivity activity;

    public SplashPromotionSkipListener(SplashPromotionActivity splashPromotionActivity) {
        this.activity = splashPromotionActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.getHandler().removeCallbacks(activity.getTimeoutTask());
        activity.finishAd();
    }
}
