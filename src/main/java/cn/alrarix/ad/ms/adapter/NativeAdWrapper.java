/*
 * Exposes an EvvitraNativeAdvert as a self-rendered (non-express) recycler feed ad. The
 * constructor caches the advert's EvvitraNativeAdData, and the text, icon, image, pattern and
 * interaction getters read from that cache. bindMediaView puts the advert's media view into a
 * container and routes video events through NativeVideoListener. bindAdToView registers the host
 * views with the advert, and click and exposure events are forwarded to the owning adapter.
 * destroy destroys the advert and clears both fields.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.natives.EvvitraNativeADEventListener;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdData;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerAdapter;
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerFeedAd;

import java.util.List;

public final class NativeAdWrapper extends MsCustomRecyclerFeedAd {
    public EvvitraNativeAdvert nativeAdvert;//广告
    public EvvitraNativeAdData adData;//广告数据
    /**
     * Held so that click and exposure events can be forwarded; it is typed as the base adapter,
     * while the constructor takes a MenMsNativeAdapter.
     */
    public MsCustomRecyclerAdapter adapter;

    public NativeAdWrapper(MenMsNativeAdapter adapter, EvvitraNativeAdvert data) {
        super(adapter);
        this.adapter = adapter;
        LogEvvitra.e("MenMsNativeAd ()");
        this.nativeAdvert = data;
        if (data != null) {
            // Read once here; a null advert leaves adData null, so the guarded getters return null
            // or their defaults.
            this.adData = data.getEvvitraNativeAdData();
        }

    }

    /**
     * Used from the anonymous event listener in bindAdToView to reach the adapter of the given
     * wrapper.
     */
    public static MsCustomRecyclerAdapter getAdapter(NativeAdWrapper nativeAd) {
        return nativeAd.adapter;
    }

    @Override
    public String getTitle() {
        if (adData != null) {
            return adData.getTitle();

        }
        return null;
    }

    @Override
    public String getContent() {
        if (adData != null) {
            return adData.getDescription();
        }

        return null;
    }

    @Override
    public String getActionText() {
        return null;
    }

    @Override
    public String getIconUrl() {
        if (adData != null) {
            // The icon URL is taken from the ad data's brand URL.
            return adData.getBrandUrl();

        }
        return null;
    }

    @Override
    public String[] getImgUrls() {
        // Copies the list into an array of the same size and order, so three URLs give a
        // three-element array; a null list gives null, not an empty array.
        List<String> urls = adData.getImgList();
        String img[] = null;
        if(urls != null){
            img = new String[urls.size()];
            int i=0;
            for(String url : urls){
                img[i] = url;
                i++;
            }
        }
        // Logs the count of URLs, or 0 when the result is null.
        LogEvvitra.e(LogBuilder.newLogBuilder("MenMsNativeAd getImgUrls=").append(img != null ? img.length : 0).toString());
        return img;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        // The default of 12 is kept when adData is null, when the native type is not mapped, or
        // when an exception occurs.
        int adPatternType = 12;
        try {
            if (adData != null) {
                // Traced mappings: native type 2 returns 11, type 4 returns 2, and any other
                // value, such as 5, keeps 12.
                switch (adData.getEvvitraNativeType()) {
                    case 1:
                        adPatternType = 12;
                        break;
                    case 2:
                        adPatternType = 11;
                        break;
                    case 3:
                        adPatternType = 13;
                        break;
                    case 4:
                        adPatternType = 2;
                        break;
                }
            }
            LogEvvitra.e("MenMsNativeAd getAdPatternType adPatternType=" + adPatternType);
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsNativeAd getAdPatternType Throwable="));
        }
        return adPatternType;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public int getHeight() {
        // Zero height and width are reported regardless of the ad content.
        return 0;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    /**
     * The host's playback control calls are ignored; this wrapper only forwards events coming from
     * the advert, through the listener set in bindMediaView.
     */
    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void mute() {

    }

    @Override
    public void unmute() {

    }

    @Override
    public void replay() {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public View getMediaView() {
        LogEvvitra.e("MenMsNativeAd getMediaView");
        return super.getMediaView();
    }



    @Override
    public void bindMediaView(ViewGroup container, RecyclerAdMediaListener mediaListener) {
        try {
            LogEvvitra.e("MenMsNativeAd bindMediaView");
            if (nativeAdvert != null) {
                //回调
                nativeAdvert.setAdVideoListener(new NativeVideoListener(mediaListener));

                // Without a container or a media view the container is left untouched; otherwise
                // its children are cleared so that only the media view remains.
                if (container != null && nativeAdvert.getNativeMediaAdView() != null) {
                    container.removeAllViews();
                    LogEvvitra.e("MenMsNativeAd bindMediaView addView");
                    container.addView(nativeAdvert.getNativeMediaAdView());//添加媒体视图到子视图
                }
            }
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsNativeAd bindMediaView Throwable="));
        }
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void bindAdToView(Context context, ViewGroup container, List<View> clickableViews) {
        try {
            LogEvvitra.e("MenMsNativeAd bindAdToView");
            // Stays null when neither the context nor the container's context is an Activity, and
            // registration then goes ahead with a null activity.
            Activity activity = null;
            //获取activity上下文，如果传入的是activity 则直接转换，如果是view 则先获取再转换
            if (!(context instanceof Activity)) {
                if (!(container.getContext() instanceof Activity)) {
                    LogEvvitra.e("MenMsNativeAd  context is not a Activity");
                } else {
                    context = container.getContext();
                    activity = (Activity) context;
                }
            } else {
                activity = (Activity) context;
            }
            // The host's clickableViews are passed through and the two middle arguments are null;
            // only the click and exposure events reach the adapter, and close is only logged.
            nativeAdvert.registerNativeView(activity, container, clickableViews, null, null, new EvvitraNativeADEventListener() {
                @Override
                public void onClick() {
                    LogEvvitra.e("MenMsNativeAd onClick");
                    // The adapter is looked up when the event happens, and each call is guarded
                    // against null.
                    if (getAdapter(NativeAdWrapper.this) != null) {
                        getAdapter(NativeAdWrapper.this).onFeedAdClicked(NativeAdWrapper.this);
                    }
                }

                @Override
                public void onClose() {
                    LogEvvitra.e("MenMsNativeAd onClose");
                }

                @Override
                public void onExposure() {
                    LogEvvitra.e("MenMsNativeAd onExposure");
                    if (getAdapter(NativeAdWrapper.this) != null) {
                        getAdapter(NativeAdWrapper.this).onFeedAdExposure(NativeAdWrapper.this);
                    }
                }
            });
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsNativeAd bindAdToView Throwable="));
        }
    }

    @Override
    public String getIconTitle() {
        return null;
    }

    @Override
    public int getInteractionType() {
        if (adData != null) {
            //下载类型
            if (2 == adData.getInteractionType()) {
                LogEvvitra.e("MenMsNativeAd getInteractionType MsInteractionType.DOWNLOAD_APP");
                return 1;
            } else {
                LogEvvitra.e("MenMsNativeAd getInteractionType MsInteractionType.NORMAL");
                return 0;
            }
        } else {
            LogEvvitra.e("MenMsNativeAd getInteractionType MsInteractionType.NORMAL");
            return 0;
        }
    }

    @Override
    public String getFromLogo() {
        return null;
    }

    @Override
    public String getFrom() {
        return null;
    }

    @Override
    public String getFromId() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public String getPlatFormEcpm() {
        LogEvvitra.e("MenMsNativeAd getPlatFormEcpm");
        // Always returns null, unlike FeedExpressAdWrapper, which reports its ecpm.
        return null;

    }

    @Override
    public String getPlatform() {
        // The platform name comes from the shared MenMsInitManager instance, the same as for the
        // express wrapper.
        return MenMsInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destroy() {
        try {
            LogEvvitra.e("MenMsNativeAd destroy");
            if(adData != null){
                // Cleared first; afterwards the guarded getters return null or their defaults.
                adData = null;
            }
            if (nativeAdvert != null) {
                // The field is nulled after destroy, so a second destroy call skips it.
                nativeAdvert.destroy();//载体销毁，
                nativeAdvert = null;
            }
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsNativeAd destroy Throwable="));
        }
    }
}
