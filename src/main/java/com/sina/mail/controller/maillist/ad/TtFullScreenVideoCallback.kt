/*
 * Reports playback events of a shown full-screen video ad under the loader's position and code id.
 * A bar click sets loader.rewarded, and closing first notifies fallbackCallback and then calls
 * showPendingAd; video completion and skip are ignored.
 */
package com.sina.mail.controller.maillist.ad

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.sina.mail.MailApp
import com.umeng.analytics.MobclickAgent

class TtFullScreenVideoCallback(private val loader: FullScreenVideoAdLoader) :
    TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    override fun onAdShow() {
        AdMobClickAgentHelper.instance
            .onAdShow(loader.adPosition, null, loader.codeId)
        // The render event is sent only while the loader's activity is still alive.
        val activity = FullScreenVideoAdLoader.activityOf(loader)
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            MobclickAgent.onEvent(MailApp.getInstance(), "csj_previewInterstitial_render", hashMapOf("renderSuccess" to "1"))
        }
    }

    override fun onAdVideoBarClick() {
        AdMobClickAgentHelper.instance
            .onAdClick(loader.adPosition, id = loader.codeId)
        loader.rewarded = true
    }

    override fun onAdClose() {
        loader.fallbackCallback?.onAdDismiss()
        FullScreenVideoAdLoader.showPendingAd(loader)
    }

    override fun onVideoComplete() {
    }

    override fun onSkippedVideo() {
    }
}
