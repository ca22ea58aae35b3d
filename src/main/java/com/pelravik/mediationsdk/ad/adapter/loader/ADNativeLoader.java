/*
 * Loads feed ads through a channel adapter, picking a template or a self-rendered request by the
 * platform position's render type, and returns results as a list. requestAd builds an ADExtraData
 * from the user's ExtraParams, the mute flag and the configured count, then calls
 * adapterLoadExpressAd or adapterLoadNativeAd. callSuccess tags each info with params, listener
 * and position, then routes the result one of three ways: nothing more while bidding, the parallel
 * callback when one is set, otherwise notifyReceive. release clears the callbacks, params and
 * listener itself.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.content.Context;

import com.pelravik.mediationsdk.ADRFMediationSDK;
import com.pelravik.mediationsdk.core.util.ScreenUtil;
import com.pelravik.mediationsdk.ad.RFNativeAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADBaseNativeInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.listener.ADNativeListener;
import com.pelravik.mediationsdk.ad.data.AdPlatformPosId;
import com.pelravik.mediationsdk.ad.entity.AdSize;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.ad.listener.RFNativeAdListener;
import com.pelravik.mediationsdk.util.RFAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 渠道适配层
 */
public class ADNativeLoader extends ADBaseLoader {

    /**
     * Null until the first callSuccess and replaced on each one; notifyReceive skips delivery
     * while it is null or empty.
     */
    public ArrayList infos;//渠道适配层数据对象

    /**
     * 关联listener
     **/
    @Override
    public final void attachListener(AdListener listener) {
        adListener = new ADNativeListener(getPosId(), getPosName(), (RFNativeAdListener) listener);
    }

    /**
     * 设置listener
     **/
    @Override
    public final void reattachListener(AdListener listener) {
        adListener = new ADNativeListener(getPosId(), getPosName(), (RFNativeAdListener) listener);
    }

    /**
     * 设置新的listener
     **/
    @Override
    public final void refreshListener(AdListener listener) {
        adListener = new ADNativeListener(getPosId(), getPosName(), (RFNativeAdListener) listener);
    }

    /**
     * 渠道自渲染请求
     */
    public void adapterLoadNativeAd(Context context, String adPosId, ADExtraData adExtraData) {

    }

    /**
     * 渠道模板请求
     */
    public void adapterLoadExpressAd(Context context, String adPosId, ADExtraData adExtraData) {

    }

    @Override
    public final void requestAd() {
        if (RFAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // Any missing piece ends the request silently, without calling callFailed.
        if (adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }

        //获取平台位信息
        AdPlatformPosId platformPosId = adapterParams.getPlatformPosId();

        //执行渠道处理,请求数据
        //获取用户定义的配置
        ExtraParams localExtraParams = ((RFNativeAd) mADSSPAd).getLocalExtraParams();

        //默认宽高
        int w = ScreenUtil.getScreenWidth(((RFNativeAd) mADSSPAd).getActivity());
        //默认高度为0
        int h = 0;

        boolean adShakeDisable = false;     //用户是否禁用了摇一摇,默认允许
        Map<String, Object> extraMap = null;//用户的额外定义策略
        // Width defaults to screen width but height defaults to 0. With no AdSize a 1080-wide
        // screen gives 1080x0, and an AdSize of 0x300 gives 1080x300, since only positive values
        // override.
        if (localExtraParams != null) {
            adShakeDisable = localExtraParams.isAdShakeDisable();
            AdSize adSize = localExtraParams.getAdSize();
            if (adSize != null) {
                if (adSize.getWidth() > 0) {
                    w = adSize.getWidth();
                }
                if (adSize.getHeight() > 0) {
                    h = adSize.getHeight();
                }
            }
            extraMap = localExtraParams.getExtraMap();
        }

        //设置用户定义自己的策略
        ADExtraData adExtraData = new ADExtraData();
        ADRFMediationSDK.getInstance().getConfig();
        adExtraData.setAdShakeDisable(adShakeDisable);
        adExtraData.setMute(((RFNativeAd) mADSSPAd).isMute());
        adExtraData.setAdWidth(w);
        adExtraData.setAdHeight(h);
        adExtraData.setExtraMap(extraMap);
        adExtraData.setAdCount(adapterParams.getCount());

        // Render type 1 requests a template ad and type 2 a self-rendered ad; any other value
        // sends no request and no callback. Both branches are needed because adapterLoadAd is
        // overridden to do nothing.
        if (platformPosId.getRenderType() == 1) {
            adapterLoadExpressAd(((RFNativeAd) mADSSPAd).getActivity(), getPosId().replaceAll("-", ""), adExtraData);
        } else if (platformPosId.getRenderType() == 2) {
            adapterLoadNativeAd(((RFNativeAd) mADSSPAd).getActivity(), getPosId().replaceAll("-", ""), adExtraData);
        }
    }

    /**
     * 信息流按渲染类型分别请求,此处不做处理
     */
    @Override
    public final void adapterLoadAd(Context context, String adPosId, ADExtraData adExtraData) {

    }

    /**
     * 渠道请求成功,回传数据集合
     *
     * @param infos 数据集合对象
     */
    public <T extends ADBaseNativeInfo> void callSuccess(List<T> infos) {
        try {
            this.infos = new ArrayList<>();
            // A null or empty result still reaches the routing below, but notifyReceive will not
            // deliver an empty list.
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).setAdapterParams(adapterParams);
                    infos.get(i).setAdListener(adListener);
                    infos.get(i).setPosName(getPosName());
                    infos.get(i).setPosId(getPosId());
                    // Only during bidding does each info get the bid callback attached.
                    if (isBid()) {
                        infos.get(i).setBidCallback(bidCallback);
                    }
                    this.infos.add(infos.get(i));
                }
            }
        } catch (Exception e) {
            // On an exception nothing is routed onward, and failure code -20135 is reported
            // instead.
            callFailed(-20135, "渠道信息流数据异常infos对象已清空");
            return;
        }
        //竞价环节不在此回调
        if (isBid()) {
            // While bidding, the list is kept in infos and no one is notified from here.
            return;
        }
        //是否存在并行回调 只在非竞价环节走此逻辑
        if (parallelCallback != null) {
            // A parallel callback takes priority over direct delivery and gets only the success
            // signal, not the data, which stays in infos.
            parallelCallback.onSuccess();
            return;
        }
        notifyReceive();//直接返回信息流对象
    }

    /**
     * 已废弃,不做处理
     */
    @Override
    @Deprecated
    public final void adapterBiddingResult(int type, ArrayList results) {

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
        if (adListener != null) {
            // Empty results are not forwarded, which differs from the draw-video loader.
            if (infos != null && infos.size() > 0) {
                ((ADNativeListener) adListener).onAdReceive(infos);//默认返回信息流数据
            }
        }
    }

    //子类可以根据自身特性自定义处理
    @Override
    public void release() {
        // Does not call super.release. Afterwards requestAd returns early because adapterParams
        // and adListener are null, and notifyReceive does nothing.
        adapterRelease();
        this.bidCallback = null;
        this.parallelCallback = null;
        this.adapterParams = null;
        this.adListener = null;
    }
}
