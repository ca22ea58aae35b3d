// Stand-in for the Meishu ad mediation SDK, which no registry serves: the feed ad it answers with: plain
// placeholder texts, an image ad; binding puts the placeholder view into the container (exposure)
// and makes the clickable views report clicked.
package com.meishu.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.utils.Placeholder;

import java.util.List;

class PlaceholderRecyclerAd implements RecyclerAdData {
    private View placeholder;

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String[] getImgUrls() {
        return new String[0];
    }

    public String getPlatform() {
        return "MS";
    }

    public int getInteractionType() {
        return 0;
    }

    public int getAdPatternType() {
        return 1;
    }

    public void bindAdToView(Context context, ViewGroup container, List<View> clickableViews, RecylcerAdInteractionListener listener) {
        if (placeholder == null) {
            placeholder = Placeholder.create(context);
        }
        if (placeholder.getParent() != container) {
            if (placeholder.getParent() != null) ((ViewGroup) placeholder.getParent()).removeView(placeholder);
            container.addView(placeholder, 0);
            if (listener != null) listener.onAdExposure();
        }
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
        }
    }

    public void bindMediaView(ViewGroup mediaView, RecyclerAdMediaListener listener) {
    }
}
