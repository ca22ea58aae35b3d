// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: interstitial callbacks.
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailed(int errorCode);

    void onAdClosed();

    void onAdClick();
}
