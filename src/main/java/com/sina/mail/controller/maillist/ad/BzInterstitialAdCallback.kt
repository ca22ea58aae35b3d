/*
 * Receives the interstitial SDK's events for one BzInterstitialAdLoader and drives that loader's
 * fallback chain from them. A successful load is shown on the loader's activity, a success result
 * is reported and every later link in the chain is destroyed. An unusable ad, a finishing activity
 * or an SDK failure reports a failed result and calls loader.onLoadFailed so the next link can
 * load. Show, click and close events are reported under the loader's slot and ps ids, a click is
 * recorded on the loader, and closing notifies the loader's callback before the close dialog
 * check.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import com.beizi.fusion.InterstitialAdListener
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.umeng.analytics.MobclickAgent

class BzInterstitialAdCallback(
    private val loader: BzInterstitialAdLoader,
    private val activity: Activity
) : InterstitialAdListener {
    override fun onAdLoaded() {
        val ad = loader.ad
        // A null or not-ready ad counts as a failure, so the chain moves on to the next link
        // rather than stopping here with nothing to show.
        if (ad == null || !ad.isLoaded) {
            AdMobClickAgentHelper.instance
                .onRequestResult(
                    loader.adSlotId, false, errorMsg = "InterstitialAd null or not loaded",
                    id = loader.psId
                )
            loader.onLoadFailed()
            return
        }
        val activity = BzInterstitialAdLoader.activityOf(loader)
        if (
            activity == null
            || this.activity.isFinishing || this.activity.isDestroyed
        ) {
            AdMobClickAgentHelper.instance
                .onRequestAd(loader.adSlotId, "activity_finish", loader.psId)
            loader.onLoadFailed()
            return
        }
        ad.showAd(activity)

        AdMobClickAgentHelper.instance
            .onRequestResult(loader.adSlotId, true, id = loader.psId)

        // Once this ad is on screen the remaining fallbacks are no longer needed, so each later
        // link is destroyed by walking getNext until it returns null.
        var next = loader.nextLoader
        while (next != null) {
            next.onDestroy()
            next = next.getNext()
        }
        HttpLogger.getInstance().logDebug("BzInterstitialAdLoader", "BzInterstitialAdLoader -> destroyNext")
        HttpLogger.getInstance().logDebug("BzInterstitialAdLoader", "BzInterstitialAdLoader -> onLoaderSuccess")
    }

    override fun onAdFailed(error: Int) {
        SMLog.getInstance().errorWithTag("Ad load error $error", "BzInterstitialAdLoader")
        AdMobClickAgentHelper.instance
            .onRequestResult(loader.adSlotId, false, error.toString(), "", loader.psId)
        loader.onLoadFailed()
    }

    override fun onAdShown() {
        AdMobClickAgentHelper.instance
            .onAdShow(loader.adSlotId, null, loader.psId)
        val activity = BzInterstitialAdLoader.activityOf(loader)
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            MobclickAgent.onEvent(MailApp.getInstance(), "csj_previewInterstitial_render", hashMapOf("renderSuccess" to "1"))
        }
    }

    override fun onAdClick() {
        AdMobClickAgentHelper.instance
            .onAdClick(loader.adSlotId, id = loader.psId)
        // Recorded on the loader so showCloseDialog skips the dialog after the user has clicked
        // the ad.
        loader.clicked = true
    }

    override fun onAdClosed() {
        // The callback is notified first; the close dialog then appears only when the ad was not
        // clicked and closeDialogEnabled is set.
        loader.callback?.onAdDismiss()
        BzInterstitialAdLoader.showCloseDialog(loader)
    }
}
