/*
 * Adapts a Qumeng feed ad to the Meishu recycler mixed-ad loader. When the loader calls
 * loadCustomAd, the Qumeng manager is configured and initialised, and then loadQMFeedAd posts a
 * request to the UI thread. A loaded ad object is wrapped in a QMCustomFeedAd, its eCPM is copied
 * into the shared SdkAdInfo for client-side bidding, and the wrapper is handed back through
 * onFeedAdLoad, while a failed request goes to onRenderFail.
 */
package com.sina.mail.controller.ad.qm

import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader
import com.meishu.sdk.core.domain.SdkAdInfo
import com.meishu.sdk.core.utils.SdkHandler
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerAdapter
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerExpressAd
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject
import com.qumeng.advlib.core.IMultiAdRequest
import com.qumeng.advlib.core.IQLocation
import com.qumeng.advlib.core.QMConfig
import com.qumeng.advlib.core.QMCustomControl
import com.sina.mail.common.log.SMLog
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.util.OaidUtil

class QMFeedMsAdLoader(private val loader: RecyclerMixAdLoader, private val info: SdkAdInfo)
    : MsCustomRecyclerAdapter(loader, info) {

    /**
     * Wrapper built for the last loaded ad; it is the single element passed to onFeedAdLoad.
     */
    private var adapter: QMCustomFeedAd? = null

    /**
     * Raw object from the last onADLoaded callback, assigned even when the callback delivers null.
     */
    private var adObject: IMultiAdObject? = null

    /**
     * Builds and sends the request on the UI thread; the outcome arrives only through the
     * listener, not as a return value.
     */
    private fun loadQMFeedAd(pid: String) {
        SMLog.i("loadQMFeedAd：$pid")
        SdkHandler.getInstance().runOnUiThread {
            val iAdRequest: IMultiAdRequest? = AiClkAdManager.getInstance().createAdRequest()
            val param: AdRequestParam = AdRequestParam.Builder().adslotID(pid)
                .adType(3)
                .adLoadListener(object : AdRequestParam.ADLoadListener {
                    override fun onADLoaded(multiAdObject: IMultiAdObject?) {
                        adObject = multiAdObject

                        // A null object triggers neither onFeedAdLoad nor onRenderFail, so the
                        // loader gets no reply for that request.
                        if (multiAdObject != null) {
                            adapter = QMCustomFeedAd(this@QMFeedMsAdLoader, multiAdObject)

                            // 设置客户端实时竞价。
                            sdkAdInfo.setEcpm(multiAdObject.getECPM().toString())

                            // return results
                            onFeedAdLoad(listOfNotNull(adapter))
                        }
                    }

                    override fun onAdFailed(errCode: String?) {
                        onRenderFail(10001, errCode)

                    }

                })
                .build()

            // When the manager returns no request object, the block ends here and the listener
            // never runs, so neither success nor failure is reported.
            if (iAdRequest == null) {
                return@runOnUiThread
            }

            iAdRequest.invokeADV(param)
        }
    }

    override fun loadAd() {
        SMLog.i("load QM :")
        super.loadAd()
    }

    /**
     * Configures and initialises the Qumeng manager on every call, then requests the ad for pid;
     * appId is only logged here.
     */
    override fun loadCustomAd(appId: String, placementId: String?, pid: String, adm: String?) {
        SMLog.i("load-feed-ad QM : appId = $appId，pid=$pid")

        // init QM
        AiClkAdManager.getInstance().setPersonalRecommend(PushSettingsManager.isPersonalizedAdAllowed())
        AiClkAdManager.getInstance().setTwistSwitch(true)

        // The custom control gives the OAID from OaidUtil, returns null for the custom config and
        // the location, and answers false for app list, boot id and OAID use.
        AiClkAdManager.getInstance().init(QMConfig.Builder()
            .customControl(object : QMCustomControl() {
                override fun getCustomConfig(): MutableMap<String?, Any?>? {
                    return null
                }

                override fun getOaid(): String {
                    // Falls back to an empty string when OaidUtil has no stored value.
                    return OaidUtil.loadOaid() ?: ""
                }

                override fun getQLocation(): IQLocation? {
                    return null
                }

                override fun isCanUseAppList(): Boolean {
                    return false
                }

                override fun isCanUseBootId(): Boolean {
                    return false
                }

                override fun isCanUseOaid(): Boolean {
                    return false
                }

            }).build(context)
        )

        // start load
        loadQMFeedAd(pid)
    }

    /**
     * Only forwards to MsCustomRecyclerAdapter, so exposure handling is whatever the base class
     * does.
     */
    override fun onExpressAdExposure(ad: MsCustomRecyclerExpressAd?) {
        super.onExpressAdExposure(ad)
    }
}
