/*
 * Handles the load outcome of an interstitial ad for an InterstitialAdController. On success it
 * reports the result, attaches an AdInteractionListener, shows the ad at once and sends a render
 * event. On failure it logs the message, reports the error code and message, and calls
 * loader.onLoadFail.
 */
package com.sina.mail.controller.maillist

import com.meishu.sdk.core.ad.interstitial.InterstitialAd
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventListener
import com.meishu.sdk.core.utils.AdErrorInfo
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.MailApp
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import com.umeng.analytics.MobclickAgent
import java.util.HashMap

class MsInterstitialAdListener(private val loader: InterstitialAdController) : InterstitialAdEventListener
{
    override fun onAdReady(ad: InterstitialAd)
    {
        AdMobClickAgentHelper
            .instance
            .onRequestResult(
                loader.enterFrom,
                true,
                id = loader.ps
            )

        // Attached before showAd, so clicks and closes during display reach the controller.
        ad.setInteractionListener(AdInteractionListener(loader))

        ad.showAd()

        val params = HashMap<String, String>()
        params["renderSuccess"] = "1"
        MobclickAgent.onEvent(MailApp.getInstance(), "csj_previewInterstitial_render", params)
    }

    override fun onAdError(errorInfo: AdErrorInfo)
    {
        errorInfo.message
        HttpLogger.getInstance().logDebug("MSInterstitialAdLoader", "MSAd load error " + errorInfo.message)

        AdMobClickAgentHelper.instance.onRequestResult(loader.enterFrom, false, errorInfo.code.toString(), errorInfo.message, loader.ps)

        loader.onLoadFail()
    }
}
