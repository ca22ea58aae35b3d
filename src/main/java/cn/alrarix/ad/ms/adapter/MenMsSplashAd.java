/*
 * Wraps an EvvitraSplashAd as a Meishu custom splash ad. showAd draws the splash into the
 * container given to setSplashContainer when one is set, and otherwise into the container the SDK
 * passes.
 */
package cn.alrarix.ad.ms.adapter;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.splash.EvvitraSplashAd;

import com.meishu.sdk.platform.custom.splash.MsCustomSplashAd;

/*
开屏广告封装
 */
public final class MenMsSplashAd extends MsCustomSplashAd {

    /**
     * When this is null, showAd draws nothing and only logs.
     */
    public EvvitraSplashAd splashAd;

    /**
     * The full-size view the adapter made on render; the splash is drawn into it.
     */
    public FrameLayout splashContainer;

    public MenMsSplashAd(MenMsSplashAdapter adapter, EvvitraSplashAd splashAd) {
        super(adapter);
        this.splashAd = splashAd;
        LogEvvitra.e("MenMsSplashAd ()");
    }

    public void setSplashContainer(FrameLayout splashContainer) {
        this.splashContainer = splashContainer;
    }

    @Override
    public void showAd(ViewGroup container) {
        // Any Throwable while showing is caught and logged, so it never reaches the SDK's caller.
        try {
            LogEvvitra.e("MenMsSplashAd showAd");
            if (splashAd != null) {
                splashAd.showAd(splashContainer != null ? splashContainer : container);
            }
        } catch (Throwable e) {
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsSplashAd showAd Throwable="));
        }
    }
}
