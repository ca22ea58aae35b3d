// Stand-in for the Meishu ad mediation SDK, which no registry serves: callbacks of a shown ad.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
