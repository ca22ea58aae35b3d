// Stand-in for the Meishu ad mediation SDK, which no registry serves: a feed ad of a custom network that the app draws
// itself. It is handed to the app as a RecyclerAdData; binding it to views goes to the adapter's
// own binding, and the app's interaction listener hears its exposure and clicks.
package com.meishu.sdk.platform.custom.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;

import java.util.List;
import java.util.Map;

public abstract class MsCustomRecyclerFeedAd implements RecyclerAdData {
    protected final MsCustomRecyclerAdapter adapter;
    RecylcerAdInteractionListener interactionListener;

    public MsCustomRecyclerFeedAd(MsCustomRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindAdToView(Context context, ViewGroup container, List<View> clickableViews, RecylcerAdInteractionListener listener) {
        interactionListener = listener;
        bindAdToView(context, container, clickableViews);
    }

    public abstract void bindAdToView(Context context, ViewGroup container, List<View> clickableViews);

    @Override
    public abstract void bindMediaView(ViewGroup mediaView, RecyclerAdMediaListener listener);

    @Override
    public String getPlatform() {
        return getFrom();
    }

    public View getMediaView() {
        return null;
    }

    public String getPlatFormEcpm() {
        return null;
    }

    public String getFrom() {
        return null;
    }

    public String getFromLogo() {
        return null;
    }

    public String getFromId() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getIconTitle() {
        return null;
    }

    public String getContent() {
        return null;
    }

    public String getVideoUrl() {
        return null;
    }

    public String getPackageName() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getActionText() {
        return null;
    }

    public long getDuration() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void startVideo() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void stopVideo() {
    }

    public void mute() {
    }

    public void unmute() {
    }

    public void replay() {
    }

    public void destroy() {
    }

    public void sendWinNotification(Map<Object, Object> data) {
    }

    public void sendLossNotification(Map<Object, Object> data) {
    }
}
