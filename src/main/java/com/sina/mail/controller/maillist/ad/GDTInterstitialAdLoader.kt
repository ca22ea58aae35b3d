/*
 * Loads a GDT unified interstitial ad as one link of a ChainedAdLoader chain. start creates the ad
 * and loads it through GdtInterstitialListener, which receives this loader. onLoadFail passes
 * control to the next loader, or destroys this one at the end of the chain. showAdIfReady shows
 * the dialog once ready is set and shown is not.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.ad.loader.AdDialogHelper
import app.ad.loader.AdDismissListener
import app.ad.loader.ChainedAdLoader
import app.ad.loader.GdtInterstitialListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.SMBaseActivity
import java.lang.ref.WeakReference

class GDTInterstitialAdLoader(activity: Activity) : ChainedAdLoader {

    /**
     * Must be assigned before start, which reads it.
     */
    lateinit var placementId: String
    var interstitialAd: UnifiedInterstitialAD? = null
    var adListener: AdDismissListener? = null

    var shown = false
    var clicked = false
    var ready = false
    var nextLoader: ChainedAdLoader? = null
    /**
     * Held weakly, so a pending ad does not keep the activity alive.
     */
    private val activityRef = WeakReference(activity)
    var adPosition = "002008"

    override fun setNext(loader: ChainedAdLoader) {
        nextLoader = loader
    }

    override fun getNext(): ChainedAdLoader? = nextLoader

    override fun start() {
        val a = activity
        // A missing or closing activity counts as a load failure, so the chain moves on to the
        // next loader.
        if (a == null || a.isFinishing || a.isDestroyed){
            onLoadFail()
            AdMobClickAgentHelper.instance.onRequestAd(adPosition ,"activity_finish", placementId)
            return
        }
        interstitialAd = UnifiedInterstitialAD(a, placementId, GdtInterstitialListener(this))
        AdMobClickAgentHelper.instance.onRequestAd(adPosition, id = placementId);
        interstitialAd!!.loadAD()
    }

    override fun onDestroy(){
        interstitialAd?.destroy()
    }

    fun onLoadFail(){
        nextLoader?.start() ?: onDestroy()
        SMLogger.getInstance().logDebug("GDTInterstitialAdLoader", "GDTInterstitialAdLoader -> onLoaderFail")
    }

    companion object {
        fun showAdIfReady(loader: GDTInterstitialAdLoader) {
            if (loader.shown || !loader.ready) return
            val a = loader.activity
            if (a != null && !a.isFinishing && !a.isDestroyed) {
                // The cast throws if the activity is not an SMBaseActivity.
                AdDialogHelper().showAdDialog(a as SMBaseActivity)
            }
        }
    }

    private val activity get() = activityRef.get()
    val mainHandler = lazy { Handler(Looper.getMainLooper()) }
}
