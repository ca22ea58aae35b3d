/*
 * Shows a splash ad from the SplashAD SDK inside this fragment's layout and passes the SDK's
 * events on to the hosting activity, which must implement SplashAdCallback. onCreate reads the
 * "position" argument, which goes back to the host on error and when the ad appears, and
 * onCreateView starts the fetch. When the countdown drops under 600 ms, a delayed task closes the
 * ad itself and reports it ready only if the fragment was never paused. onDetach clears the
 * callback so that later SDK events reach no one, and onDestroy drops pending tasks of the current
 * handler.
 */
package com.sina.mail.controller.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.sina.mail.free.R;
import com.umeng.analytics.MobclickAgent;

import app.mail.net.LogicLogger;
import ad.splash.loader.SplashAdCallback;

@Deprecated
public class AdViewSplashFragment extends Fragment implements SplashADListener {

    /**
     * Stays -1 when the fragment is created without arguments; this is the value then passed to
     * onAdError and onAdTick.
     */
    public int position = -1;

    public SplashAdCallback callback;
    public RelativeLayout logoRl;

    public Handler handler;
    public boolean paused = false;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The host must implement SplashAdCallback, or attaching fails at once with a
        // RuntimeException.
        if (activity instanceof SplashAdCallback) {
            callback = (SplashAdCallback) activity;
        } else {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_splash_ad_gdt, container, false);
        initView(view);
        return view;
    }

    private void initView(final RelativeLayout rootView) {
        RelativeLayout adContainer = (RelativeLayout) rootView.findViewById(R.id.ad_container);
        logoRl = (RelativeLayout) rootView.findViewById(R.id.ad_vdisk_logo);
        // The fragment itself is the SDK listener, so every ad event arrives in the
        // SplashADListener methods below; fetchAndShowIn loads the ad and shows it in adContainer.
        SplashAD splashAd = new SplashAD(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_POS_ID", this);
        splashAd.fetchAndShowIn(adContainer);
        LogicLogger.getInstance().logTagged("GDT_AD_LOAD", "AdViewSplashFragment的onCreate()");
    }

    @Override
    public void onADClicked() {
        if (callback != null) {
            callback.onAdClicked();
        }
        LogicLogger.getInstance().logTagged("GDT_AD_LOAD", "onADClicked 点击跳过");
    }

    @Override
    public void onADDismissed() {
        if (callback != null) {
            callback.onAdClosed();
        }
        LogicLogger.getInstance().logTagged("GDT_AD_LOAD", "onADDismissed()");
    }

    @Override
    public void onNoAD(AdError adError) {
        int errorCode = adError.getErrorCode();
        String errorMsg = adError.getErrorMsg();

        if (callback != null) {
            callback.onAdError(position);
        }

        LogicLogger.getInstance().logTagged("GDT_AD_LOAD", "错误码：" + adError.getErrorCode() + " 错误信息：" + adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        if (callback != null) {
            callback.onAdTick(position);
        }
        // logoRl was looked up in initView, before the ad was requested, and is revealed only once
        // the ad is on screen.
        logoRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // For a tick of, say, 450 ms, a close runs 600 ms later: onAdReady(false) only if onPause
        // never ran, then onAdClosed always, both only while callback is set; each such tick makes
        // a new Handler and replaces the field.
        if (millisUntilFinished < 600L) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        if (!paused) {
                            callback.onAdReady(false);
                        }
                        callback.onAdClosed();
                        LogicLogger.getInstance().logTagged("GDT_AD_LOAD", "通过倒计时关闭广告 " + paused);
                        MobclickAgent.onEvent(getActivity(), "ad_force_closed_gdt", "广点通广告强制关闭");
                    }
                }
            }, 600L);
        }
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With callback null, the null checks in the SDK callbacks and the delayed close make them
        // skip the host.
        callback = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the Handler last stored in the field has its queued close task removed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing resets this flag, so once paused, the countdown close never sends onAdReady.
        paused = true;
    }
}
