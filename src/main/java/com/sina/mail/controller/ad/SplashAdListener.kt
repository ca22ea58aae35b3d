/*
 * Receives the Meishu SDK's load result for one MsSplashAdLoader and drives the loader's state
 * from it.
 */
package com.sina.mail.controller.ad

import android.view.View
import com.meishu.sdk.core.ad.splash.ISplashAd
import com.meishu.sdk.core.ad.splash.SplashAdEventListener
import com.meishu.sdk.core.utils.AdErrorInfo
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import app.account.setAdLastTime

class SplashAdListener(private val loader: MsSplashAdLoader) : SplashAdEventListener {

    override fun onAdReady(ad: ISplashAd) {
        ad.setInteractionListener(SplashInteractionListener(loader))
        // Cancels the 3.5 s hideRunnable and arms the 5.5 s close. An ad that is ready 2 s into
        // the load is therefore closed at about 7.5 s, unless the user closes it first.
        loader.handler.removeCallbacks(loader.hideRunnable)
        loader.handler.postDelayed(loader.timeoutRunnable, 5500L)
        loader.skipView?.visibility = View.VISIBLE
        loader.container?.removeAllViews()
        loader.loadCallback?.onLoaded()
        setAdLastTime(System.currentTimeMillis())
        AdMobClickAgentHelper.instance.onRequestResult(
            "0020219",
            true,
            "success",
            null,
            loader.ps)
    }

    override fun onAdError(errorInfo: AdErrorInfo) {
        AdMobClickAgentHelper.instance.onRequestResult("0020219", false, errorInfo.code.toString(), errorInfo.message, loader.ps)
        // Falls back to the next chain node, or ends the flow when none is left.
        loader.onLoadFailed()
    }
}
