/*
 * Presents a loaded QM object as a Meishu interstitial, shows it over the given activity and
 * relays exposure, click and close events to the adapter.
 */
package com.sina.mail.controller.ad.qm

import android.app.Activity
import android.os.Bundle
import com.meishu.sdk.platform.custom.interstitial.MsCustomInterstitialAd
import com.meishu.sdk.platform.custom.interstitial.MsCustomInterstitialAdapter
import com.qumeng.advlib.core.AdRequestParam
import com.qumeng.advlib.core.IMultiAdObject

class QMCustomInterstitialAd(
    private val adapter: MsCustomInterstitialAdapter,
    private val feedAd: IMultiAdObject
) : MsCustomInterstitialAd(adapter) {

    override fun showAd(activity: Activity) {
        // An invalid object is never shown, and in that case no callback reaches the adapter.
        if (!feedAd.isValid)
            return
        //展示插屏
        feedAd.showInteractionAd(activity, object : AdRequestParam.ADInteractionListener {
            override fun onADExposed() {
                adapter.onAdExposure(this@QMCustomInterstitialAd)
            }

            override fun onAdClick() {
                adapter.onAdClick(this@QMCustomInterstitialAd)
            }

            override fun onAdClose(bundle: Bundle?) {
                adapter.onAdClosed(this@QMCustomInterstitialAd)
            }

            override fun onAdFailed(msg: String?) {}
        })
    }
}
