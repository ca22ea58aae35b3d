// Stand-in for the GroMore (bytedance "msdk") ad mediation SDK, which no registry serves: one feed ad. Its texts are plain
// placeholders; registerView fills the title and description views that the binder names, reports
// show, and makes the clickable views report click.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class GMNativeAd {
    private GMNativeAdListener listener;

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad";
    }

    public String getSource() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        View title = container.findViewById(binder.titleId);
        if (title instanceof TextView) ((TextView) title).setText(getTitle());
        View description = container.findViewById(binder.descriptionTextId);
        if (description instanceof TextView) ((TextView) description).setText(getDescription());
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClick();
            });
        }
        if (listener != null) listener.onAdShow();
    }

    public void destroy() {
        listener = null;
    }
}
