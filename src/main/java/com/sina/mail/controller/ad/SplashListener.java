package com.sina.mail.controller.ad;

/**
 * Implemented by the activity hosting SaxSplashFragment, which rejects any other host.
 */
public interface SplashListener {

    void onSplashAdUnavailable(int position);

    void onSplashAdAvailable(int position);

    void onSplashAdDismiss();

    void onSplashAdClicked();
}
