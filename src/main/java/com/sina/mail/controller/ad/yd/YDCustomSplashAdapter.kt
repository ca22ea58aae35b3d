/*
 * Loads a pelravik splash ad for the Meishu splash loader. loadCustomAd builds an init config with
 * the listed device permissions off. On the UI thread it initialises the SDK, applies the
 * personalised-ad setting and starts loading without waiting for init. On receipt the ad is
 * wrapped in YDCustomSplashAd and reported, and it is shown only when the framework calls showAd
 * on that wrapper.
 */
package com.sina.mail.controller.ad.yd

import android.app.Activity
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.domain.SdkAdInfo
import com.meishu.sdk.core.utils.SdkHandler
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAdapter
import com.pelravik.mediationsdk.ADRFMediationSDK
import com.pelravik.mediationsdk.ad.RFSplashAd
import com.pelravik.mediationsdk.ad.data.RFSplashAdInfo
import com.pelravik.mediationsdk.ad.error.RFError
import com.pelravik.mediationsdk.ad.listener.RFSplashAdListener
import com.pelravik.mediationsdk.config.InitConfig
import com.pelravik.mediationsdk.listener.RFInitListener
import com.sina.mail.common.log.SMLog
import com.sina.mail.model.proxy.PushSettingsManager

class YDCustomSplashAdapter(private val loader: SplashAdLoader, private val sdkInfo: SdkAdInfo)
    : MsCustomSplashAdapter(loader, sdkInfo) {

    /**
     * Null until onAdReceive, so click, exposure and skip events that come before it pass null.
     */
    private var adapter: YDCustomSplashAd? = null

    override fun loadCustomAd(appId: String, placementId: String?, pid: String, adm: String?) {
        SMLog.i("load-splash-ad YD : appId = $appId，pid=$pid")

        val initConfig = InitConfig.Builder()
            .appId(appId)
            .debug(false)
            .isCanUseOaid(false)
            .isCanUseLocation(false)
            .isCanUsePhoneState(false)
            .isCanReadInstallList(false)
            .isCanUseReadWriteExternal(false)
            .isCanUseWifiState(false)
            .build()

        SdkHandler.getInstance().runOnUiThread {
            // The init outcome is only logged, and loading goes ahead in the same block either
            // way.
            ADRFMediationSDK.getInstance().init((adLoader as SplashAdLoader).context, initConfig,
                object : RFInitListener {
                    override fun onFailed(err: String?) {
                        SMLog.i("YD-SDK-init-splash: failed -- $err")
                    }

                    override fun onSuccess() {
                        SMLog.i("YD-SDK-init-splash: Success")
                    }
                })

            ADRFMediationSDK.setPersonalizedAdEnabled(PushSettingsManager.isPersonalizedAdAllowed())

            loadYDSplashAd(pid)
        }
    }

    private fun loadYDSplashAd(pid: String) {
        // The context must be an Activity, and this same RFSplashAd instance is later wrapped and
        // shown.
        val rfSplashAd = RFSplashAd(this.context as Activity)
        rfSplashAd.setListener(object : RFSplashAdListener<RFSplashAdInfo> {
            override fun onAdFailed(error: RFError) {
                onRenderFail(error.code, error.error)
            }

            // Reward, close and tick events are not passed on to the framework.
            override fun onReward(adInfo: RFSplashAdInfo?) {
            }

            override fun onAdClose(adInfo: RFSplashAdInfo?) {
            }

            override fun onAdClick(adInfo: RFSplashAdInfo?) {
                this@YDCustomSplashAdapter.onAdClick(adapter)
            }

            override fun onAdExpose(adInfo: RFSplashAdInfo?) {
                onAdExposure(adapter)
            }

            override fun onADTick(leftTime: Long) {
            }

            override fun onAdReceive(ad: RFSplashAdInfo) {
                // Wraps the RFSplashAd instance rather than the received info, because showSplash
                // is called on the instance.
                adapter = YDCustomSplashAd(this@YDCustomSplashAdapter, rfSplashAd)

                setEcpm(ad.getECPM().toInt())

                onRenderSuccess(null, adapter)
            }

            override fun onAdSkip(adInfo: RFSplashAdInfo?) {
                this@YDCustomSplashAdapter.onAdSkip(adapter)
            }

        })
        // Nothing is shown from this class; display waits for showAd on the wrapper.
        rfSplashAd.loadOnly(pid)
    }
}
