/*
 * Runnable that calls destroyChain on its GdtSplashLoader, so tearing down the loader can be
 * scheduled.
 */
package ad.splash.loader;

public final class SplashHostDismissTask implements Runnable {
    public final GdtSplashLoader host;

    public SplashHostDismissTask(GdtSplashLoader gdtSplashLoader) {
        this.host = gdtSplashLoader;
    }

    @Override
    public final void run() {
        host.destroyChain();
    }
}
