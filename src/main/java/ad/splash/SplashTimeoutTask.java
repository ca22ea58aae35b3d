/*
 * A Runnable for a splash request that takes too long. It reports a failed, timed-out result under
 * the same identifier the load task uses, then makes the owning loader fail the load.
 */
package ad.splash;

import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

/**
 * 超时任务
 */
public final class SplashTimeoutTask implements Runnable {
    public final SplashAdLoader owner;

    @Override
    public final void run() {
        SplashAdLoader loader = owner;
        AdMobClickAgentHelper helper = AdMobClickAgentHelper.Companion.getInstance();
        helper.onRequestResult("002001", false, null, "requestTimeOut -> gm", loader.ps);
        loader.loadFail();
    }

    public SplashTimeoutTask(SplashAdLoader owner) {
        this.owner = owner;
    }
}
