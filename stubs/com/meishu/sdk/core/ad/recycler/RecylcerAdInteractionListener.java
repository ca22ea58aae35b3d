// Stand-in for the Meishu ad mediation SDK, which no registry serves: callbacks of a shown feed ad.
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {
    void onAdExposure();

    void onAdClicked();
}
