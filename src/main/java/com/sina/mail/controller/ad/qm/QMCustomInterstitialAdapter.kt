/*
 * Loads a QM interstitial for the Meishu custom adapter framework. loadCustomAd configures the QM
 * manager singleton with a privacy controller and the personalised-ad setting, then posts the
 * request to the UI thread. The load listener wraps the result in QMCustomInterstitialAd, reports
 * its eCPM and render success, and shows it at once. The two private fields hold the last loaded
 * object and its wrapper.
 */
package com.sina.mail.controller.ad.qm

import android.app.Activity
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader
import com.meishu.sdk.core.domain.SdkAdInfo
import com.meishu.sdk.core.utils.SdkHandler
import com.meishu.sdk.platform.custom.interstitial.MsCustomInterstitialAdapter
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IQLocation
import com.qumeng.advlib.core.QMConfig
import com.qumeng.advlib.core.QMCustomControl
import com.sina.mail.common.log.SMLog
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.util.OaidUtil

class QMCustomInterstitialAdapter(adLoader: InterstitialAdLoader, info: SdkAdInfo) : MsCustomInterstitialAdapter(adLoader, info) {

    companion object {
        private fun invokeLoadQMInterstitialAd(pid: String, adapter: QMCustomInterstitialAdapter) {
            val adRequest = AdRequestParam.Builder()
                .adslotID(pid)
                .adType(2)
                .adLoadListener(object : AdRequestParam.ADLoadListener {
                    override fun onADLoaded(interstitialAd: IMultiAdObject?) {
                        // The raw object is stored before validation, so a null or invalid result
                        // still replaces the field. The method then returns without reporting
                        // either success or failure.
                        adapter.interstitialAd = interstitialAd
                        if (interstitialAd == null || !interstitialAd.isValid)
                            return
                        adapter.adapter = QMCustomInterstitialAd(adapter, interstitialAd)
                        adapter.setEcpm(interstitialAd.ecpm)
                        adapter.onRenderSuccess(adapter.adapter)
                        // Showing happens inside the load callback and requires the adapter's
                        // context to be an Activity, because any other context makes the cast
                        // throw.
                        adapter.adapter?.showAd(adapter.context as Activity)
                    }
                    override fun onAdFailed(reason: String?) {
                        adapter.onRenderFail(10002, reason)
                    }
                })
                .build()

            AiClkAdManager.getInstance().createAdRequest().invokeADV(adRequest)
        }
    }

    private var interstitialAd: IMultiAdObject? = null
    private var adapter: QMCustomInterstitialAd? = null

    override fun loadCustomAd(appId: String, p1: String?, pid: String, p3: String?) {
        SMLog.i("load-interstitial-ad QM : appId = $appId，pid=$pid")

        // The controller supplies no location and no custom config and answers false to every
        // capability check, while getOaid still returns the stored value.
        val customController = object : QMCustomControl() {
            override fun getQLocation(): IQLocation? {
                return null
            }
            override fun getOaid(): String? {
                return OaidUtil.loadOaid()
            }
            override fun isCanUseOaid(): Boolean {
                return false
            }
            override fun isCanUseBootId(): Boolean {
                return false
            }
            override fun isCanUseAppList(): Boolean {
                return false
            }
            override fun getCustomConfig(): MutableMap<String, Any>? {
                return null
            }
        }

        // The personalised-ad preference from push settings and the twist switch are set on the
        // singleton before init runs and before the request is made.
        AiClkAdManager.getInstance().personalRecommend = PushSettingsManager.isPersonalizedAdAllowed()
        AiClkAdManager.getInstance().setTwistSwitch(true)
        AiClkAdManager.getInstance().init(QMConfig.Builder().customControl(customController).build(context))

        SdkHandler.getInstance().runOnUiThread {
            invokeLoadQMInterstitialAd(pid, this@QMCustomInterstitialAdapter)
        }
    }

}
