/*
 * Loads rewarded video ads through a channel adapter and relays playback and reward events for a
 * single ADRewardInfo. requestAd passes the user's shake setting, reward user id, custom value and
 * callback extras, plus the mute flag, the platform position's orientation and the count, to
 * adapterLoadAd in an ADExtraData. Once createInfo has built the info, notifyReceive and the
 * callVideoCache, callReward, callVideoComplete and callVideoError hooks forward that same info to
 * the ADRewardListener. release frees the adapter, then the info, then the base state.
 */
package com.pelravik.mediationsdk.ad.adapter.loader;

import android.content.Context;

import com.pelravik.mediationsdk.ad.RFRewardVodAd;
import com.pelravik.mediationsdk.ad.adapter.bean.ADExtraData;
import com.pelravik.mediationsdk.ad.adapter.bean.ADRewardInfo;
import com.pelravik.mediationsdk.ad.adapter.listener.ADRewardListener;
import com.pelravik.mediationsdk.ad.entity.ExtraParams;
import com.pelravik.mediationsdk.ad.entity.RewardExtra;
import com.pelravik.mediationsdk.ad.listener.AdListener;
import com.pelravik.mediationsdk.ad.listener.RFRewardVodAdListener;
import com.pelravik.mediationsdk.util.RFAdUtil;

import java.util.Map;

/**
 * 渠道适配层
 */
public class ADRewardLoader extends ADBaseLoader {


    /**
     * 关联listener
     **/
    @Override
    public final void attachListener(AdListener listener) {
        // Each listener method swaps in a new wrapper, and the event hooks read adListener at call
        // time, so events after a swap go only to the new listener.
        adListener = new ADRewardListener(getPosId(), getPosName(), (RFRewardVodAdListener) listener);
    }

    /**
     * 设置listener
     **/
    @Override
    public final void reattachListener(AdListener listener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), (RFRewardVodAdListener) listener);
    }

    /**
     * 设置新的listener
     **/
    @Override
    public final void refreshListener(AdListener listener) {
        adListener = new ADRewardListener(getPosId(), getPosName(), (RFRewardVodAdListener) listener);
    }

    /**
     * 创建广告信息对象
     */
    @Override
    public final void createInfo() {
        // Every event hook below forwards the info built here.
        info = new ADRewardInfo(adapterParams, this);
    }

    /**
     * 渠道展示逻辑
     */
    public void adapterShow(Context context) {

    }

    @Override
    public final void requestAd() {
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
        ExtraParams localExtraParams = ((RFRewardVodAd) mADSSPAd).getLocalExtraParams();

        boolean adShakeDisable = false;     //用户是否禁用了摇一摇,默认允许
        Map<String, Object> extraMap = null;//用户的额外定义策略

        Map<String, String> rewardCallbackExtraData = null;//激励视频额外回调内容
        // userId and custom stay empty strings when no RewardExtra is given, while the callback
        // extras stay null.
        String userId = "";     //用户ID
        String custom = "";     //用户标识
        if (localExtraParams != null) {
            adShakeDisable = localExtraParams.isAdShakeDisable();
            RewardExtra rewardExtra = localExtraParams.getRewardExtra();
            if (rewardExtra != null) {
                userId = rewardExtra.getUserId();
                custom = rewardExtra.getCustom();
                rewardCallbackExtraData = rewardExtra.getRewardCallbackExtraData();
            }
            extraMap = localExtraParams.getExtraMap();
        }

        //设置用户定义自己的策略
        //此处填入激励发放回调的扩展参数
        ADExtraData adExtraData = new ADExtraData();
        adExtraData.setAdShakeDisable(adShakeDisable);
        adExtraData.setMute(((RFRewardVodAd) mADSSPAd).isMute());
        //此处设置用户额外定义数据
        adExtraData.setRewardUserId(userId);//激励回调的用户ID
        adExtraData.setRewardCustom(custom);//激励回调的custom值
        adExtraData.setExtraMap(extraMap);
        adExtraData.setRewardCallbackExtraData(rewardCallbackExtraData);
        // Orientation comes from the platform position config, not from the user's ExtraParams.
        adExtraData.setScreenOrientation(adapterParams.getPlatformPosId().getScreenOrientation());
        adExtraData.setAdCount(adapterParams.getCount());
        adapterLoadAd(((RFRewardVodAd) mADSSPAd).getActivity(), getPosId().replaceAll("-", ""), adExtraData);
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
        // Only this delivery checks info for null; the event hooks check just the listener and
        // pass info as it is.
        if (info != null && adListener != null) {
            ((ADRewardListener) adListener).onAdReceive((ADRewardInfo) info);
        }
    }

    /**
     * 通用渠道发起视频缓存结果回调通知
     * 得到数据后 调用此方法
     */
    public final void callVideoCache() {
        if (adListener != null) {
            ((ADRewardListener) adListener).onVideoCache((ADRewardInfo) info);
        }
    }

    /**
     * 通用渠道发起激励奖励回调
     * 得到数据后 调用此方法
     */
    public final void callReward() {
        // callReward(map) ends here too, so both forms reach onReward the same way.
        if (adListener != null) {
            ((ADRewardListener) adListener).onReward((ADRewardInfo) info);
        }
    }

    /**
     * 通用渠道发起激励奖励回调 此类奖励结构无规则 完全自定义
     *
     * @param map map表 key值<string类型>
     */
    public final void callReward(Map<String, Object> map) {
        //将设置map奖励结构
        if (info != null && map != null) {
            ((ADRewardInfo) info).setRewardMap(map);
        }
        // A null map, or no info yet, still fires the reward callback, just without setting a
        // reward map.
        callReward();
    }

    /**
     * 通用渠道发起视频播放完成
     * 得到数据后 调用此方法
     */
    public final void callVideoComplete() {
        if (adListener != null) {
            ((ADRewardListener) adListener).onVideoComplete((ADRewardInfo) info);
        }
    }

    /**
     * 通用渠道发起视频播放异常
     * 得到数据后 调用此方法
     */
    public final void callVideoError(int code, String message) {
        // The channel's code and message are forwarded unchanged along with the info.
        if (adListener != null) {
            ((ADRewardListener) adListener).onVideoError((ADRewardInfo) info, code, message);
        }
    }

    /**
     * 释放广告资源
     */
    @Override
    public final void release() {
        // Adapter cleanup runs first, then the info, then the base class.
        adapterRelease();
        if (info != null) {
            ((ADRewardInfo) info).release();
        }
        super.release();
    }
}
