// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: splash callbacks.
package com.beizi.fusion;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdTick(long millisUntilFinished);

    void onAdClicked();
}
