/*
 * Wraps a received interstitial ad so the Meishu interstitial framework can show it, handing
 * display to the SDK over the given activity.
 */
package com.sina.mail.controller.ad.yd

import android.app.Activity
import com.meishu.sdk.platform.custom.interstitial.MsCustomInterstitialAd
import com.pelravik.mediationsdk.ad.data.RFInterstitialAdInfo

class YDCustomInterstitialAd(private val adapter: YDCustomInterstitialAdapter,
                             private val feedAd: RFInterstitialAdInfo) : MsCustomInterstitialAd(adapter) {

    override fun showAd(activity: Activity) {
        feedAd.showInterstitial(activity)
    }

}
