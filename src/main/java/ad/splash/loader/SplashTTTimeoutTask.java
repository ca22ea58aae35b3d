/*
 * Timeout for an activity-level splash load. It reports a failed request tagged requestTimeOut
 * with an empty last argument, then ends the splash through SplashTTAdActivity.finishAd, with the
 * report sent first.
 */
package ad.splash.loader;

import com.sina.mail.controller.ad.SplashTTAdActivity;
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

public final class SplashTTTimeoutTask implements Runnable {
    public final SplashTTAdActivity activity;

    public SplashTTTimeoutTask(SplashTTAdActivity splashTTAdActivity) {
        this.activity = splashTTAdActivity;
    }

    @Override
    public final void run() {
        AdMobClickAgentHelper.Companion.getInstance().onRequestResult("002001", false, null, "requestTimeOut", "");
        activity.finishAd();
    }
}
