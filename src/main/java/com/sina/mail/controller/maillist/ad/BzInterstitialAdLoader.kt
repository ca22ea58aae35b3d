/*
 * Loads one interstitial ad as a link in an AdChainLink fallback chain and holds its activity only
 * weakly. load does nothing for ad-free accounts and fails over when the activity is gone.
 * Otherwise it caches the screen size in Dimens on first use and creates the SDK ad with a
 * BzInterstitialAdCallback, which reports back through the public fields here. psId must be set
 * before load is called, because it is lateinit and read on every path past the ad-free check. A
 * failure destroys this link's ad and passes control to nextLoader, or to callback when this is
 * the last link.
 */
package com.sina.mail.controller.maillist.ad

import app.account.hasAdFreeAccount
import android.app.Activity
import android.graphics.Point
import android.util.Size
import android.view.WindowManager
import com.beizi.fusion.InterstitialAd
import com.sina.lib.common.util.HttpLogger
import app.util.Dimens
import com.sina.mail.controller.SMBaseActivity
import java.lang.ref.WeakReference

/**
 * desc 加载插屏广告
 */
class BzInterstitialAdLoader(activity: Activity) : AdChainLink {
    /**
     * Weak, so the loader does not keep the activity alive; readers check it for null, finishing
     * and destroyed before using it.
     */
    private val activityRef: WeakReference<Activity>
    var nextLoader: AdChainLink? = null
    var adSlotId = "002018"
    lateinit var psId: String
    var ad: InterstitialAd? = null
    var callback: AdDismissCallback? = null
    /**
     * Both flags gate showCloseDialog: the dialog needs closeDialogEnabled to be true and no
     * recorded click.
     */
    var closeDialogEnabled = false
    var clicked = false

    companion object {
        fun activityOf(loader: BzInterstitialAdLoader) = loader.activityRef.get()

        fun showCloseDialog(loader: BzInterstitialAdLoader) {
            if (loader.clicked || !loader.closeDialogEnabled)
                return
            val activity = loader.activityRef.get()
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                // The cast requires the hosting activity to be an SMBaseActivity; any other
                // activity type throws a ClassCastException here.
                AdCloseClickHelper().onAdClosed(activity as SMBaseActivity, null, null, null)
            }
        }
    }

    init {
        this.activityRef = WeakReference(activity)
    }

    override fun setNext(next: AdChainLink?) {
        this.nextLoader = next
    }

    override fun getNext(): AdChainLink? {
        return nextLoader
    }

    override fun load() {
        if (hasAdFreeAccount()) {
            return
        }
        val activity = activityRef.get()
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance
                .onRequestAd(adSlotId, "activity_finish", psId)
            onLoadFailed()
            return
        }
        // 屏幕尺寸未缓存时先计算并缓存
        var size = Dimens.size
        if (size == null) {
            val point = Point()
            val systemService = activity.getSystemService("window")
            (systemService as WindowManager).defaultDisplay.getSize(point)
            size = Size(point.x, point.y)
            Dimens.size = size
        }
        val px = size.width.toFloat()
        try {
            val density = activity.resources.displayMetrics.density
            loadAd(activity, psId)
        } catch (e: Exception) {
        }
    }

    fun loadAd(
        activity: Activity,
        psId: String,
    ) {
        ad = InterstitialAd(
            activity,
            psId,
            BzInterstitialAdCallback(this, activity),
            5000, 0
        ).apply {
            setAdVersion(1)
        }
        ad?.loadAd()
        AdMobClickAgentHelper.instance
            .onRequestAd(adSlotId, id = psId)
    }

    fun onLoadFailed() {
        onDestroy()
        // The elvis branch runs only when nextLoader is null, because load returns Unit and so the
        // left side is never null once a next link exists.
        nextLoader?.load() ?: callback?.onAdClick()
        HttpLogger.getInstance().logDebug("BzInterstitialAdLoader", "BzInterstitialAdLoader -> onLoaderFail")
    }

    override fun onDestroy() {
        ad?.destroy()
    }
}
