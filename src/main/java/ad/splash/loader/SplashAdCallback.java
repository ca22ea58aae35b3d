/*
 * Receives a splash ad's error, ready, tick, click and close events.
 */
package ad.splash.loader;

public interface SplashAdCallback {
    void onAdError(int errorCode);

    void onAdReady(boolean success);

    void onAdTick(int millis);

    void onAdClicked();

    void onAdClosed();
}
