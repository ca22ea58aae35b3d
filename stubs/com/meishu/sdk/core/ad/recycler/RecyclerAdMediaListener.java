// Stand-in for the Meishu ad mediation SDK, which no registry serves: callbacks of a feed ad's video.
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoError();
}
