/*
 * Lets the Meishu SDK show an EvvitraRewardedVideoAd as its own custom reward ad: the constructor
 * passes the adapter to the superclass and keeps the wrapped ad, and showAd forwards the activity
 * to it. Any Throwable from the wrapped ad is logged through ThrowableLogger and does not leave
 * showAd.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardedVideoAd;

import com.meishu.sdk.platform.custom.reward.MsCustomRewardAd;

/*
激励视频广告封装
 */
public final class MenMsRewardVideoAd extends MsCustomRewardAd {

    /**
     * May be null, in which case showAd does nothing.
     */
    public EvvitraRewardedVideoAd rewardedVideoAd;

    public MenMsRewardVideoAd(MenMsRewardVideoAdapter adapter, EvvitraRewardedVideoAd rewardedVideoAd) {
        super(adapter);
        this.rewardedVideoAd = rewardedVideoAd;
        LogEvvitra.e("MenMsRewardVideoAd ()");
    }

    @Override
    public void showAd(Activity activity) {
        try {
            LogEvvitra.e("MenMsRewardVideoAd showAd");
            if (rewardedVideoAd != null) {
                rewardedVideoAd.showAd(activity);
            }
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsRewardVideoAd showAd Throwable="));
        }
    }
}
