// Stand-in for the Meishu ad mediation SDK, which no registry serves: a loaded splash ad.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.InteractionListener;

public interface ISplashAd {
    void setInteractionListener(InteractionListener listener);
}
