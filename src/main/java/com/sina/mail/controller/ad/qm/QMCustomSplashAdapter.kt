/*
 * Loads a QM splash ad for the Meishu custom splash framework and uses the same setup as the
 * interstitial adapter. The QM manager singleton is configured with a privacy controller and the
 * personalised-ad setting, then the request is posted to the UI thread. Unlike the interstitial
 * path, a successful load is only reported as rendered. This class never calls showAd on the
 * wrapper itself.
 */
package com.sina.mail.controller.ad.qm

import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.meishu.sdk.core.domain.SdkAdInfo
import com.meishu.sdk.core.utils.SdkHandler
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAdapter
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IQLocation
import com.qumeng.advlib.core.QMConfig
import com.qumeng.advlib.core.QMCustomControl
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.util.OaidUtil

class QMCustomSplashAdapter(private val loader: SplashAdLoader, private val sdkInfo: SdkAdInfo) : MsCustomSplashAdapter(loader, sdkInfo) {

    companion object {
        private fun invokeLoadQMSplashAd(pid: String, adapter: QMCustomSplashAdapter) {
            val adRequest = AdRequestParam.Builder()
                .adslotID(pid)
                .adType(6)
                .adLoadListener(object : AdRequestParam.ADLoadListener {
                    override fun onADLoaded(splashAd: IMultiAdObject?) {
                        // A null or invalid result returns silently, which leaves adapter unset
                        // and sends neither success nor failure.
                        if (splashAd == null || !splashAd.isValid)
                            return
                        adapter.adapter = QMCustomSplashAd(adapter, splashAd)
                        // The eCPM is set before onRenderSuccess, so the value is already in place
                        // when success is reported with a null first argument.
                        adapter.setEcpm(splashAd.ecpm)
                        adapter.onRenderSuccess(null, adapter.adapter)
                    }
                    override fun onAdFailed(reason: String?) {
                        // Load failures are reported with code 10003 and the QM reason text.
                        adapter.onRenderFail(10003, reason)
                    }
                })
                .build()

            AiClkAdManager.getInstance().createAdRequest().invokeADV(adRequest)
        }
    }

    private var adapter: QMCustomSplashAd? = null

    override fun loadCustomAd(appId: String, p1: String?, pid: String, p3: String?) {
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

        AiClkAdManager.getInstance().personalRecommend = PushSettingsManager.isPersonalizedAdAllowed()
        AiClkAdManager.getInstance().setTwistSwitch(true)
        AiClkAdManager.getInstance().init(QMConfig.Builder().customControl(customController).build(context))

        // The request is started on the UI thread through SdkHandler, after init has already run
        // on the calling thread.
        SdkHandler.getInstance().runOnUiThread {
            invokeLoadQMSplashAd(pid, this@QMCustomSplashAdapter)
        }
    }

}
