/*
 * Presents an already rendered feed ad as a template-style (express) recycler ad. The adapter
 * creates the wrapper with an EvvitraFeedAd and its ecpm, the rendered View arrives later through
 * setAdView, and bindAdToView puts that view into the host container. destroy detaches the feed
 * ad's listener, destroys the feed ad and drops the view. Pattern type, interaction type and the
 * express flag are fixed constants, and the platform name comes from MenMsInitManager.
 */
package cn.alrarix.ad.ms.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.feed.EvvitraFeedAd;

import com.meishu.sdk.core.ad.recycler.ExpressMediaListener;
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerExpressAd;

import java.util.List;

public final class FeedExpressAdWrapper extends MsCustomRecyclerExpressAd {
    public EvvitraFeedAd feedAd;
    public View adView;
    /**
     * Reported back as text by getPlatFormEcpm; for example, 12.5 becomes "12.5" through
     * String.valueOf.
     */
    public double ecpm;

    public FeedExpressAdWrapper(MenMsNativeAdapter adapter, EvvitraFeedAd feedAd, double ecpm) {
        super(adapter);
        this.feedAd = feedAd;
        this.ecpm = ecpm;
        LogEvvitra.e("MenMsFeedAd ()");

    }

    /**
     * Until this is called adView is null, so getAdView returns null and bindAdToView adds
     * nothing.
     */
    public void setAdView(View data) {
        LogEvvitra.e("MenMsFeedAd setView()");
        adView = data;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void bindAdToView(Context context, ViewGroup container, List<View> clickableViews) {
        try {
            LogEvvitra.e("MenMsFeedAd bindAdToView");
            if (container != null && adView != null) {
                // Clearing first leaves a reused container holding only this ad; if adView still
                // has another parent, addView throws and the catch below only logs it.
                container.removeAllViews();
                container.addView(adView);//添加到子视图
            }
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsFeedAd destory Throwable="));
        }
    }

    @Override
    public void destroy() {
        try {
            LogEvvitra.e("MenMsFeedAd destroy");
            if (feedAd != null) {
                // The listener is detached before the feed ad is destroyed, and adView is dropped
                // afterwards whether or not feedAd was null.
                feedAd.setEvvitraFeedListener(null);
                feedAd.destroy();
            }
            if (adView != null) {
                adView = null;
            }
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsFeedAd destroy Throwable="));
        }
    }

    @Override
    public void setExpressMediaListener(ExpressMediaListener expressMediaListener) {
        //接收模版广告视频状态(播放、暂停、播放完成等)的回调
    }

    @Override
    public int getAdPatternType() {
        // These values are constant and do not depend on the feed ad's content.
        return 12;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public String getPlatFormEcpm() {
        LogEvvitra.e(LogBuilder.newLogBuilder("MenMsFeedAd getPlatFormEcpm=").append(String.valueOf(ecpm)).toString());
        return String.valueOf(ecpm);
    }

    @Override
    public String getPlatform() {
        return MenMsInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }


}
