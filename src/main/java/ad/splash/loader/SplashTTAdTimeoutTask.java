/*
 * Reports a failed request tagged requestTimeOut with the host's ps value, then calls onLoadFailed
 * on the TtSplashLoader, keeping the report ahead of failure handling.
 */
package ad.splash.loader;

import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

public final class SplashTTAdTimeoutTask implements Runnable {
    public final TtSplashLoader host;

    public SplashTTAdTimeoutTask(TtSplashLoader ttSplashLoader) {
        this.host = ttSplashLoader;
    }

    @Override
    public final void run() {
        AdMobClickAgentHelper helper = AdMobClickAgentHelper.Companion.getInstance();
        helper.onRequestResult("002001", false, null, "requestTimeOut", host.ps);
        host.onLoadFailed();
    }
}
