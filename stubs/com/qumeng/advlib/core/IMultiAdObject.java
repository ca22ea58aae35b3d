// Stand-in for the Qumeng ad SDK, which no registry serves: a loaded ad (splash, interstitial or feed) and the callbacks of showing it.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMultiAdObject {
    boolean isValid();

    int getECPM();

    String getTitle();

    String getDesc();

    String getAppLogoUrl();

    String getQmLogo();

    List<String> getImageUrls();

    String getVideoUrl();

    long getVideoDuration();

    int getMaterialType();

    int getInteractionType();

    View getVideoView(Context context);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, List<View> creativeViews, ADEventListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void destroy();

    interface SplashEventListener {
        void onObClicked();

        void onObSkip();

        void onObTimeOver();

        void onObShow();
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoStop();

        void onVideoCompleted();
    }
}
