/*
 * Acts as the mediation adapter for fusion SDK splash ads. loadCustomAd initializes the SDK
 * through BZInitManager, and only on success does loadAdWithCallback build and load a SplashAd on
 * the UI thread. The SDK's listener events are forwarded to the adapter's callbacks. A loaded ad
 * is wrapped in a BZSplashAd, and its eCPM is recorded before render success is reported. The SDK
 * ad and its wrapper are kept in fields so the listener, which runs later, can reach them.
 */
package com.sina.mail.controller.ad.bz;

import android.util.DisplayMetrics;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.core.utils.LogUtil;
import com.meishu.sdk.core.utils.SdkHandler;
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAdapter;

/**
 * 开屏：初始化SDK成功后调用 loadAd()，onAdLoaded 回调后广告数据可用。
 */
public class BZSplashAdLoader extends MsCustomSplashAdapter {
    private static final String TAG = "BZSplashAdLoader";
    /**
     * Created in onAdLoaded and passed to the exposure, click and skip callbacks.
     */
    private BZSplashAd beiziSplashAd;
    /**
     * Assigned before loadAd runs, so the listener's onAdLoaded can read it and its eCPM.
     */
    private SplashAd splashAd;

    public BZSplashAdLoader(SplashAdLoader splashAdLoader, SdkAdInfo data) {
        super(splashAdLoader, data);
    }

    /**
     * Going by the log, ad is the app id and showId the ad space id; s1 and s2 are unused. onError
     * reports the init failure, so after a failed init no load is attempted.
     */
    @Override
    public void loadCustomAd(String ad, String s1, String showId, String s2) {
        LogUtil.e(TAG, "appid=" + ad + ",pid=" + showId);
        // On failure, the adapter's own onError is reached through the outer-class reference,
        // since a plain onError call inside the callback would resolve to the callback's own
        // method.
        BZInitManager.getInstance().initSdk(context, ad, new BZInitManager.InitCallback() {
            @Override
            public void onSuccess() {
                loadAdWithCallback(showId);
            }

            @Override
            public void onError(int code, String msg) {
                BZSplashAdLoader.this.onError(code, msg);
            }
        });
    }

    private void loadAdWithCallback(final String adspaceId) {
        // The SplashAd is built and loaded on the UI thread, whichever thread the init callback
        // arrives on.
        SdkHandler.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //和倍资SDK开支页面接口，返回宽高入参为dp
                int width;
                int height;
                DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
                // Requested sizes are used only when both are non-null and positive. They are
                // taken as pixels and turned into dp by dividing by density and truncating, e.g.
                // 1080 px at density 2.75 gives 392 dp.
                if (getAdLoader().getAccept_ad_width() != null && getAdLoader().getAccept_ad_width() > 0
                        && getAdLoader().getAccept_ad_height() != null && getAdLoader().getAccept_ad_height() > 0) {
                    width = (int) (getAdLoader().getAccept_ad_width() / metrics.density);
                    height = (int) (getAdLoader().getAccept_ad_height() / metrics.density);
                } else {
                    // These defaults are kept only when the screen reports a non-positive width or
                    // height. Otherwise the screen size in dp replaces them, e.g. 1440x2560 px at
                    // density 4.0 gives 360x640.
                    width = 1080;
                    height = 1920;
                    try {
                        int pixAdType = metrics.widthPixels;
                        if (pixAdType > 0) {
                            int heightPix = metrics.heightPixels;
                            if (heightPix > 0) {
                                float density = metrics.density;
                                width = (int) (pixAdType / density);
                                height = (int) (heightPix / density);
                            }
                        }
                    } catch (Exception e1) {
                    }
                }

                splashAd = new SplashAd(getContext(), null, adspaceId, new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Building the wrapper runs its reporting step synchronously. Only then is
                        // the eCPM set and render success signaled with the wrapper, so the loader
                        // gets the price together with the ad.
                        beiziSplashAd = new BZSplashAd(BZSplashAdLoader.this, splashAd);
                        int ecpm = splashAd.getECPM();
                        setEcpm(ecpm);
                        onRenderSuccess(null, beiziSplashAd);
                    }

                    @Override
                    public void onAdFailedToLoad(int errCode) {
                        BZSplashAdLoader.this.onError(errCode, "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdShown() {
                        LogUtil.d(TAG, "send onADExposure");
                        onAdExposure(beiziSplashAd);
                    }

                    @Override
                    public void onAdClicked() {
                        onAdClick(beiziSplashAd);
                    }

                    @Override
                    public void onAdClosed() {
                        // The SDK's close event is reported to the adapter as a skip.
                        onAdSkip(beiziSplashAd);
                    }

                    // Countdown ticks are ignored.
                    @Override
                    public void onAdTick(long millisUntilFinished) {

                    }
                }, 5000);
                splashAd.loadAd(width, height);
            }
        });
    }
}//end of BZSplashAdLoader
