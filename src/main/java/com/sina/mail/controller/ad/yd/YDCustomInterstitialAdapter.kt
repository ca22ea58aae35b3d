/*
 * Loads a pelravik interstitial ad for the Meishu interstitial loader. loadCustomAd builds an init
 * config with each listed device permission turned off. On the UI thread it then initialises the
 * SDK, applies the personalised-ad setting and starts the load without waiting for initialisation
 * to finish. A received ad is wrapped in YDCustomInterstitialAd, its eCPM is set, success is
 * reported and the ad is shown at once. Click, close and exposure events are forwarded with that
 * wrapper.
 */
package com.sina.mail.controller.ad.yd

import android.app.Activity
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader
import com.meishu.sdk.core.domain.SdkAdInfo
import com.meishu.sdk.core.utils.SdkHandler
import com.meishu.sdk.platform.custom.interstitial.MsCustomInterstitialAdapter
import com.pelravik.mediationsdk.ADRFMediationSDK
import com.pelravik.mediationsdk.ad.RFInterstitialAd
import com.pelravik.mediationsdk.ad.data.RFInterstitialAdInfo
import com.pelravik.mediationsdk.ad.error.RFError
import com.pelravik.mediationsdk.ad.listener.RFInterstitialAdListener
import com.pelravik.mediationsdk.config.InitConfig
import com.pelravik.mediationsdk.listener.RFInitListener
import com.sina.mail.common.log.SMLog
import com.sina.mail.model.proxy.PushSettingsManager

class YDCustomInterstitialAdapter(adLoader: InterstitialAdLoader,
                                  info: SdkAdInfo
) : MsCustomInterstitialAdapter(adLoader, info) {

    /**
     * Last ad received from the SDK, kept next to the wrapper built from it.
     */
    private var interstitialAd: RFInterstitialAdInfo? = null
    /**
     * Wrapper passed to each event callback; it stays null until onAdReceive, so any earlier event
     * carries null.
     */
    private var adapter: YDCustomInterstitialAd? = null

    override fun loadCustomAd(appId: String, placementId: String?, pid: String, adm: String?) {
        SMLog.i("load-interstitial-ad YD : appId = $appId，pid=$pid")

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
            // The init result is only logged, and the load below starts in the same block whether
            // init succeeds or fails.
            ADRFMediationSDK.getInstance().init((adLoader as InterstitialAdLoader).context, initConfig,
                object : RFInitListener {
                    override fun onFailed(err: String?) {
                        SMLog.i("YD-SDK-init-interstitial: failed -- $err")
                    }

                    override fun onSuccess() {
                        SMLog.i("YD-SDK-init-interstitial: Success")
                    }
                })

            // The setting is read on each load, so a change by the user applies from the next
            // request.
            ADRFMediationSDK.setPersonalizedAdEnabled(PushSettingsManager.isPersonalizedAdAllowed())

            loadYDInterstitialAd(pid)
        }

    }

    private fun loadYDInterstitialAd(pid: String) {
        // Needs the adapter context to be an Activity, because the SDK ad object is built on it.
        val mninterstitialAd = RFInterstitialAd(this.context as Activity).apply {
            setListener(object : RFInterstitialAdListener {
                override fun onAdFailed(error: RFError) {
                    // Passes the SDK error code and message straight to the Meishu failure
                    // callback.
                    onRenderFail(error.code, error.error);
                }

                override fun onAdReady(adInfo: RFInterstitialAdInfo?) {
                }

                override fun onAdClick(adInfo: RFInterstitialAdInfo?) {
                    this@YDCustomInterstitialAdapter.onAdClick(adapter)
                }

                override fun onAdClose(adInfo: RFInterstitialAdInfo?) {
                    onAdClosed(adapter)
                }

                override fun onAdExpose(ad: RFInterstitialAdInfo) {
                    onAdExposure(adapter)
                }

                override fun onAdReceive(ad: RFInterstitialAdInfo) {
                    interstitialAd = ad
                    adapter = YDCustomInterstitialAd(this@YDCustomInterstitialAdapter, ad)

                    setEcpm(ad.getECPM().toInt())

                    // Reports success with the wrapper and then shows the ad right away, instead
                    // of waiting for the framework to call showAd.
                    onRenderSuccess(adapter)

                    // 展示插屏
                    adapter?.showAd(this@YDCustomInterstitialAdapter.context)
                }
            })
        }

        // Starts the request; every result comes back asynchronously through the listener above.
        mninterstitialAd.loadAd(pid)
    }
}
