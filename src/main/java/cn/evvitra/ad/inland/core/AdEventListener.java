package cn.evvitra.ad.inland.core;

import android.view.View;

import cn.evvitra.ad.inland.core.config.EvvitraAdError;

/**
 * 广告事件回调
 */
public interface AdEventListener{

    /**
     * 广告曝光
     */
    void onAdExposure();

    /**
     * 广告点击
     */
    void onAdClick();

    /**
     * 广告关闭
     */
    void onAdClose();

    /**
     * 广告错误
     */
    void onAdError(EvvitraAdError adError);

    /**
     * 广告展示失败
     */
    void onAdShowFailure(EvvitraAdError adError);

    /**
     * 广告渲染成功
     */
    void onAdRenderSuccess(View view);

    /**
     * 广告渲染失败
     */
    void onAdRenderFailure(EvvitraAdError adError);

    /**
     * 广告跳过
     */
    void onAdSkip();

    /**
     * 广告价格
     */
    void onPrice(double p);
}
