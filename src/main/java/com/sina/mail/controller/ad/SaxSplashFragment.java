/*
 * Shows a SaxMob splash ad inside a RelativeLayout and reports the outcome to the host activity,
 * which must implement SplashListener. onCreateView builds the ad with this fragment as both its
 * material-check listener and its ad listener. If material exists, the host is told the ad is
 * available, and then splash() displays it in the container. If material is missing, the host is
 * told the ad is unavailable. The position given to newInstance is passed back with both
 * availability callbacks.
 */
package com.sina.mail.controller.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.galvevio.sax.mob.SaxMobSplashAd;
import cn.com.galvevio.sax.mob.common.SaxMobBrowser;

import com.sina.mail.R;
import app.account.SettingsMenuBuilder;
import app.mail.net.LogicLogger;

/**
 * A simple {@link Fragment} subclass.
 */
public class SaxSplashFragment extends Fragment implements SaxMobSplashAd.ICheckIsMaterialExistListener, SaxMobSplashAd.SaxMobSplashAdListener {

    private RelativeLayout splashContainer;
    private SaxMobSplashAd splashAd;

    private SplashListener listener;

    /**
     * Stays -1 when the fragment was created without arguments.
     */
    private int position = -1;

    public static SaxSplashFragment newInstance(int position) {
        SaxSplashFragment fragment = new SaxSplashFragment();
        Bundle args = new Bundle();
        // This key must match the one onCreate reads.
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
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
        // Inflate the layout for this fragment
        splashContainer = (RelativeLayout) inflater.inflate(R.layout.fragment_splash_ad, container, false);
        // The ad is built each time the view is created. It uses getActivity(), which is available
        // here because onAttach has already run.
        initSplashAd();
        return splashContainer;
    }



    private void initSplashAd() {
        splashAd = new SaxMobSplashAd.Builder(getActivity())
                .setIsRequestAd(true)
                .setSplashModel(SaxMobSplashAd.SplashModel.EMBEDLOGO)
                .setAdunitId("PDPS000000060732") // 广告位
                .setICheckIsMaterialExistListener(this)
                .setAppVersion("1.2.1") // APP版本号
                .setDeviceId(SettingsMenuBuilder.getInstance().getStringPref("commonCategory", "deviceIdKey")) // 设备ID
                .setDid("did")
                .setImei("imei") // IMEI
                .setlDid("lDid")
                .build();
        splashAd.setCustomBrowserIntent(new Intent(getActivity(), SaxMobBrowser.class));
        splashAd.setSaxMobSplashAdListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SplashListener makes attachment fail at once with a
        // RuntimeException.
        if (context instanceof SplashListener) {
            listener = (SplashListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Every callback below checks listener for null, so ad events that arrive after detach are
        // dropped instead of reaching the old activity.
        listener = null;
    }

    // Splash material unavailable
    @Override
    public void onMaterialMissing() {
        // Unavailability is reported with this fragment's position so the host can tell which slot
        // failed.
        LogicLogger.getInstance().logTagged("SaxSplashFragment", "onSplashAdUnavailable");
        if (listener != null) {
            listener.onSplashAdUnavailable(position);
        }
    }

    // Splash material available
    @Override
    public void onMaterialExist() {
        LogicLogger.getInstance().logTagged("SaxSplashFragment", "onSplashAdAvailable");
        if (listener != null) {
            listener.onSplashAdAvailable(position);
            // The ad is shown only after the host has been told it is available, and only while
            // the fragment is still attached.
            splashAd.splash(getActivity(), splashContainer, 1000L);
        }
    }

    /**
     * The SDK's presentation event is accepted and ignored.
     */
    @Override
    public void onSplashAdPresent() {

    }

    @Override
    public void onSplashAdDismiss() {
        LogicLogger.getInstance().logTagged("SaxSplashFragment", "onSplashAdDismiss");
        if (listener != null) {
            listener.onSplashAdDismiss();
        }
    }

    @Override
    public void onSplashAdClicked() {
        LogicLogger.getInstance().logTagged("SaxSplashFragment", "onSplashAdClicked");
        if (listener != null) {
            listener.onSplashAdClicked();
        }
    }
}
