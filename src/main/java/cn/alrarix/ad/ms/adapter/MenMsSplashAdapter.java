/*
 * Lets the host splash loader drive an EvvitraSplashAd. loadCustomAd has MenMsInitManager
 * initialise, and only its success callback runs startLoad, which picks a size, builds a slot
 * config, registers a listener and starts the load. On load success the eCPM is set and a
 * MenMsSplashAd wrapper is built. When rendering succeeds, a new full-size FrameLayout is handed
 * to that wrapper and to the base adapter, and the other events are forwarded with the wrapper.
 * destroy releases the shared evvitraSplashAd reference.
 */
package cn.alrarix.ad.ms.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashAd;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashListener;

import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAdapter;

/**
 * Bridges a EvvitraSplashAd into MsCustomSplashAdapter. Once rendering succeeds, it supplies its own
 * full-size container view.
 */
public class MenMsSplashAdapter extends MsCustomSplashAdapter {

    public MenMsSplashAdapter(SplashAdLoader adLoader, SdkAdInfo sdkAdInfo) {
        super(adLoader, sdkAdInfo);
    }

    /**
     * Built only on load success; until then, render, exposure, click, skip and time-over
     * callbacks forward null.
     */
    private MenMsSplashAd splashAd;

    /**
     * Created in startLoad and cleared by destroy.
     */
    private EvvitraSplashAd evvitraSplashAd;


    /**
     * Runs only after init succeeds. An empty or null pid reports onError(-1, ...) before anything
     * is created.
     */
    private void startLoad(String pid){
        try{
            if(TextUtils.isEmpty(pid)){
                onError(-1,"The slot_ID of Men can not be null.");
                return;
            }
            int w = 1080;
            int h = 1920;
            try {
                // The loader's accepted width and height are used only when both are non-null and
                // positive, then the display metrics, then 1080x1920. An accepted size of 0x1920
                // falls through to the metrics, for example 1080x2340.
                if (getAdLoader().getAccept_ad_width() != null && getAdLoader().getAccept_ad_width() > 0 && getAdLoader().getAccept_ad_height() != null && getAdLoader().getAccept_ad_height() > 0) {
                    w = getAdLoader().getAccept_ad_width();
                    h = getAdLoader().getAccept_ad_height();
                } else {
                    DisplayMetrics dm = adLoader.getContext().getResources().getDisplayMetrics();
                    if (dm.widthPixels > 0 && dm.heightPixels > 0) {
                        w = dm.widthPixels;
                        h = dm.heightPixels;
                    }
                }
            } catch (Throwable w2) {
                // The failure is logged and whatever size was set before it is kept.
                LogEvvitra.e("MenMsSplashAdapter get w h Throwable=" + w2.getMessage());
            }
            LogEvvitra.e("MenMsSplashAdapter startLoad");
            // Image scale 2 here, against 4 in the reward-video adapter; tolerate time is also 5f.
            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(pid)
                    .setSize(w,h)
                    .setTolerateTime(5f)
                    .setImageScale(2)
                    .build();
            evvitraSplashAd = new EvvitraSplashAd(context,slotConfig);
            evvitraSplashAd.setEvvitraSplashListener(new EvvitraSplashListener() {
                @Override
                public void onAdLoadSuccess(double v) {
                    try{
                        LogEvvitra.e("MenMsSplashAdapter  onAdLoadSuccess" + v +"");
                        // The cast truncates the eCPM, so 8.7 is sent as 8.
                        setEcpm((int) v);
                        SdkAdInfo mEvvitraSdkAdInfo = getSdkAdInfo();
                        if(mEvvitraSdkAdInfo != null){
                            LogEvvitra.e("MenMsSplashAdapter  onAdLoadSuccess "+mEvvitraSdkAdInfo.getOtype() +"");
                        }
                        splashAd = new MenMsSplashAd(MenMsSplashAdapter.this, evvitraSplashAd);
                        if(evvitraSplashAd != null) {
                            // Sends a win price of 0 with OtherReason once the wrapper exists.
                            evvitraSplashAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                        }
                    } catch (Throwable throwable) {
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsSplashAdapter onAdLoadSuccess Throwable="));
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    // For a null error or a non-numeric code, -1 and "" are reported, because
                    // parseInt throws before getDesc runs.
                    int code = -1;
                    String msg = "";
                    try{
                        if(evvitraAdError != null){
                            code = Integer.parseInt(evvitraAdError.getCode());
                            msg = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsSplashAdapter  onAdLoadFailure"+code+msg+"");
                        }

                    }catch (Throwable throwable){
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsSplashAdapter onAdLoadFailure Throwable="));
                    }
                    // Kept outside the try so the failure reaches the base adapter even when
                    // parsing throws.
                    onError(code,msg);

                }

                @Override
                public void onAdExposure() {
                    LogEvvitra.e("MenMsSplashAdapter  onAdExposure =");
                    MenMsSplashAdapter.this.onAdExposure(splashAd);
                }

                @Override
                public void onAdClick() {
                    LogEvvitra.e("MenMsSplashAdapter  onAdClick =");
                    MenMsSplashAdapter.this.onAdClick(splashAd);
                }

                @Override
                public void onAdRenderSuccess() {
                    try{
                        LogEvvitra.e("MenMsSplashAdapter  onAdRenderSuccess");
                        // A new centred container that fills its parent is created with the base
                        // adapter's context on each render success.
                        FrameLayout.LayoutParams parames = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                        FrameLayout splashView = new FrameLayout(context);
                        parames.gravity = Gravity.CENTER;
                        splashView.setLayoutParams(parames);
                        // If the load-success block failed and the wrapper is null, the container
                        // is still reported below, with a null wrapper.
                        if(splashAd != null){
                            splashAd.setSplashContainer(splashView);
                        }
                        // The base adapter gets the container and the wrapper together.
                        onRenderSuccess(splashView,splashAd);

                    }catch (Throwable throwable){
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsSplashAdapter onAdRenderSuccess Throwable="));
                    }


                }

                @Override
                public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                    // Parses the error in the same way as onAdLoadFailure, but reports it as a
                    // render failure.
                    int code = -1;
                    String msg = "";
                    try{
                        if(evvitraAdError != null){
                            code = Integer.parseInt(evvitraAdError.getCode());
                            msg = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsSplashAdapter  onAdRenderFailure"+code+msg+"");
                        }

                    }catch (Throwable throwable){
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsSplashAdapter onAdRenderFailure Throwable="));
                    }
                    onRenderFail(code,msg);

                }

                @Override
                public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                    // Only logged; nothing is forwarded to the base adapter.
                    LogEvvitra.e("MenMsSplashAdapter  onAdShowFailure");
                }

                @Override
                public void onAdSkip() {
                    LogEvvitra.e("MenMsSplashAdapter  onAdSkip =");
                    MenMsSplashAdapter.this.onAdSkip(splashAd);
                }

                @Override
                public void onAdClose() {
                    LogEvvitra.e("MenMsSplashAdapter  onAdClose =");
                    // A close event is reported to the base adapter as time over.
                    onAdTimeOver(splashAd);
                }
            });
            // The outcome arrives only through the listener set above.
            evvitraSplashAd.loadAd();
            LogEvvitra.e("MenMsSplashAdapter loadSplash");
        } catch (Throwable throwable) {
            // Any exception above is only logged, so if it is thrown before loadAd the base
            // adapter gets no callback.
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsSplashAdapter startLoad Throwable="));
        }
    }

    /**
     * Destroys the splash ad and clears the reference, so repeated calls skip the release.
     */
    @Override
    public void destroy() {
        try{
            LogEvvitra.e("MenMsSplashAdapter destory");
            if(evvitraSplashAd != null) {
                evvitraSplashAd.destroy();
                evvitraSplashAd = null;
            }
        }catch (Throwable throwable){
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsSplashAdapter destroy Throwable="));
        }
    }

    /**
     * customId becomes the slot id passed to startLoad after init succeeds; app_id and custom_ext
     * go to initSDK, and an init failure reports onError(-1, msg).
     */
    @Override
    public void loadCustomAd(String app_id, String app_key, String customId, String custom_ext) {
        try {
            LogEvvitra.e("MenMsSplashAdapter  lloadCustomAd app_id=" + app_id + " pid=" + customId + " custom_ext=" + custom_ext + "");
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
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsSplashAdapter loadCustomAd Throwable="));
        }
    }


}
