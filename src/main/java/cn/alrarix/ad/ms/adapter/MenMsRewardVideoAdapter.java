/*
 * Lets the host reward-video loader drive an EvvitraRewardedVideoAd. loadCustomAd asks
 * MenMsInitManager to initialise, and only its success callback runs startLoad, which builds a
 * slot config, registers a listener and starts the load. On load success the eCPM is set on the
 * base adapter and a MenMsRewardVideoAd wrapper is built, and each later listener event is passed
 * to the matching base-class callback with that wrapper. The load path and destroy share
 * mEvvitraRewardedVideoAd, which destroy releases and clears.
 */
package cn.alrarix.ad.ms.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardVideoListener;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardedVideoAd;

import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.platform.custom.reward.MsCustomRewardAdapter;

/**
 * Bridges a EvvitraRewardedVideoAd into MsCustomRewardAdapter. It starts loading after init, then
 * forwards each listener event to the base adapter along with the wrapper built on load success.
 */
public class MenMsRewardVideoAdapter extends MsCustomRewardAdapter {

    /**
     * Set in startLoad; null before loading starts and again after destroy.
     */
    private EvvitraRewardedVideoAd mEvvitraRewardedVideoAd;
    public MenMsRewardVideoAdapter(RewardVideoLoader adLoader, SdkAdInfo sdkAdInfo) {
        super(adLoader, sdkAdInfo);
    }

    /**
     * Created only in onAdLoadSuccess, so any event that arrives before then forwards null to the
     * base callbacks.
     */
    public MenMsRewardVideoAd menMsRewardVideoAd;

    /**
     * Runs only from the init success callback. An empty or null pid reports onError(-1, ...) and
     * returns before any ad is created.
     */
    private void startLoad(String pid){
        try {
            if(TextUtils.isEmpty(pid)) {
                onError(-1,"The slot_ID of Men can not be null.");
                return;
            }
            // Default size used when the display metrics can't be read or report a non-positive
            // side; metrics of 720x1280 replace both values, but 720x0 keeps 1080x1920.
            int w= 1080;
            int h=1920;
            // A failure while reading metrics is swallowed so the load still goes ahead with the
            // defaults.
            try {
                DisplayMetrics dm = adLoader.getContext().getResources().getDisplayMetrics();
                if(dm.widthPixels > 0 && dm.heightPixels > 0) {
                    w = dm.widthPixels;
                    h = dm.heightPixels;
                }
            } catch (Throwable t) {
                // keep the default size
            }
            LogEvvitra.e("MenMsRewardVideoAdapter startLoad");
            // Tolerate time 5f and image scale 4 go to the builder as they are; the splash adapter
            // uses scale 2.
            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(pid)
                    .setSize(w,h)
                    .setTolerateTime(5f)
                    .setImageScale(4)
                    .build();
            // Built with the base adapter's context, not the loader context that was read for the
            // metrics.
            mEvvitraRewardedVideoAd = new EvvitraRewardedVideoAd(context, slotConfig);
            // The listener is registered before loadAd is called at the end of this block, so
            // callbacks from that load reach it.
            mEvvitraRewardedVideoAd.setEvvitraRewardVideoListener(new EvvitraRewardVideoListener() {
                @Override
                public void onAdLoadSuccess(double v) {
                    try {
                        LogEvvitra.e("MenMsRewardVideoAdapter  onAdLoadSuccess" + v + "");
                        // The eCPM arrives as a double and the cast truncates it, so 12.9 becomes
                        // 12.
                        setEcpm((int) v);
                        SdkAdInfo mEvvitraSdkAdInfo = getSdkAdInfo();
                        if (mEvvitraSdkAdInfo != null) {
                            LogEvvitra.e("MenMsRewardVideoAdapter  onAdLoadSuccess " + mEvvitraSdkAdInfo.getOtype() + "");
                        }
                        // Every later callback refers to this wrapper.
                        menMsRewardVideoAd = new MenMsRewardVideoAd(MenMsRewardVideoAdapter.this, mEvvitraRewardedVideoAd);
                        if (mEvvitraRewardedVideoAd != null) {
                            // Sends a win price of 0 with OtherReason right after the wrapper is
                            // built.
                            mEvvitraRewardedVideoAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                        }
                    } catch (Throwable throwable) {
                        // A failure here is only logged; no error callback reaches the base
                        // adapter, and the wrapper may stay null.
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsRewardVideoAdapter onAdLoadSuccess Throwable="));
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    // These defaults are reported when the error is null or its code is not
                    // numeric. For code "abc", parseInt throws before getDesc runs, so -1 and ""
                    // are sent.
                    int code = -1;
                    String msg = "";
                    try {
                        if (evvitraAdError != null) {
                            code = Integer.parseInt(evvitraAdError.getCode());
                            msg = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsRewardVideoAdapter  onAdLoadFailure" + code + msg + "");
                        }
                    } catch (Throwable throwable) {
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsRewardVideoAdapter onAdLoadFailure Throwable="));
                    }
                    // Called outside the try so the base adapter hears of the failure even when
                    // parsing the code throws.
                    onError(code, msg);
                }

                @Override
                public void onAdExposure() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onRewardedVideoImpression");
                    MenMsRewardVideoAdapter.this.onAdExposure(menMsRewardVideoAd);
                }

                @Override
                public void onAdClick() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onAdClick");
                    MenMsRewardVideoAdapter.this.onAdClick(menMsRewardVideoAd);
                }

                @Override
                public void onAdRenderSuccess() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onAdRenderSuccess");
                    // A render success is reported both as render success and as video cached, in
                    // that order.
                    onRenderSuccess(menMsRewardVideoAd);
                    onVideoCached(menMsRewardVideoAd);

                }

                @Override
                public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                    // Parses the error in the same way as onAdLoadFailure, but the result is
                    // reported as a render failure.
                    int code = -1;
                    String msg = "";
                    try {
                        if (evvitraAdError != null) {
                            code = Integer.parseInt(evvitraAdError.getCode());
                            msg = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsRewardVideoAdapter  onAdRenderFailure" + code + msg + "");
                        }
                    } catch (Throwable throwable) {
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsRewardVideoAdapter onAdRenderFailure Throwable="));
                    }
                    onRenderFail(code, msg);

                }

                @Override
                public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onAdShowFailure");
                    // The error argument is ignored; only the wrapper is passed on as a video
                    // error.
                    onVideoError(menMsRewardVideoAd);
                }

                @Override
                public void onVideoStart() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onRewardedVideoAdStart");
                    MenMsRewardVideoAdapter.this.onVideoStart(menMsRewardVideoAd);
                }

                @Override
                public void onAdReward() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onAdReward");
                    // The reward is forwarded with null as its second argument.
                    onReward(menMsRewardVideoAd, null);
                }

                @Override
                public void onVideoCompleted() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onVideoCompleted");
                    MenMsRewardVideoAdapter.this.onVideoCompleted(menMsRewardVideoAd);
                }

                @Override
                public void onAdVideoSkip() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onAdVideoSkip");
                    onSkippedVideo(menMsRewardVideoAd);
                }

                @Override
                public void onAdClose() {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onAdClose");
                    onAdClosed(menMsRewardVideoAd);
                }

                @Override
                public void onAdPlayFailure(EvvitraAdError evvitraAdError) {
                    LogEvvitra.e("MenMsRewardVideoAdapter  onAdRenderSuccess");
                    // A play failure maps to the same onVideoError call as a show failure.
                    onVideoError(menMsRewardVideoAd);
                }
            });
            // The result arrives only through the listener registered above.
            mEvvitraRewardedVideoAd.loadAd();
            LogEvvitra.e("MenMsRewardVideoAdapter loadRewardedVideo");
        } catch (Throwable throwable) {
            // An exception at any step above is only logged, so if it is thrown before loadAd no
            // callback reaches the base adapter.
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsRewardVideoAdapter startLoad Throwable="));
        }
    }

    /**
     * customId is the slot id that startLoad receives once init succeeds; app_id and custom_ext go
     * to initSDK, and an init failure reports onError(-1, msg).
     */
    @Override
    public void loadCustomAd(String app_id, String app_key, String customId, String custom_ext) {
        try {
            LogEvvitra.e("MenMsRewardVideoAdapter  loadCustomAd app_id=" + app_id + " pid=" + customId + " custom_ext=" + custom_ext + "");
            MenMsInitManager.getInstance().initSDK(context, app_id, custom_ext, new MenMsInitManager.InitCallback() {
                @Override
                public void onInitSuccess() {
                    startLoad(customId);
                }

                @Override
                public void onInitFail(String msg) {
                    onError(-1,msg);
                }
            });
        } catch (Throwable throwable) {
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsRewardVideoAdapter loadCustomAd Throwable="));
        }
    }


    /**
     * The base destroy runs first, then the ad is destroyed and its reference is cleared, so a
     * second call skips the release.
     */
    @Override
    public void destroy() {
        super.destroy();
        try{
            LogEvvitra.e("MenMsRewardVideoAdapter destory");
            if(mEvvitraRewardedVideoAd != null) {
                mEvvitraRewardedVideoAd.destroy();
                mEvvitraRewardedVideoAd = null;
            }
        }catch (Throwable throwable){
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsRewardVideoAdapter destroy Throwable="));
        }

    }
}
