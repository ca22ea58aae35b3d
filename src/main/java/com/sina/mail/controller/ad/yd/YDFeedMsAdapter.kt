/*
 * Loads native feed ads of the YD SDK for the mix loader. It first calls the SDK's init on the UI
 * thread with the OAID, location, phone state, install list, storage and Wi-Fi options off, then
 * applies the user's personalised-ad setting. Received feed infos are wrapped as YDCustomFeedAd
 * and kept by info, so that later exposure and click callbacks for the same info reach the same
 * wrapper.
 */
package com.sina.mail.controller.ad.yd

import android.app.Activity
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdLoader
import com.meishu.sdk.core.domain.SdkAdInfo
import com.meishu.sdk.core.utils.SdkHandler
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerAdapter
import com.pelravik.mediationsdk.ADRFMediationSDK
import com.pelravik.mediationsdk.ad.RFNativeAd
import com.pelravik.mediationsdk.ad.data.RFNativeAdInfo
import com.pelravik.mediationsdk.ad.data.RFNativeFeedAdInfo
import com.pelravik.mediationsdk.ad.error.RFError
import com.pelravik.mediationsdk.ad.listener.RFNativeAdListener
import com.pelravik.mediationsdk.config.InitConfig
import com.pelravik.mediationsdk.listener.RFInitListener
import com.sina.mail.common.log.SMLog
import com.sina.mail.model.proxy.PushSettingsManager

/**
 * Feed adapter of the YD network for the mix loader: loads one native feed ad and hands it on as
 * a [YDCustomFeedAd]; its exposure and clicks reach the loader's listeners.
 */
class YDFeedMsAdapter(loader: RecyclerMixAdLoader, info: SdkAdInfo) : MsCustomRecyclerAdapter(loader, info) {

    /**
     * Filled in onAdReceive, read on exposure and click, and emptied entry by entry on close.
     */
    private val ads = HashMap<RFNativeAdInfo, YDCustomFeedAd>()

    override fun loadCustomAd(appId: String, placementId: String?, pid: String, adm: String?) {
        SMLog.i("load-feed-ad YD : appId = $appId，pid=$pid")

        // Same init settings as the splash and interstitial adapters.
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

        // The load starts right after init is called, without waiting for onSuccess. An init
        // failure is only logged.
        SdkHandler.getInstance().runOnUiThread {
            ADRFMediationSDK.getInstance().init(context, initConfig, object : RFInitListener {
                override fun onFailed(err: String?) {
                    SMLog.i("YD-SDK-init-feed: failed -- $err")
                }

                override fun onSuccess() {
                    SMLog.i("YD-SDK-init-feed: Success")
                }
            })
            ADRFMediationSDK.setPersonalizedAdEnabled(PushSettingsManager.isPersonalizedAdAllowed())
            loadYDFeedAd(pid)
        }
    }

    private fun loadYDFeedAd(pid: String) {
        // The context must be an Activity, or this cast throws ClassCastException.
        val nativeAd = RFNativeAd(context as Activity)
        nativeAd.setListener(object : RFNativeAdListener {
            override fun onAdReceive(adInfos: MutableList<RFNativeAdInfo>?) {
                // Infos that are not feed infos are dropped. A null list becomes an empty one, and
                // onFeedAdLoad still gets called with it.
                val feedAds = adInfos.orEmpty().filterIsInstance<RFNativeFeedAdInfo>().map { info ->
                    YDCustomFeedAd(this@YDFeedMsAdapter, info).also { ads[info] = it }
                }
                // The eCPM comes from the first received info, whether or not it is a feed info.
                adInfos?.firstOrNull()?.let { setEcpm(it.getECPM().toInt()) }
                onFeedAdLoad(feedAds)
            }

            override fun onRenderSuccess(adInfo: RFNativeAdInfo?) {
            }

            override fun onRenderFailed(adInfo: RFNativeAdInfo?, error: RFError?) {
                // A missing error is reported as code 0 with a null message; onAdFailed below does
                // the same.
                onRenderFail(error?.code ?: 0, error?.error)
            }

            override fun onAdExpose(adInfo: RFNativeAdInfo?) {
                // An info that is not in the map, such as one already closed, is passed on as
                // null.
                onFeedAdExposure(ads[adInfo])
            }

            override fun onAdClick(adInfo: RFNativeAdInfo?) {
                onFeedAdClicked(ads[adInfo])
            }

            override fun onAdClose(adInfo: RFNativeAdInfo?) {
                ads.remove(adInfo)
            }

            override fun onAdFailed(error: RFError?) {
                onRenderFail(error?.code ?: 0, error?.error)
            }
        })
        nativeAd.loadAd(pid)
    }
}
