/*
 * Runnable that calls destroyChain on its TtSplashLoader, so that teardown can be scheduled.
 */
package ad.splash.loader;

public final class SplashTTDismissTask implements Runnable {
    public final TtSplashLoader host;

    public SplashTTDismissTask(TtSplashLoader ttSplashLoader) {
        this.host = ttSplashLoader;
    }

    @Override
    public final void run() {
        host.destroyChain();
    }
}
