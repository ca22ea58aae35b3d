/*
 * Wraps an EvvitraInterstitialAd in the MsCustomInterstitialAd base, so the host SDK's show
 * request is forwarded to it with the same Activity. Nothing is shown when the wrapped ad is null.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.interstitial.EvvitraInterstitialAd;

import com.meishu.sdk.platform.custom.interstitial.MsCustomInterstitialAd;

/*
全屏插屏广告
 */
public final class InterstitialAdWrapper extends MsCustomInterstitialAd {

    public EvvitraInterstitialAd interstitialAd;

    public InterstitialAdWrapper(MenMsInterstitialAdapter adapter, EvvitraInterstitialAd interstitialAd) {
        super(adapter);
        this.interstitialAd = interstitialAd;
        LogEvvitra.e("MenMsInterstitialAd （）");
    }

    @Override
    public void showAd(Activity activity) {
        try {
            LogEvvitra.e("MenMsInterstitialAd showAd");
            if (interstitialAd != null) {
                interstitialAd.showAd(activity);
            }
        } catch (Throwable e) {
            // The exception is logged and nothing is reported to the adapter.
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsInterstitialAd showAd Throwable="));
        }
    }
}
