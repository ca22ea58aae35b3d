// Stand-in for the pelravik (YD) ad mediation SDK, which no registry serves: the splash ad. loadOnly
// receives a placeholder ad on the main thread (an empty position id fails); showSplash puts the
// placeholder (a solid shape with the word "Ad") into the container and reports it exposed, a tap on
// it clicks, its "Skip" skips, and otherwise it ticks down five seconds and closes.
package com.pelravik.mediationsdk.ad;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelravik.mediationsdk.ad.data.AdInfo;
import com.pelravik.mediationsdk.ad.data.RFSplashAdInfo;
import com.pelravik.mediationsdk.ad.listener.RFSplashAdListener;
import com.pelravik.mediationsdk.core.base.MediationBaseAd;

public final class RFSplashAd extends MediationBaseAd<RFSplashAdListener> {
    private static final long SHOW_SECONDS = 5;
    private RFSplashAdInfo adInfo;
    private boolean finished;

    public RFSplashAd(Activity activity) {
        super(activity);
    }

    @Override
    public String getAdType() {
        return "splash";
    }

    public void loadOnly(String posId) {
        loadAd(posId);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void deliver(String posId, int adCount) {
        adInfo = new RFSplashAdInfo(posId);
        getListener().onAdReceive(adInfo);
    }

    @SuppressWarnings("unchecked")
    public void showSplash(ViewGroup container) {
        RFSplashAdListener<RFSplashAdInfo> listener = getListener();
        if (adInfo == null || listener == null) return;
        FrameLayout frame = new FrameLayout(container.getContext());
        TextView ad = AdInfo.placeholder(container.getContext());
        ad.setOnClickListener(v -> listener.onAdClick(adInfo));
        frame.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(container.getContext());
        skip.setText("Skip");
        skip.setPadding(24, 12, 24, 12);
        skip.setOnClickListener(v -> {
            if (finished) return;
            finished = true;
            listener.onAdSkip(adInfo);
        });
        frame.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.removeAllViews();
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdExpose(adInfo);
        tick(listener, SHOW_SECONDS);
    }

    private void tick(RFSplashAdListener<RFSplashAdInfo> listener, long left) {
        if (finished) return;
        if (left <= 0) {
            finished = true;
            listener.onAdClose(adInfo);
            return;
        }
        listener.onADTick(left);
        handler.postDelayed(() -> tick(listener, left - 1), 1000);
    }
}
