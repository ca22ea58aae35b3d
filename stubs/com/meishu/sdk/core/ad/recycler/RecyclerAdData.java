// Stand-in for the Meishu ad mediation SDK, which no registry serves: one feed ad.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface RecyclerAdData {
    String getTitle();

    String getDesc();

    String[] getImgUrls();

    String getPlatform();

    int getInteractionType();

    /** 2: a video ad. */
    int getAdPatternType();

    void bindAdToView(Context context, ViewGroup container, List<View> clickableViews, RecylcerAdInteractionListener listener);

    void bindMediaView(ViewGroup mediaView, RecyclerAdMediaListener listener);
}
