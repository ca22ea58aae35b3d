/*
 * Loads one full-screen video ad for a slot as one link in an AdChainLink chain. load() builds a
 * request sized from the screen and hands the result to TtFullScreenLoadCallback. Failures
 * reported through notifyLoadFailed clear the held ad and pass the load to the next link, or to
 * fallbackCallback when this is the last link. The Activity is held weakly and re-checked before
 * each use. rewarded and pendingShow are read by showPendingAd to decide whether the close flow
 * still has to run.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import android.graphics.Point
import android.util.Size
import android.view.WindowManager
import app.account.hasAdFreeAccount
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.sina.lib.common.util.HttpLogger
import app.util.Dimens
import com.sina.mail.controller.SMBaseActivity
import java.lang.ref.WeakReference

class FullScreenVideoAdLoader(activity: Activity) : AdChainLink {

    // Weak reference so the loader doesn't keep the Activity alive beyond its lifecycle.
    private val activityRef = WeakReference(activity)

    var fullScreenVideoAd: TTFullScreenVideoAd? = null

    var adNative: TTAdNative? = null

    var rewarded = false

    var pendingShow = false

    var fallbackCallback: AdDismissCallback? = null  // Fallback callback.

    private var nextLoader: AdChainLink? = null

    override fun getNext(): AdChainLink? = nextLoader

    override fun setNext(next: AdChainLink?) {
        nextLoader = next
    }

    // Convenience accessor.
    private val activity: Activity?
        get() = activityRef.get()

    var adPosition: String = "002018"

    /**
     * Must be assigned before load(), which reads it on both the request path and the failure
     * path.
     */
    lateinit var codeId: String

    override fun load() {
        // Ad-free accounts return here without reporting a failure, so neither the next link nor
        // fallbackCallback is reached.
        if (hasAdFreeAccount()) {
            return
        }

        val host = activity
        // A missing, finishing or destroyed host counts as a load failure, so the chain moves on
        // instead of stalling.
        if (host == null || host.isFinishing || host.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestAd(adPosition, "activity_finish", codeId)
            notifyLoadFailed()
            return
        }

        val manager: TTAdManager = TTAdSdk.getAdManager()
        adNative = manager.createAdNative(host)
        val density = host.resources.displayMetrics.density

        // The screen size is measured once and then cached.
        var screenSize: Size? = Dimens.size
        // Dimens.size is shared, so the first measured size is reused by later loads while it
        // stays set.
        if (screenSize == null) {
            val point = Point()
            (host.getSystemService("window") as WindowManager).defaultDisplay.getSize(point)
            screenSize = Size(point.x, point.y)
            Dimens.size = screenSize
        }
        // The accepted width is 80% of the screen width converted to dp, with height 0; for
        // example, 1080 px at density 3 gives 1080 * 0.8 / 3 = 288.
        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setExpressViewAcceptedSize(
                screenSize.width.times(0.8f).div(density),
                0f
            )
            .build()

        adNative?.loadFullScreenVideoAd(
            adSlot,
            TtFullScreenLoadCallback(this)
        )

        AdMobClickAgentHelper.instance.onRequestAd(adPosition, id = codeId)
    }

    override fun onDestroy() {
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd = null
        }
    }

    fun notifyLoadFailed() {
        // Clears any held ad first. Then the next link's load() runs, or, with no next link, the
        // fallback's onAdClick() is invoked.
        onDestroy()
        val next = nextLoader
        if (next != null) {
            next.load()
        } else {
            fallbackCallback?.onAdClick()
        }

        HttpLogger.getInstance()
            .logDebug("TTInterstitialAdLoader", "TTInterstitialAdLoader -> onLoaderFail")
    }

    companion object {

        /**
         * Exposes the weakly held Activity, which is null once it has been collected.
         */
        fun activityOf(loader: FullScreenVideoAdLoader): Activity? = loader.activity

        fun showPendingAd(loader: FullScreenVideoAdLoader) {
            // The close flow runs only when no reward was earned, a show is pending and the host
            // is still alive. The host must be an SMBaseActivity or the cast throws.
            if (!loader.rewarded) {
                if (loader.pendingShow) {
                    val host = loader.activity
                    if (host != null && !host.isFinishing && !host.isDestroyed) {
                        val smActivity = host as SMBaseActivity
                        AdCloseClickHelper().onAdClosed(smActivity, null, null, null)
                    }
                }
            }
        }

    }

}
