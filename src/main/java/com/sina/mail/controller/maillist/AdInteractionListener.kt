/*
 * Reacts to interstitial ad interaction events for an InterstitialAdController. A click is
 * reported through AdMobClickAgentHelper with the controller's enterFrom and ps, and adLoaded is
 * set. A close notifies the controller's listener, then calls
 * InterstitialAdController.notifyIfVisible.
 */
package com.sina.mail.controller.maillist

import com.meishu.sdk.core.loader.InteractionListener
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper

class AdInteractionListener(private val loader: InterstitialAdController) : InteractionListener
{
    override fun onAdExposure()
    {
        // 广告曝光
    }

    override fun onAdClicked()
    {
        AdMobClickAgentHelper.instance.onAdClick(loader.enterFrom, id = loader.ps)
        loader.adLoaded = true
        // 广告点击
    }

    override fun onAdClosed()
    {
        loader.listener?.onAdDismiss()

        // 广告关闭
        InterstitialAdController.notifyIfVisible(loader)
    }
}
