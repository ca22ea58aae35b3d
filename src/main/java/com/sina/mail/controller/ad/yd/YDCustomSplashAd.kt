/*
 * Wraps a loaded splash ad so the Meishu splash framework can render it into a container through
 * the SDK.
 */
package com.sina.mail.controller.ad.yd

import android.view.ViewGroup
import com.meishu.sdk.platform.custom.splash.MsCustomSplashAd
import com.pelravik.mediationsdk.ad.RFSplashAd

class YDCustomSplashAd(private val adapter: YDCustomSplashAdapter, private val ad: RFSplashAd)
    : MsCustomSplashAd(adapter) {

    override fun showAd(group: ViewGroup) {
        ad.showSplash(group)
    }

}
