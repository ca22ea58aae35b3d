// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: a feed ad the app draws
// itself: texts "Ad", no images or video. Registering it puts the placeholder into the container,
// reports the exposure, and the click views report clicks.
package com.pelravik.mediationsdk.ad.data;

import android.view.View;
import android.view.ViewGroup;

import com.pelravik.mediationsdk.ad.listener.RFNativeAdListener;
import com.pelravik.mediationsdk.ad.listener.RFNativeVideoListener;

import java.util.Collections;
import java.util.List;

public class RFNativeFeedAdInfo extends RFNativeAdInfo {
    private RFNativeVideoListener videoListener;

    public RFNativeFeedAdInfo(String posId, RFNativeAdListener listener) {
        super(posId, listener);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public List<String> getImageUrlList() {
        return Collections.emptyList();
    }

    public int getActionType() {
        return 0;
    }

    public boolean isVideo() {
        return false;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public boolean hasMediaView() {
        return false;
    }

    public View getMediaView(ViewGroup parent) {
        return null;
    }

    public void setVideoListener(RFNativeVideoListener listener) {
        videoListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, View... clickViews) {
        container.addView(placeholder(container.getContext()));
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick(this));
        }
        listener.onAdExpose(this);
    }
}
