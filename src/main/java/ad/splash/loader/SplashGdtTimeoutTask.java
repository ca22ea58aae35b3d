/*
 * Reports a failed splash request tagged requestTimeOut with an empty last argument, then ends the
 * splash through SplashGDTActivity.finishAd, with the report sent first.
 */
package ad.splash.loader;

import com.sina.mail.controller.ad.SplashGDTActivity;
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

public final class SplashGdtTimeoutTask implements Runnable {
    public final SplashGDTActivity activity;

    public SplashGdtTimeoutTask(SplashGDTActivity splashGDTActivity) {
        this.activity = splashGDTActivity;
    }

    @Override
    public final void run() {
        AdMobClickAgentHelper.Companion.getInstance().onRequestResult("002001", false, null, "requestTimeOut", "");
        activity.finishAd();
    }
}
