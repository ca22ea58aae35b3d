package ad.splash.loader;

import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper;

/**
 * Runs when the GDT loader gets no answer in time: it reports a failed result, then takes the
 * failure path.
 */
public final class SplashRequestTimeoutTask implements Runnable {
    public final GdtSplashLoader host;

    public SplashRequestTimeoutTask(GdtSplashLoader gdtSplashLoader) {
        this.host = gdtSplashLoader;
    }

    @Override
    public final void run() {
        AdMobClickAgentHelper helper = AdMobClickAgentHelper.Companion.getInstance();
        helper.onRequestResult("002001", false, null, "requestTimeOut", host.ps);
        // The report is sent before onLoadFailed so the timeout is logged even if failure
        // handling closes the host.
        host.onLoadFailed();
    }
}
