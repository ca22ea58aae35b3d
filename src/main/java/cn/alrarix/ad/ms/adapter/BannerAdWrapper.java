/*
 * Adapts an EvvitraBannerAd view to the MsCustomBannerAd base so the host SDK can show it. Both
 * showAd overloads first place the banner view into the given container and then hand over to the
 * superclass. Placing detaches the view from any current parent, clears the container and adds the
 * view full width, at a height derived from the screen width.
 */
package cn.alrarix.ad.ms.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.banner.EvvitraBannerAd;

import com.meishu.sdk.platform.custom.banner.MsCustomBannerAd;

/*
横幅广告封装
 */
public final class BannerAdWrapper extends MsCustomBannerAd {

    /**
     * Used as an Android View, since it is detached from its parent and added to a container; when
     * null, attachBannerView does nothing.
     */
    public EvvitraBannerAd bannerAd;

    public BannerAdWrapper(MenMsBannerAdapter adapter, EvvitraBannerAd bannerAd) {
        super(adapter);
        this.bannerAd = bannerAd;
        LogEvvitra.e("MenMsBanner ()");
    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer) {
        LogEvvitra.e("MenMsBanner showAd(Activity activity, ViewGroup adContainer)");
        // The banner is already in the container by the time super.showAd runs.
        attachBannerView(adContainer);
        super.showAd(activity, adContainer);
    }

    @Override
    public void showAd(ViewGroup adContainer) {
        LogEvvitra.e("MenMsBanner showAd(ViewGroup adContainer)");
        attachBannerView(adContainer);
        super.showAd(adContainer);
    }

    //关联banner布局，清除所有布局重新添加
    public void attachBannerView(ViewGroup adContainer) {
        try {
            if (bannerAd == null) {
                return;
            }
            //关联布局之前，先移除已经存在的父视图，防止二次添加报错
            if (bannerAd.getParent() != null && bannerAd.getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
            }
            if (adContainer != null) {
                adContainer.removeAllViews();
                //高度按屏幕宽度的 1/6.4 计算
                float rate = 6.4f;
                // Example: a 1080-pixel-wide screen gives round(1080 / 6.4) = round(168.75) = 169
                // pixels of height, and 720 gives 112.5, rounded to 113; the full screen width is
                // used, not the container's width.
                int width_h = bannerAd.getContext().getResources().getDisplayMetrics().widthPixels;
                int heigt_h = Math.round((float) width_h / rate);
                ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heigt_h);
                adContainer.addView(bannerAd, layoutparams);
            }
        } catch (Throwable e) {
            // Failures here are only logged, so showAd still goes on to the superclass call.
            ThrowableLogger.logThrowable(e, LogBuilder.newLogBuilder("MenMsBanner showMentaAd Throwable="));
        }
    }
}
