// Stand-in for the Meishu ad mediation SDK, which no registry serves: splash load callbacks.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface SplashAdEventListener {
    void onAdReady(ISplashAd ad);

    void onAdError(AdErrorInfo errorInfo);
}
