/*
 * Wraps one splash ad. The constructor builds a SplashAdRequest from the device and app
 * identifiers, sends a stats report, and creates a SplashAdImpl that calls back into this object.
 * It then either starts loading or tells the material listener right away that material exists.
 * Callers normally use the nested Builder, register a SaxMobSplashAdListener, and call splash to
 * show the ad in a container. Present, dismiss and click events arrive through the Inner
 * callbacks, which log them and forward them to the listener if one is set.
 */
package cn.com.galvevio.sax.mob;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.galvevio.sax.mob.common.util.Logger;
import cn.com.galvevio.sax.mob.report.AdStatsReporter;
import cn.com.galvevio.sax.mob.request.SplashAdRequest;

import java.util.Map;

public class SaxMobSplashAd implements SplashAdImpl.SplashAdCallback {

    /**
     * Assigned once in the constructor, and used by every show and setter call afterwards.
     */
    private SplashAdImpl mSplashAdImpl;
    private Intent mJumpIntent;
    private SplashModel mSplashModel;
    /**
     * Null until setSaxMobSplashAdListener is called; each Inner callback checks for null, so
     * events that arrive before registration are only logged.
     */
    private SaxMobSplashAdListener mSaxMobSplashAdListener;

    public SaxMobSplashAd(Context context, String adUnitId, SplashModel splashModel, Intent jumpIntent,
                             ICheckIsMaterialExistListener listener, OnStopTimerListenter onStopTimerListenter,
                             boolean isRequestAd, String deviceId, String did, String appVersion, Map<String, String> extra,
                             String imei, String lDid) {
        mSplashModel = splashModel;
        mJumpIntent = jumpIntent;
        // The listener is handed to the request and, when isRequestAd is false, called directly,
        // so a null one fails with a RuntimeException before any request is built.
        if (listener == null) {
            throw new RuntimeException("请设置ICheckIsMaterialExistListener！");
        }
        SplashAdRequest splashAdRequest = SplashAdRequest.create(context, "splashad", listener, onStopTimerListenter);
        splashAdRequest.setAdUnitId(adUnitId);
        splashAdRequest.setDeviceId(deviceId);
        splashAdRequest.setDid(did);
        splashAdRequest.setAppVersion(appVersion);
        splashAdRequest.setExt(extra);
        splashAdRequest.setImei(imei);
        splashAdRequest.setLDid(lDid);
        // The request time is the wall-clock time at construction, taken before the stats report
        // and before any load starts.
        splashAdRequest.setRequestTime(System.currentTimeMillis());
        // A stats report is sent for every constructed ad, whether or not a request is then made.
        new AdStatsReporter(context, adUnitId).report();
        mSplashAdImpl = new SplashAdImpl(splashAdRequest, this);
        // With isRequestAd false no load happens, and onMaterialExist runs synchronously, before
        // the constructor returns.
        if (isRequestAd) {
            splashAdRequest.load();
        } else {
            listener.onMaterialExist();
        }
    }

    public void splash(Context context, View container, long delay) {
        // The container is cast to ViewGroup, so passing a View that is not a ViewGroup throws
        // ClassCastException.
        mSplashAdImpl.show(context, (ViewGroup) container, delay);
    }

    public void splash(Context context, View container) {
        // Uses a delay of zero.
        splash(context, container, 0L);
    }

    public Intent getJumpIntent() {
        return mJumpIntent;
    }

    public void setTesting(boolean testing) {
        mSplashAdImpl.setTesting(testing);
    }

    public void setTestingAdUrl(String testingAdUrl) {
        mSplashAdImpl.setTestingAdUrl(testingAdUrl);
    }

    public void setBrowserCloseButtonResId(int resId) {
        mSplashAdImpl.setBrowserCloseButtonResId(resId);
    }

    public void setCustomBrowserIntent(Intent intent) {
        mSplashAdImpl.setCustomBrowserIntent(intent);
    }

    public void setSaxMobSplashAdListener(SaxMobSplashAdListener listener) {
        mSaxMobSplashAdListener = listener;
    }

    @Override
    public void onSplashAdPresentInner() {
        Logger.log("on present ");
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.onSplashAdPresent();
        }
    }

    @Override
    public void onSplashAdDismissInner() {
        Logger.log("on dismiss ");
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.onSplashAdDismiss();
        }
    }

    @Override
    public void onSplashAdClickedInner() {
        Logger.log("on onClicked ");
        if (mSaxMobSplashAdListener != null) {
            mSaxMobSplashAdListener.onSplashAdClicked();
        }
        // handleClick runs after the listener has been told, so the listener sees the click before
        // SplashAdImpl acts on it.
        mSplashAdImpl.handleClick();
    }

    public interface ICheckIsMaterialExistListener {
        void onMaterialExist();

        void onMaterialMissing();
    }

    public interface OnStopTimerListenter {
        void onTimerStop();
    }

    public enum SplashModel {
        EMBEDLOGO, FULLSCREEN
    }

    public interface SaxMobSplashAdListener {

        void onSplashAdPresent();

        void onSplashAdClicked();

        void onSplashAdDismiss();
    }

    /**
     * Collects the constructor arguments. isRequestAd defaults to true and every other field to
     * null, and build passes them through unchanged, so a missing ICheckIsMaterialExistListener
     * shows up as the constructor's RuntimeException.
     */
    public static class Builder {
        private Context context;
        private String adunitId;
        private SplashModel splashModel;
        private Intent jumpIntent;
        private boolean isRequestAd = true;
        private ICheckIsMaterialExistListener listener;
        private OnStopTimerListenter onStopTimerListenter;

        private String device_id;
        private String did;
        private String version;
        private String lDid;
        private String imei;
        private Map<String, String> ext;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdunitId(String adunitId) {
            this.adunitId = adunitId;
            return this;
        }


        public Builder setSplashModel(SplashModel splashModel) {
            this.splashModel = splashModel;
            return this;
        }

        public Builder setExt(Map<String, String> ext) {
            this.ext = ext;
            return this;
        }

        public Builder setDid(String did) {
            this.did = did;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            device_id = deviceId;
            return this;
        }

        public Builder setAppVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setlDid(String lDid) {
            this.lDid = lDid;
            return this;
        }

        public Builder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public Builder setJumpIntent(Intent jumpIntent) {
            this.jumpIntent = jumpIntent;
            return this;
        }

        public Builder setICheckIsMaterialExistListener(ICheckIsMaterialExistListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOnStopTimerListenter(OnStopTimerListenter onStopTimerListenter) {
            this.onStopTimerListenter = onStopTimerListenter;
            return this;
        }

        public Builder setIsRequestAd(boolean isRequestAd) {
            this.isRequestAd = isRequestAd;
            return this;
        }

        /**
         * Each call creates a new ad, which sends another stats report and, unless isRequestAd is
         * false, another load.
         */
        public SaxMobSplashAd build() {
            return new SaxMobSplashAd(context, adunitId, splashModel, jumpIntent, listener,
                    onStopTimerListenter, isRequestAd, device_id, did, version, ext, imei, lDid);
        }

    }
}
