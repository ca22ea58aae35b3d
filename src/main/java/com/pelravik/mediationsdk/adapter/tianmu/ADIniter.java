/*
 * Initializes the ad SDK for the mediation layer. It builds an init config from the app id and the
 * mediation InitConfig, then starts the SDK with a listener tied to this initer. Privacy switches
 * and the custom controller come from the shared privacy config manager when it holds a
 * configuration, and from InitConfig otherwise. The initer also forwards the machine id and the
 * personalized-ads switch to the SDK, and declares client-side bidding.
 */
package com.pelravik.mediationsdk.adapter.tianmu;

import android.content.Context;

import com.pelravik.mediationsdk.ad.adapter.ADBaseIniter;
import com.pelravik.mediationsdk.ad.adapter.TianmuAdapterIniter;
import com.pelravik.mediationsdk.config.InitConfig;
import com.tianmu.TianmuSDK;
import com.tianmu.config.TianmuAdConfig;
import com.tianmu.config.TianmuInitConfig;

public class ADIniter extends ADBaseIniter implements TianmuAdapterIniter {

    @Override
    public void init(Context context, String appId, String key, InitConfig initConfig) {
        TianmuInitConfig.Builder builder = new TianmuInitConfig.Builder();
        builder.appId(appId);
        builder.debug(initConfig.isDebug());
        builder.isSandbox(initConfig.isSandbox());
        builder.setWXAppId(initConfig.getWxAppId());
        builder.setMultiprocess(initConfig.isMultiprocess());
        // A stored privacy configuration takes precedence over InitConfig's flags. Apart from the
        // controller and the flag sources, both branches set the same options, including
        // isFlag(true).
        if (TianmuPrivacyConfigManager.getInstance().hasPrivacyConfig()) {
            builder.setTianmuCustomController(new TianmuPelravikCustomController());
            builder.agreePrivacyStrategy(TianmuPrivacyConfigManager.getInstance().isAgreePrivacyStrategy());
            builder.isCanUseLocation(TianmuPrivacyConfigManager.getInstance().isCanUseLocation());
            builder.isCanUsePhoneState(TianmuPrivacyConfigManager.getInstance().isCanUsePhoneState());
            builder.isCanUseWifiState(TianmuPrivacyConfigManager.getInstance().isCanUseWifiState());
            builder.isFlag(true);
        } else {
            builder.setTianmuCustomController(new TianmuDefaultCustomController());
            builder.agreePrivacyStrategy(initConfig.isAgreePrivacyStrategy());
            builder.isCanUseLocation(initConfig.isCanUseLocation());
            builder.isCanUsePhoneState(initConfig.isCanUsePhoneState());
            builder.isCanUseWifiState(initConfig.isCanUseWifiState());
            builder.isFlag(true);
        }
        TianmuSDK.getInstance().init(context, builder.build(), new TianmuInitListener(this));
        // Success is reported as soon as init returns, without waiting for a callback on the
        // listener.
        callInitSuccess();
    }

    @Override
    public String getAdapterVersion() {
        return "3.0.1.07291";
    }

    @Override
    public void initMachineId(String imei) {
        TianmuAdConfig.getInstance().initMachineId(imei);
    }

    @Override
    public boolean isClientBid() {
        // Returning true marks this network as bidding on the client side.
        return true;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean isPersonalized) {
        TianmuSDK.setPersonalizedAds(isPersonalized);
    }
}
