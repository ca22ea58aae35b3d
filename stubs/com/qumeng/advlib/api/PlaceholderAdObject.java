// Stand-in for the Qumeng ad SDK, which no registry serves: the placeholder ad every request gets: an image
// ad drawn as a solid shape with the word "Ad". A shown splash reports show, a tap clicked, and it
// times out after five seconds; an interstitial opens in a window (exposed, clicked, closed); a
// bound feed ad reports exposed and its views report clicks.
package com.qumeng.advlib.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Collections;
import java.util.List;

final class PlaceholderAdObject implements IMultiAdObject {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean valid = true;

    static View view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        view.setMinimumHeight(200);
        return view;
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return 0;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return "Ad";
    }

    public String getAppLogoUrl() {
        return "";
    }

    public String getQmLogo() {
        return "";
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public String getVideoUrl() {
        return "";
    }

    public long getVideoDuration() {
        return 0;
    }

    public int getMaterialType() {
        return 2;
    }

    public int getInteractionType() {
        return 1;
    }

    public View getVideoView(Context context) {
        return view(context);
    }

    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        View ad = view(container.getContext());
        ad.setOnClickListener(v -> listener.onObClicked());
        container.addView(ad);
        listener.onObShow();
        handler.postDelayed(listener::onObTimeOver, 5000);
    }

    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = view(activity);
        ad.setOnClickListener(v -> listener.onAdClick());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> listener.onAdClose(null));
        dialog.show();
        listener.onADExposed();
    }

    public void bindEvent(ViewGroup container, List<View> clickViews, List<View> creativeViews, ADEventListener listener) {
        for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClick());
        listener.onADExposed();
    }

    public void setOnMediaStateListener(MediaStateListener listener) {
    }

    public void destroy() {
        valid = false;
        handler.removeCallbacksAndMessages(null);
    }
}
