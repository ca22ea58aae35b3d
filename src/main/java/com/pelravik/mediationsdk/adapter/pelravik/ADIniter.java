/*
 * Maps the mediation InitConfig, or the PelravikSYInitManager overrides, onto the ad SDK's own
 * InitConfig builder and starts that SDK. It also passes personalization and machine ID settings
 * through to the SDK and reports the adapter version and client-side bidding.
 */
package com.pelravik.mediationsdk.adapter.pelravik;

import android.content.Context;

import com.pelravik.adranfengsdk.ADPelraVikSDK;
import com.pelravik.adranfengsdk.config.AdConfig;
import com.pelravik.mediationsdk.ad.adapter.ADBaseIniter;
import com.pelravik.mediationsdk.ad.adapter.PelraVikAdapterIniter;
import com.pelravik.mediationsdk.config.InitConfig;

/**
 * SDK初始化方法
 *
 */
public class ADIniter extends ADBaseIniter implements PelraVikAdapterIniter {

    /**
     * Privacy and permission flags come from PelravikSYInitManager once a custom controller was set
     * there. Otherwise they are read from the mediation InitConfig.
     */
    @Override
    public void init(final Context context, String appId, String appKey, InitConfig config) {
        // Fully qualified because the mediation InitConfig parameter has the same simple name.
        com.pelravik.adranfengsdk.config.InitConfig.Builder builder = new com.pelravik.adranfengsdk.config.InitConfig.Builder();
        builder.appId(appId);

        // Debug, sandbox, WeChat app ID and multiprocess settings always come from the mediation
        // config, whichever branch runs below.
        builder.debug(config.isDebug());
        builder.isSandbox(config.isSandbox());
        builder.setWXAppId(config.getWxAppId());
        builder.setMultiprocess(config.isMultiprocess());
        // Both branches set isFlag(true). Only the controller class and the source of the privacy
        // and permission flags differ.
        if (PelravikSYInitManager.getInstance().isUse()) {
            builder.setCustomController(new AccountSimpleViewHolder());
            builder.agreePrivacyStrategy(PelravikSYInitManager.getInstance().isAgreePrivacyStrategy());
            builder.isCanUseLocation(PelravikSYInitManager.getInstance().isCanUseLocation());
            builder.isCanUsePhoneState(PelravikSYInitManager.getInstance().isCanUsePhoneState());
            builder.isCanUseWifiState(PelravikSYInitManager.getInstance().isCanUseWifiState());
            builder.isFlag(true);
        }else {
            builder.setCustomController(new DefaultCustomController());
            builder.agreePrivacyStrategy(config.isAgreePrivacyStrategy());
            builder.isCanUseLocation(config.isCanUseLocation());
            builder.isCanUsePhoneState(config.isCanUsePhoneState());
            builder.isCanUseWifiState(config.isCanUseWifiState());
            builder.isFlag(true);
        }

        // callInitSuccess runs right after init is called, without waiting for the InitListener
        // result.
        ADPelraVikSDK.getInstance().init(context, builder.build(), new InitListener(this));
        callInitSuccess();
    }

    /**
     * 设置是否进行个性化广告
     *
     * @param enable 是否开启
     */
    @Override
    public void setPersonalizedAdEnabled(boolean enable) {
        ADPelraVikSDK.setPersonalizedAds(enable);
    }

    /**
     * 获取适配器版本号
     *
     * @return 适配器版本号
     */
    @Override
    public String getAdapterVersion() {
        return "3.0.1.07291";
    }

    @Override
    public void initMachineId(String machineId) {
        AdConfig.getInstance().initMachineId(machineId);
    }

    /**
     * @return 是否客户端比价
     */
    @Override
    public boolean isClientBid() {
        return true;
    }
}
