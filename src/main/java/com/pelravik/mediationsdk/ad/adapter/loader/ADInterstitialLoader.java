/*
 * Loads interstitial ads through a channel adapter and reports a single ADInterstitialInfo rather
 * than a list. The listener methods wrap the caller's RFInterstitialAdListener in an
 * ADInterstitialListener for this position, and createInfo builds the info from the current params
 * and this loader. requestAd packs the user's shake setting and extra map, the ad's mute flag, and
 * the platform position's content size and orientation into an ADExtraData for adapterLoadAd.
 * notifyReceive forwards the info, and release frees the adapter, the info and the base state in
 * that order.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.content.Context;

import com.pelravik.mediationsdk.ad.RFInterstitialAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.bean.ADInterstitialInfo;
import com.pelravik.mediationsdk.ad.adapter.listener.ADInterstitialListener;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.ad.listener.RFInterstitialAdListener;
import com.pelravik.mediationsdk.util.RFAdUtil;

import java.util.Map;

/**
 * 渠道适配层
 */
public class ADInterstitialLoader extends ADBaseLoader {

    /**
     * 关联listener
     **/
    @Override
    public final void attachListener(AdListener listener) {
        // Each call replaces the previous wrapper, and a listener of another AdListener type fails
        // the cast.
        adListener = new ADInterstitialListener(getPosId(), getPosName(), (RFInterstitialAdListener) listener);
    }

    /**
     * 设置listener
     **/
    @Override
    public final void reattachListener(AdListener listener) {
        adListener = new ADInterstitialListener(getPosId(), getPosName(), (RFInterstitialAdListener) listener);
    }

    /**
     * 设置新的listener
     **/
    @Override
    public final void refreshListener(AdListener listener) {
        adListener = new ADInterstitialListener(getPosId(), getPosName(), (RFInterstitialAdListener) listener);
    }

    /**
     * 创建广告信息对象
     */
    @Override
    public final void createInfo() {
        // Takes adapterParams as they stand at call time, so set them first; notifyReceive does
        // nothing while info is still null.
        info = new ADInterstitialInfo(adapterParams, this);
    }

    /**
     * 渠道展示逻辑
     */
    public void adapterShow(Context context) {

    }

    /**
     * 向平台请求广告
     */
    @Override
    public final void requestAd() {

        // Returns with no callback when the ad is released, or when params, platform, platform
        // position or listener are missing.
        if (RFAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        if (adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null
                || adListener == null) {
            return;
        }
        //执行渠道处理,请求数据
        //获取用户定义的配置
        ExtraParams localExtraParams = ((RFInterstitialAd) mADSSPAd).getLocalExtraParams();
        boolean adShakeDisable = false;     //用户是否禁用了摇一摇,默认允许
        Map<String, Object> extraMap = null;//用户的额外定义策略
        if (localExtraParams != null) {
            adShakeDisable = localExtraParams.isAdShakeDisable();
            extraMap = localExtraParams.getExtraMap();
        }

        //设置用户定义自己的策略
        ADExtraData adExtraData = new ADExtraData();
        adExtraData.setAdShakeDisable(adShakeDisable);
        // No size is taken from ExtraParams here; content size and orientation come from the
        // platform position config instead.
        adExtraData.setMute(((RFInterstitialAd) mADSSPAd).isMute());
        //设置内容尺寸
        adExtraData.setContentSize(adapterParams.getPlatformPosId().getContentSize());
        adExtraData.setExtraMap(extraMap);
        adExtraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        adExtraData.setAdCount(adapterParams.getCount());
        // The position id reaches the channel with every hyphen removed.
        adapterLoadAd(((RFInterstitialAd) mADSSPAd).getActivity(), getPosId().replaceAll("-", ""), adExtraData);
    }

    /**
     * 渠道请求失败
     *
     * @param code    错误码
     * @param message 错误描述
     */
    @Override
    public final void callFailed(int code, String message) {
        super.callFailed(code, message);
    }

    /**
     * 将广告数据回调给上层
     */
    @Override
    public final void notifyReceive() {
        if (info != null && adListener != null) {
            ((ADInterstitialListener) adListener).onAdReceive((ADInterstitialInfo) info);
        }
    }

    /**
     * 释放广告资源
     */
    @Override
    public final void release() {
        adapterRelease();
        if (info != null) {
            ((ADInterstitialInfo) info).release();
        }
        super.release();
    }
}
