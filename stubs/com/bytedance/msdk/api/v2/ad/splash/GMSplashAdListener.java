// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: splash show callbacks.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

public interface GMSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError error);

    void onAdSkip();

    void onAdDismiss();
}
