/*
 * Loads one EvvitraSDK banner and reports its life cycle to the host banner adapter. loadCustomAd
 * first asks MenMsInitManager to initialize the SDK, and only the success callback reaches
 * startLoad. startLoad sizes the slot from the loader, builds an EvvitraBannerAd into adView and
 * registers a listener. That listener wraps adView in bannerAd on load success and passes bannerAd
 * to the render, exposure, click and close reports, so those reports get null until a load has
 * succeeded. destroy releases adView.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.banner.EvvitraBannerAd;
import cn.evvitra.ad.inland.core.banner.EvvitraBannerListener;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;

import com.meishu.sdk.core.ad.banner.BannerAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.platform.custom.banner.MsCustomBannerAdapter;

/**
 * Banner adapter that loads a EvvitraBannerAd through the host's custom banner slot and forwards its
 * callbacks to the MsCustomBannerAdapter reporting methods.
 */
public class MenMsBannerAdapter extends MsCustomBannerAdapter {

    /**
     * Holds the ad built by the latest startLoad. destroy sets it to null.
     */
    private EvvitraBannerAd adView;
    /**
     * Created in onAdLoadSuccess and passed to every later host report. destroy does not clear it.
     */
    private BannerAdWrapper bannerAd;

    public MenMsBannerAdapter(BannerAdLoader adLoader, SdkAdInfo adInfo) {
        super(adLoader, adInfo);
    }

    /**
     * Clears the listener before destroying adView. A second call does nothing because adView is
     * null by then. Any Throwable is logged and swallowed.
     */
    @Override
    public void destroy() {
        try {
            LogEvvitra.e("MenMsBannerAdapter destory");
            if (adView != null) {
                adView.setEvvitraBannerListener(null);
                adView.destroy();
                adView = null;
            }
        } catch (Throwable e) {
            LogEvvitra.e("MenMsBannerAdapter destory Throwable=" + e);
        }
    }

    /**
     * The app_key argument is only logged, masked as *** when non-empty. The key sent to the SDK
     * is read by MenMsInitManager from custom_ext instead. A Throwable here is logged without
     * calling onError.
     */
    @Override
    public void loadCustomAd(final String app_id, final String app_key, final String pid, final String custom_ext) {
        try {
            LogEvvitra.e("MenMsBannerAdapter  loadCustomAd app_id=" + app_id + " app_key=" + (TextUtils.isEmpty(app_key) ? "" : "***") + " pid=" + pid + " custom_ext=" + custom_ext);
            MenMsInitManager.getInstance().initSDK(
                    context,
                    app_id,
                    custom_ext,
                    new MenMsInitManager.InitCallback() {
                        @Override
                        public void onInitSuccess() {
                            // Runs later, from the Runnable that MenMsInitManager posts to its
                            // handler, not inside this call. context is the field inherited from
                            // the host adapter.
                            startLoad(context, pid);
                        }

                        @Override
                        public void onInitFail(String err) {
                            // Init failures reach the host with code -1 and the manager's message,
                            // e.g. "app_key is null".
                            onError(-1, err);
                        }
                    });
        } catch (Throwable e) {
            LogEvvitra.e("MenMsBannerAdapter loadCustomAd Throwable=" + e);
        }
    }

    /**
     * A Throwable during sizing, building or loading is only logged, so the host gets no error
     * report from it.
     */
    private void startLoad(Context context, final String pid) {
        try {
            LogEvvitra.e("MenMsBannerAdapter  startLoad" + "pid=" + pid);
            // A null or empty pid stops here with code -1, before any ad object is created.
            if (TextUtils.isEmpty(pid)) {
                onError(-1, "The slot_ID of Men can not be null.");
                return;
            }

            float expressWidthDp;// 广告渲染宽，单位：dp
            float expressHeightDp;// 广告渲染高，单位：dp
            final DisplayMetrics displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();

            // Width is converted from pixels to dp by density, and falls back to the screen width
            // when the loader gives null or a non-positive value.
            expressWidthDp = getAdLoader().getAcceptWidth() != null && getAdLoader().getAcceptWidth() > 0 ? getAdLoader().getAcceptWidth() / displayMetrics.density : displayMetrics.widthPixels / displayMetrics.density;
            // Height uses the same px-to-dp rule but falls back to a fixed 100 dp rather than a
            // screen size. E.g. at density 3.0, an accepted height of 300 px gives 100 dp and an
            // accepted width of 1080 px gives 360 dp.
            expressHeightDp = getAdLoader().getAcceptHeight() != null && getAdLoader().getAcceptHeight() > 0 ? getAdLoader().getAcceptHeight() / displayMetrics.density : 100.0f;
            LogEvvitra.e("MenMsBannerAdapter  startLoad" + "pid=" + pid + " expressWidthDp=" + expressWidthDp + " expressHeightDp=" + expressHeightDp);

            final EvvitraSlotConfig build = new EvvitraSlotConfig.Builder()
                    .setSlotID(pid)//横幅广告位id
                    .setSize(expressWidthDp, expressHeightDp)//广告尺寸
                    .setTolerateTime(5)//超时时间
                    .setImageScale(4)//图片缩放比
                    .build();

            // A non-Activity context becomes null, and that null is passed to EvvitraBannerAd as is.
            Activity activity = context instanceof Activity ? (Activity) context : null;
            // Each startLoad replaces adView. The listener below reads the field, not a local, so
            // callbacks act on whatever ad the field holds when they fire.
            adView = new EvvitraBannerAd(activity, build);//Activity context
            adView.setEvvitraBannerListener(new EvvitraBannerListener() {

                @Override
                public void onAdLoadSuccess(double ecpm) {
                    LogEvvitra.e("MenMsBannerAdapter  onAdLoadSuccess" + ecpm);
                    if (getSdkAdInfo() != null) {
                        LogEvvitra.e("MenMsBannerAdapter  onAdLoadSuccess " + getSdkAdInfo().getOtype());
                    }

                    // bannerAd exists only from this point on. Render, exposure, click and close
                    // callbacks that arrive before a load success pass null.
                    bannerAd = new BannerAdWrapper(MenMsBannerAdapter.this, adView);
                    // The eCPM is truncated to an int, e.g. 12.9 becomes 12.
                    setEcpm((int) ecpm);
                    if (adView != null) {
                        // The null check covers the case where destroy has already cleared adView.
                        adView.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    // These defaults are sent when the error is null or its code cannot be parsed.
                    int errorCode = -1;
                    String errorMessage = "";
                    try {
                        if (evvitraAdError != null) {
                            // A non-numeric code such as "abc" throws here, before the description
                            // is read, so the report falls back to -1 with an empty message.
                            errorCode = Integer.parseInt(evvitraAdError.getCode());
                            errorMessage = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsBannerAdapter  onAdLoadFailure" + errorCode + errorMessage);
                        }
                    } catch (Throwable e) {
                        LogEvvitra.e("MenMsBannerAdapter  onAdLoadFailure Throwable:" + e);
                    }
                    // Called outside the try, so the host hears of the failure even when parsing
                    // throws.
                    onError(errorCode, errorMessage);
                }

                @Override
                public void onAdRenderSuccess() {
                    LogEvvitra.e("MenMsBannerAdapter  onAdRenderSuccess" + (bannerAd == null));
                    // Passes adView as the view and bannerAd as the ad. Either may be null if
                    // destroy ran or no load has succeeded yet.
                    onRenderSuccess(adView, bannerAd);
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                    int errorCode = -1;
                    String errorMessage = "";
                    try {
                        if (evvitraAdError != null) {
                            errorCode = Integer.parseInt(evvitraAdError.getCode());
                            errorMessage = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsBannerAdapter  onAdRenderFailure" + errorCode + errorMessage);
                        }
                    } catch (Throwable e) {
                        LogEvvitra.e("MenMsBannerAdapter  onAdRenderFailure Throwable:" + e);
                    }
                    // Uses the same parsing and defaults as load failures, but reports through
                    // onRenderFail.
                    onRenderFail(errorCode, errorMessage);
                }

                @Override
                public void onAdExposure() {
                    LogEvvitra.e("MenMsBannerAdapter  onBannerAdShow");
                    MenMsBannerAdapter.this.onAdExposure(bannerAd);
                }

                @Override
                public void onAdClose() {
                    LogEvvitra.e("MenMsBannerAdapter  onAdClose");
                    MenMsBannerAdapter.this.onAdClosed(bannerAd);
                }

                @Override
                public void onAdClick() {
                    LogEvvitra.e("MenMsBannerAdapter  onAdClick");
                    MenMsBannerAdapter.this.onAdClick(bannerAd);
                }

                @Override
                public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                    // Show failures are only logged and reach no host report.
                    LogEvvitra.e("MenMsBannerAdapter  onAdShowFailure");
                }
            });
            // The listener is registered before loadAd, so it is already in place when this load
            // reports back.
            adView.loadAd();//加载、展示
            LogEvvitra.e("MenMsBannerAdapter loadBanner");
        } catch (Throwable e) {
            LogEvvitra.e("MenMsBannerAdapter startLoad Throwable=" + e);
        }
    }
}
