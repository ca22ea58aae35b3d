/*
 * Bridges an Evvitra interstitial into the host loader's custom-adapter callbacks. loadCustomAd
 * passes app_id and custom_ext to MenMsInitManager. Only the init success callback calls startLoad
 * with the placement id, and an init failure goes straight to onError. startLoad builds a fixed
 * slot config, creates the Evvitra ad, attaches a listener and calls loadAd. The two fields carry
 * state between these steps: the Evvitra ad is set in startLoad and cleared in destroy, while its
 * wrapper is created only when a load succeeds and is what later render, exposure, click and close
 * callbacks pass to the loader.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;
import android.text.TextUtils;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialAd;
import cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialListener;

import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.platform.custom.interstitial.MsCustomInterstitialAdapter;

/**
 * Adapts a EvvitraInterstitialAd to MsCustomInterstitialAdapter. Loading starts only after
 * MenMsInitManager reports a successful init, and each Evvitra callback is forwarded to the matching
 * loader callback.
 */
public class MenMsInterstitialAdapter extends MsCustomInterstitialAdapter {
    /**
     * Set by startLoad and nulled by destroy; the load-success callback checks it for null before
     * sending the win-price notice.
     */
    private EvvitraInterstitialAd mEvvitraInterstitialAd;
    /**
     * Stays null until onAdLoadSuccess runs, so a render, exposure, click or close callback
     * arriving before that passes null to the loader.
     */
    private InterstitialAdWrapper evvitraMsInterstitialAd;

    public MenMsInterstitialAdapter(InterstitialAdLoader sdkNativeAdLoader, SdkAdInfo sdkAdInfo) {
        super(sdkNativeAdLoader, sdkAdInfo);

    }

    /**
     * Runs only after SDK init succeeds. TextUtils.isEmpty treats both null and "" as empty, and
     * either reports -1 and returns before any ad object is created. A throwable inside is only
     * logged and is not turned into an onError call.
     */
    private void startLoad(String menPlacementId) {
        try {
            LogEvvitra.e("MenMsInterstitialAdapter startLoad");
            if (TextUtils.isEmpty(menPlacementId)) {
                onError(-1, "The slot_ID of Men can not be null.");
                return;
            }

            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(menPlacementId)
                    .setSize(300, 400)
                    .setTolerateTime(5)
                    .setImageScale(4)
                    .build();

            // A context that is not an Activity leaves activity null, and that null is what the
            // EvvitraInterstitialAd constructor receives.
            Activity activity = null;
            if (context instanceof Activity) activity = (Activity) context;


            mEvvitraInterstitialAd = new EvvitraInterstitialAd(activity, slotConfig);

            // The listener is attached before loadAd is called below, so load and render callbacks
            // have a receiver.
            mEvvitraInterstitialAd.setEvvitraInterstitialListener(new EvvitraInterstitialListener() {
                @Override
                public void onAdLoadSuccess(double money) {
                    LogEvvitra.e("MenMsInterstitialAdapter  onAdLoadSuccess" + money);
                    evvitraMsInterstitialAd = new InterstitialAdWrapper(MenMsInterstitialAdapter.this, mEvvitraInterstitialAd);
                    if (getSdkAdInfo() != null) {
                        LogEvvitra.e("MenMsInterstitialAdapter  onAdLoadSuccess " + getSdkAdInfo().getOtype());

                    }
                    // The price is truncated toward zero by the int cast, so a price of 12.9
                    // becomes an ecpm of 12.
                    setEcpm((int) money);

                    if (mEvvitraInterstitialAd != null)
                        mEvvitraInterstitialAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);

                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    // These defaults survive a failed parse: a code of "abc" throws before desc is
                    // read, so onError gets -1 and an empty description; a null error gives the
                    // same pair.
                    int code = -1;
                    String desc = "";
                    if (evvitraAdError != null) {
                        try {
                            code = Integer.parseInt(evvitraAdError.getCode());
                            desc = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsInterstitialAdapter  onAdLoadFailure" + code + desc);

                        } catch (Throwable throwable) {
                            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsInterstitialAdapter onAdLoadFailure  Throwable="));
                        }
                    }

                    onError(code, desc);
                }

                @Override
                public void onAdRenderSuccess() {
                    LogEvvitra.e("MenMsInterstitialAdapter  onAdRenderSuccess");
                    // Passes the wrapper built in onAdLoadSuccess rather than the raw Evvitra ad,
                    // matching the exposure, click and close callbacks below.
                    onRenderSuccess(evvitraMsInterstitialAd);
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                    // Same fallback as load failure: -1 and an empty description when the error is
                    // null or its code is not numeric.
                    int code = -1;
                    String desc = "";
                    if (evvitraAdError != null) {
                        try {
                            code = Integer.parseInt(evvitraAdError.getCode());
                            desc = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsInterstitialAdapter  onAdRenderFailure" + code + desc);

                        } catch (Throwable throwable) {
                            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsInterstitialAdapter onAdRenderFailure  Throwable="));
                        }
                    }

                    onRenderFail(code, desc);
                }

                @Override
                public void onAdExposure() {
                    LogEvvitra.e("MenMsInterstitialAdapter  onAdExposure");
                    MenMsInterstitialAdapter.this.onAdExposure(evvitraMsInterstitialAd);
                }

                @Override
                public void onAdClick() {
                    LogEvvitra.e("MenMsInterstitialAdapter  onAdClick");
                    MenMsInterstitialAdapter.this.onAdClick(evvitraMsInterstitialAd);
                }

                @Override
                public void onAdClose() {
                    LogEvvitra.e("MenMsInterstitialAdapter  onAdClose");
                    onAdClosed(evvitraMsInterstitialAd);
                }

                @Override
                public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                    LogEvvitra.e("MenMsInterstitialAdapter  onAdShowFailure");
                }
            });
            mEvvitraInterstitialAd.loadAd();
            LogEvvitra.e("MenMsInterstitialAdapter loadInterstitial");
        } catch (Throwable throwable) {
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsInterstitialAdapter startLoad  Throwable="));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        LogEvvitra.e("MenMsInterstitialAdapter destory");
        try {
            if (mEvvitraInterstitialAd != null) {
                // The listener is detached before destroy, so the released ad can no longer call
                // back into this adapter.
                mEvvitraInterstitialAd.setEvvitraInterstitialListener(null);
                mEvvitraInterstitialAd.destroy();
                mEvvitraInterstitialAd = null;
            }
        } catch (Throwable throwable) {
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsInterstitialAdapter destory Throwable="));
        }
    }

    @Override
    public void loadCustomAd(String app_id, String app_key, final String pid, String custom_ext) {

        try {
            // app_key is masked in the log and is not passed on to initSDK.
            LogEvvitra.e("MenMsInterstitialAdapter  loadCustomAd app_id=" + app_id + " app_key=***" + " pid=" + pid + " custom_ext=" + custom_ext);
            MenMsInitManager.getInstance().initSDK(context, app_id, custom_ext, new MenMsInitManager.InitCallback() {
                @Override
                public void onInitSuccess() {
                    startLoad(pid);
                }

                @Override
                public void onInitFail(String errorMsg) {
                    onError(-1, errorMsg);
                }
            });
        } catch (Throwable throwable) {
            // A throwable here is only logged; the loader gets no onError in that case.
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsInterstitialAdapter loadCustomAd Throwable="));
        }
    }
}
