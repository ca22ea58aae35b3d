/*
 * Loads an Evvitra ad for the host recycler loader once MenMsInitManager has initialised, choosing
 * between a pre-rendered feed ad and a native feed ad. loadCustomAd triggers init, and only its
 * success callback calls startLoad. startLoad checks the placement id, derives isPreRender from
 * the loader's pattern type and the ad info's drawing mode, then calls exactly one of the two load
 * methods. Both load methods build their own slot config, copy the truncated price onto SdkAdInfo
 * as the ecpm string and hand wrapped ads to the loader. Only the pre-render path keeps its ad and
 * wrapper in fields, and that wrapper is what its express callbacks report.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.feed.EvvitraFeedAd;
import cn.evvitra.ad.inland.core.feed.EvvitraFeedListener;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeADListener;
import cn.evvitra.ad.inland.core.natives.EvvitraNativeAd;

import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader;
import com.meishu.sdk.core.domain.SdkAdInfo;
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerAdapter;

import java.util.ArrayList;

/**
 * Adapts Evvitra ads to MsCustomRecyclerAdapter along two paths. The pre-render path uses
 * EvvitraFeedAd and reports through the express callbacks. The other path uses
 * EvvitraNativeAd.fetchFeedsAd and reports through onFeedAdLoad.
 */
public class MenMsNativeAdapter extends MsCustomRecyclerAdapter {
    /**
     * Assigned in laodMenMsFeedAd and passed into the wrapper when a load succeeds.
     */
    private EvvitraFeedAd evvitraFeedAd;
    /**
     * Created only in the pre-render load-success callback; until then, and after destroy, it is
     * null.
     */
    private FeedExpressAdWrapper evvitraMsFeedAd;

    public MenMsNativeAdapter(RecyclerMixAdLoader sdkNativeAdLoader, SdkAdInfo adInfo) {
        super(sdkNativeAdLoader, adInfo);
    }

    /**
     * Pre-render path: size 600x400, tolerate time 5, image scale 4. The ad is kept in evvitraFeedAd
     * and wrapped in evvitraMsFeedAd on load.
     */
    private void laodMenMsFeedAd(String menPlacementId) {
        try {
            EvvitraSlotConfig evvitraSlotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(menPlacementId)
                    .setTolerateTime(5)
                    .setImageScale(4)
                    .setSize(600, 400)
                    .build();

            // A non-Activity context is logged and leaves activity null for the EvvitraFeedAd
            // constructor.
            Activity activity = null;
            if (context instanceof Activity) activity = (Activity) context;
            else {
                LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  context is not a Activity");
            }

            evvitraFeedAd = new EvvitraFeedAd(activity, evvitraSlotConfig);

            evvitraFeedAd.setEvvitraFeedListener(new EvvitraFeedListener() {
                @Override
                public void onAdLoadSuccess(double money) {
                    try {
                        LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  onAdLoadSuccess" + money);
                        if (getSdkAdInfo() != null) {
                            // The ecpm is stored as the string of the truncated price, so 15.7
                            // becomes "15", while the wrapper below receives the unrounded double.
                            getSdkAdInfo().setEcpm(String.valueOf((int) money));
                            LogEvvitra.e("MenMsNativeAdapter  laodMenMsFeedAd onAdLoadSuccess setEcpm " + money);
                            LogEvvitra.e("MenMsNativeAdapter  laodMenMsFeedAd onAdLoadSuccess setEcpm " + getSdkAdInfo().getEcpm());
                        }
                        // The loader receives a list holding exactly this one wrapper.
                        ArrayList nativeExpressAdList = new ArrayList<>();
                        evvitraMsFeedAd = new FeedExpressAdWrapper(MenMsNativeAdapter.this, evvitraFeedAd, money);
                        nativeExpressAdList.add(evvitraMsFeedAd);
                        onNativeExpressAdLoad(nativeExpressAdList);

                        if (evvitraFeedAd != null)
                            evvitraFeedAd.notifyWinPrice(0, EvvitraBidderSource.OtherReason);

                    } catch (Throwable throwable) {
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter laodMenMsFeedAd onAdLoadSuccess Throwable="));
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    int code = -1;
                    String msg = "";
                    if (evvitraAdError != null) {
                        try {
                            // A non-numeric code such as "x1" throws before msg is read, so
                            // onError receives -1 and an empty message; a null error gives the
                            // same result.
                            code = Integer.parseInt(evvitraAdError.getCode());
                            msg = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  onAdLoadFailure=" + code + msg);
                        } catch (Throwable throwable) {
                            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter laodMenMsFeedAd onAdLoadFailure Throwable="));
                        }
                    }
                    onError(code, msg);
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  onAdRenderSuccess ");
                    // The rendered view is stored on the wrapper before the loader is told
                    // rendering succeeded, so the wrapper it receives already carries the view;
                    // with no wrapper the loader is still called, with null.
                    if (evvitraMsFeedAd != null)
                        evvitraMsFeedAd.setAdView(view);
                    onExpressAdRenderSuccess(evvitraMsFeedAd);
                }

                @Override
                public void onAdRenderFailure(EvvitraAdError evvitraAdError) {
                    int code = -1;
                    String msg = "";
                    if (evvitraAdError != null) {
                        try {
                            // Parsing fails the same way as on load failure, leaving -1 and an
                            // empty message for onRenderFail.
                            code = Integer.parseInt(evvitraAdError.getCode());
                            msg = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  onAdRenderFailure=" + code + msg);
                        } catch (Throwable throwable) {
                            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter laodMenMsFeedAd onAdRenderFailure Throwable="));
                        }
                    }

                    onRenderFail(code, msg);
                }

                @Override
                public void onAdShowFailure(EvvitraAdError evvitraAdError) {
                    LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  onAdShowFailure ");
                }

                @Override
                public void onAdExposure() {
                    LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  onAdExposure ");
                    onExpressAdExposure(evvitraMsFeedAd);
                }

                @Override
                public void onAdClick() {
                    LogEvvitra.e("MenMsNativeAdapter laodMenMsFeedAd  onAdClick ");
                    onExpressAdClicked(evvitraMsFeedAd);
                }

                @Override
                public void onAdClose() {
                    LogEvvitra.e("MenMsNativeAdapter  laodMenMsFeedAd onAdClose ");
                    onExpressAdClosed(evvitraMsFeedAd);
                }


            });
            // loadAd runs only after the listener above is set, so every callback for this ad
            // reaches it.
            evvitraFeedAd.loadAd();
        } catch (Throwable throwable) {
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter laodMenMsFeedAd Throwable="));
        }

    }

    /**
     * Native path: fetches through the static EvvitraNativeAd.fetchFeedsAd with the raw context
     * instead of an Activity, using its own config values. No reference to the result is kept in
     * fields, so destroy does not touch ads loaded this way.
     */
    private void laodMenMsNativeAd(String menPlacementId) {
        try {
            LogEvvitra.e("MenMsNativeAdapter laodMenMsNativeAd  placementId=" + menPlacementId);
            // 创建请求模型对象，用户可配置超时事件、广告位尺寸等参数
            EvvitraSlotConfig slotConfig = new EvvitraSlotConfig.Builder()
                    .setSlotID(menPlacementId)
                    .setTolerateTime(20)
                    .setSize(300f, 200f)
                    .setImageScale(5)
                    .build();
            EvvitraNativeAd.fetchFeedsAd(context, slotConfig, new EvvitraNativeADListener() {
                @Override
                public void onAdLoadSuccess(EvvitraNativeAdvert evvitraNativeAdvert) {
                    try {
                        LogEvvitra.e("MenMsNativeAdapter laodMenMsNativeAd  onAdLoadSuccess");
                        ArrayList adDataList = new ArrayList<>();
                        // The price, win-price notice and ecpm are handled only when both the
                        // advert and its ad data are present; the notice here is sent on the
                        // advert itself.
                        if (evvitraNativeAdvert != null && evvitraNativeAdvert.getEvvitraNativeAdData() != null) {
                            double money = evvitraNativeAdvert.getEvvitraNativeAdData().getPrice();
                            evvitraNativeAdvert.notifyWinPrice(0, EvvitraBidderSource.OtherReason);
                            if (getSdkAdInfo() != null) {
                                getSdkAdInfo().setEcpm(String.valueOf((int) money));
                                LogEvvitra.e("MenMsNativeAdapter  laodMenMsNativeAd onAdLoadSuccess setEcpm" + getSdkAdInfo().getEcpm());
                            }
                        }
                        // A non-null advert is wrapped even when its ad data was null. A null
                        // advert leaves the list empty, and onFeedAdLoad is still called with that
                        // empty list.
                        if (evvitraNativeAdvert != null) {
                            NativeAdWrapper evvitraMsNativeAd = new NativeAdWrapper(MenMsNativeAdapter.this, evvitraNativeAdvert);
                            adDataList.add(evvitraMsNativeAd);
                        }
                        onFeedAdLoad(adDataList);
                    } catch (Throwable throwable) {
                        ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter laodMenMsNativeAd onAdLoadSuccess Throwable="));
                    }
                }

                @Override
                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                    int code = -1;
                    String msg = "";
                    if (evvitraAdError != null) {
                        try {
                            // A null error or a non-numeric code leaves -1 and an empty message
                            // for onError.
                            code = Integer.parseInt(evvitraAdError.getCode());
                            msg = evvitraAdError.getDesc();
                            LogEvvitra.e("MenMsNativeAdapter laodMenMsNativeAd  onAdLoadFailure=" + code + msg);
                        } catch (Throwable throwable) {
                            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter laodMenMsNativeAd onAdLoadFailure Throwable="));
                        }
                    }
                    onError(code, msg);
                }
            });
        } catch (Throwable throwable) {
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter laodMenMsNativeAd Throwable="));
        }
    }

    /**
     * Chooses the load path after init. A null or empty id reports -1 and stops before the pattern
     * type is read; any throwable is only logged.
     */
    private void startLoad(String menPlacementId) {
        try {
            if (getSdkAdInfo() != null) {
                LogEvvitra.e("MenMsNativeAdapter  onAdLoadSuccess " + getSdkAdInfo().getOtype());
            }

            LogEvvitra.e("MenMsNativeAdapter startLoad");
            if (TextUtils.isEmpty(menPlacementId)) {
                onError(-1, "The slot_ID of Men can not be null.");
                return;
            }
            // isPreRender starts false, so any pattern type other than 200000 or 100000 takes the
            // native path.
            boolean isPreRender = false;
            int adPatternType = getAdLoader().getAdPatternType();
            LogEvvitra.e("MenMsNativeAdapter startLoad adPatternType=" + adPatternType);

            // pattern 200000 picks the path by its drawing mode, 100000 always pre-renders
            if (adPatternType == 200000) {
                int draw = getSdkAdInfo().getDrawing();
                LogEvvitra.e("MenMsNativeAdapter startLoad drawing=" + draw);
                // Drawing 1 selects the native path and drawing 2 the pre-render path.
                switch (draw) {
                    case 1:
                        isPreRender = false;
                        break;
                    case 2:
                        isPreRender = true;
                        break;
                    // A drawing value other than 1 or 2 ends the load here with an onError call.
                    default:
                        onError(-1, "The drawing mode of Men is not supported: " + draw);
                        return;
                }

            } else if (adPatternType == 100000) {
                isPreRender = true;
            }
            LogEvvitra.e("MenMsNativeAdapter startLoad isPreRender=" + isPreRender);
            // Exactly one of the two load methods runs per call.
            if (isPreRender) {
                laodMenMsFeedAd(menPlacementId);
            } else {
                laodMenMsNativeAd(menPlacementId);
            }
        } catch (Throwable throwable) {
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter startLoad Throwable="));
        }
    }

    /**
     * Only the feed wrapper is destroyed and cleared. evvitraFeedAd keeps its listener and is not
     * nulled here.
     */
    @Override
    public void destroy() {
        super.destroy();
        try {
            LogEvvitra.e("MenMsNativeAdapter destroy ");
            // The wrapper is destroyed before the reference is dropped; without a successful
            // pre-render load it is null and nothing is destroyed.
            if (evvitraMsFeedAd != null) {
                evvitraMsFeedAd.destroy();
                evvitraMsFeedAd = null;
            }
        } catch (Throwable throwable) {
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter destroy Throwable="));
        }
    }

    @Override
    public void loadCustomAd(String app_id, String app_key, final String pid, String custom_ext) {

        try {
            LogEvvitra.e("MenMsNativeAdapter  lloadCustomAd app_id=" + app_id + " app_key=***" + " pid=" + pid + " custom_ext=" + custom_ext);

            // Loading begins only in onInitSuccess; an init failure is reported as -1 with the
            // init message. app_key appears masked in the log and is not passed to initSDK.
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
            // A throwable here is only logged and does not reach onError.
            ThrowableLogger.logThrowable(throwable, LogBuilder.newLogBuilder("MenMsNativeAdapter loadCustomAd Throwable="));
        }
    }


}
