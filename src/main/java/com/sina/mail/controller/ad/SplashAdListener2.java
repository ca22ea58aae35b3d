/*
 * Callbacks for splash ad events: click, shown, closed, timeout and failure.
 */
package com.sina.mail.controller.ad;

public interface SplashAdListener2 {

    void onAdClicked();

    void onAdShown();

    void onAdClosed();

    void onAdTimeout();

    void onAdFailed();
}
