// Stand-in for the Beizi ad SDK ("fusion"), which no registry serves: one feed ad. Its texts are plain
// placeholders and its view container holds nothing until the app adds its image; registering the
// clickable views reports shown, and a tap on them reports click.
package com.beizi.fusion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class NativeUnifiedAdResponse {
    private final NativeUnifiedAdListener listener;
    private final FrameLayout viewContainer;

    NativeUnifiedAdResponse(Context context, NativeUnifiedAdListener listener) {
        this.listener = listener;
        viewContainer = new FrameLayout(context);
        viewContainer.addView(AdPlaceholder.create(context));
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad";
    }

    public String getActionText() {
        return "";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    /** 1: an image ad. */
    public int getMaterialType() {
        return 1;
    }

    public boolean isVideo() {
        return false;
    }

    public View getVideoView() {
        return null;
    }

    public ViewGroup getViewContainer() {
        return viewContainer;
    }

    public void registerViewForInteraction(List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        listener.onAdShown();
    }
}
