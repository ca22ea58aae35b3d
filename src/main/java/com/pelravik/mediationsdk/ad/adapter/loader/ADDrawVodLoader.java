/*
 * Loads immersive draw-video ads through a channel adapter and returns the results as a list. The
 * three listener methods each wrap the caller's RFDrawVodAdListener in a new ADDrawVodListener
 * tied to this position's id and name. requestAd needs one of them to have run first, or it
 * returns without requesting. requestAd lays the user's ExtraParams over screen-size defaults in
 * an ADExtraData and passes it to adapterLoadAd. The channel answers through callFailed, or
 * through callSuccess, which tags every info with this loader's params, listener and position
 * before notifyReceive passes the list up.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.view.ViewGroup;

import com.pelravik.mediationsdk.core.util.ScreenUtil;
import com.pelravik.mediationsdk.ad.RFDrawVodAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADDrawVodInfo;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.listener.ADDrawVodListener;
import com.pelravik.mediationsdk.ad.data.RFBaseAdInfo;
import com.pelravik.mediationsdk.ad.entity.AdSize;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.ad.listener.RFDrawVodAdListener;
import com.pelravik.mediationsdk.util.RFAdUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 渠道适配层
 */
public class ADDrawVodLoader extends ADBaseLoader {

    /**
     * Stays null until the first callSuccess and is rebuilt as a new list on every success, so a
     * second success replaces the earlier results rather than adding to them.
     */
    public ArrayList infos;//渠道适配层数据对象

    /**
     * 关联listener
     **/
    @Override
    public final void attachListener(AdListener listener) {
        // The cast accepts only an RFDrawVodAdListener, or null, which passes straight to the
        // wrapper; any other AdListener type throws ClassCastException here.
        adListener = new ADDrawVodListener(getPosId(), getPosName(), (RFDrawVodAdListener) listener);
    }

    /**
     * 设置listener
     **/
    @Override
    public final void reattachListener(AdListener listener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), (RFDrawVodAdListener) listener);
    }

    /**
     * 设置新的listener
     **/
    @Override
    public final void refreshListener(AdListener listener) {
        adListener = new ADDrawVodListener(getPosId(), getPosName(), (RFDrawVodAdListener) listener);
    }

    /**
     * 渠道展示逻辑
     */
    public void adapterShow(ViewGroup container) {

    }

    @Override
    public final void requestAd() {
        // A released ad turns the request into a silent no-op, and no failure is reported.
        if (RFAdUtil.isReleased(mADSSPAd)) {
            return;
        }
        // Missing params or no attached listener also return quietly, so this path produces
        // neither callSuccess nor callFailed.
        if (adapterParams == null || adapterParams.getPlatform() == null
                || adapterParams.getPlatformPosId() == null || adListener == null) {
            return;
        }

        //执行渠道处理,请求数据

        //获取用户定义的配置
        ExtraParams localExtraParams = ((RFDrawVodAd) mADSSPAd).getLocalExtraParams();

        //默认宽高
        int w = ScreenUtil.getScreenWidth(((RFDrawVodAd) mADSSPAd).getActivity());
        // Screen size is only the default. With a 1080x2340 screen and an AdSize of 600x0, the
        // checks below give 600x2340, because only positive values override.
        int h = ScreenUtil.getScreenHeight(((RFDrawVodAd) mADSSPAd).getActivity());

        boolean adShakeDisable = false;     //用户是否禁用了摇一摇,默认允许
        Map<String, Object> extraMap = null;//用户的额外定义策略
        if (localExtraParams != null) {
            AdSize adSize = localExtraParams.getAdSize();
            if (adSize != null) {
                if (adSize.getWidth() > 0) {
                    w = adSize.getWidth();
                }
                if (adSize.getHeight() > 0) {
                    h = adSize.getHeight();
                }
            }
            adShakeDisable = localExtraParams.isAdShakeDisable();
            extraMap = localExtraParams.getExtraMap();
        }

        //设置用户定义自己的策略
        ADExtraData adExtraData = new ADExtraData();
        adExtraData.setAdShakeDisable(adShakeDisable);
        adExtraData.setAdWidth(w);
        adExtraData.setAdHeight(h);
        adExtraData.setExtraMap(extraMap);
        adExtraData.setAdCount(adapterParams.getCount());
        // Hyphens are stripped from the position id before the channel sees it, so "a1-b2-c3"
        // becomes "a1b2c3".
        adapterLoadAd(((RFDrawVodAd) mADSSPAd).getActivity(), getPosId().replaceAll("-", ""), adExtraData);
    }

    /**
     * 渠道请求成功,回传数据集合
     *
     * @param infos 数据集合对象
     */
    public <T extends ADDrawVodInfo> void callSuccess(List<T> infos) {
        try {
            this.infos = new ArrayList<>();
            // A null or empty list still reaches notifyReceive, which then hands an empty list to
            // the listener.
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    infos.get(i).setAdapterParams(adapterParams);
                    infos.get(i).setAdListener(adListener);
                    infos.get(i).setPosName(getPosName());
                    infos.get(i).setPosId(getPosId());
                    this.infos.add(infos.get(i));
                }
            }
        } catch (Exception e) {
            // Any exception while tagging sends failure code -20136 instead of a receive, and
            // this.infos keeps whatever was added before the throw.
            callFailed(-20136, "渠道沉浸视频数据异常infos对象已清空");
            return;
        }
        notifyReceive();//直接返回数据对象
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
        if (infos != null && adListener != null) {
            ((ADDrawVodListener) adListener).onAdReceive(infos);
        }
    }

    /**
     * 释放广告资源
     */
    @Override
    public final void release() {
        // The channel's own cleanup runs first, then the inherited info is released, then the base
        // class.
        adapterRelease();
        RFBaseAdInfo info = this.info;
        if (info != null) {
            info.release();
        }
        super.release();
    }
}
