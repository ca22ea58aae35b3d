/*
 * Loads one splash ad through the Beizi SDK as a node in a chain of loaders. loadNext arms a 3500
 * ms timeout and posts the request onto the container, and every failure path calls failLoad,
 * which hands control to the next node or, at the chain's end, closes the splash. When the ad
 * loads, the timeout is dropped, a close task is scheduled 5500 ms later and the ad is shown in
 * the container. Closing the ad tears down this node and every node after it. ps,
 * onCloseAdListener and container must be set before loadNext runs.
 */
package com.sina.mail.controller.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.beizi.fusion.AdListener
import com.beizi.fusion.SplashAd
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import app.listeners.CallbackRunnable
import app.account.setAdLastTime
import app.tasks.AdSplashRunnable
import java.lang.ref.WeakReference

//bz
class BeiziSplashAdLoader(activity: SplashAdActivity) : SplashAdChainNode,AdListener {

    /**
     * Held weakly so a pending ad does not keep the splash activity alive; once the activity is
     * collected, loadNext falls through to the next node.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val activity get() = activityRef.get()

    var splashAd: SplashAd? = null
    var container: ViewGroup? = null
    var skipView: View? = null
    lateinit var ps: String
    private val handler = Handler(Looper.getMainLooper())

    lateinit var onCloseAdListener: CloseAdListener
    var adShowListener: SplashLoadCallback? = null

    private var nextLoader: SplashAdChainNode? = null
    private val timeoutRunnable = ActionRunnable(this,0)
    private val closeRunnable = CallbackRunnable(this,1)


    override fun loadNext() {
        val temp = activity
        // A finishing, destroyed or collected activity, or a missing container, skips this SDK at
        // once rather than waiting for the timeout.
        if (temp == null || temp.isFinishing || temp.isDestroyed || container == null) {
            failLoad()
            AdMobClickAgentHelper.instance.onRequestAd( "0020219",
                errorType = "activityOrViewEmpty", id = ps)
            return
        }
        handler.postDelayed(timeoutRunnable,3500L)

        container?.post(AdSplashRunnable(this,temp,2))
    }

    override fun getNext(): SplashAdChainNode? = nextLoader

    override fun setNext(node: SplashAdChainNode?) {
        this.nextLoader = node
    }

    fun destroyChain() {
        onCloseAdListener.onClose()
        var temp = nextLoader
        while (temp != null) {
            temp.onDestroy()
            temp = temp.getNext()
        }
        SMLog.i("BzTSplashAdLoader", "BZ_SP -> destroyNext")
        onDestroy()
    }

    /**
     * onDestroy runs after the hand-off, removing this node's pending timeout and close tasks so
     * they cannot trigger a second failover later.
     */
    fun failLoad(cause:Int? = null) {
        val next = nextLoader
        if (next != null) {
            next.loadNext()
        } else {
            onCloseAdListener.onClose()
        }
        onDestroy()
        SMLog.i("BzTSplashAdLoader", "BZ_SP -> onLoaderFail ${cause ?: ""}")
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        activity?.let { splashAd?.cancel(it) }
    }

    override fun onAdClicked() {
       if(!LogUtils.isLogDisabled(Log.VERBOSE)) Log.i("BzTSplashAdLoader", "onAdClicked")
        AdMobClickAgentHelper.instance.onAdClick("0020219",id = ps)
    }

    override fun onAdClosed() {
        destroyChain()
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        AdMobClickAgentHelper.instance.onRequestResult("0020219", false, errorCode.toString(), "", ps)
        failLoad(errorCode)
    }

    override fun onAdLoaded() {
        if(!LogUtils.isLogDisabled(Log.VERBOSE)) Log.i("BzTSplashAdLoader", "onAdLoaded")
        val splashAd = splashAd
        if (splashAd == null){
            AdMobClickAgentHelper.instance.onRequestResult("0020219",
                errorMsg = "view_empty_or_activity_finish",
                id = ps, adReback = false)
            failLoad()
            return
        }

        // Cancelling the timeout here keeps a late timeout from failing over while this ad is
        // already on screen.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(closeRunnable,5500L)
        skipView?.visibility = View.VISIBLE
        container?.let {
            // Clearing the container first leaves only this ad's view inside it.
            it.removeAllViews()
            splashAd.show(it)
        }
        adShowListener?.onLoaded()
        setAdLastTime(System.currentTimeMillis())
        AdMobClickAgentHelper.instance.onRequestResult("0020219", true, "success",
            id = ps)
    }

    override fun onAdShown() {
        if(!LogUtils.isLogDisabled(Log.VERBOSE)) Log.i("BzTSplashAdLoader", "onAdShown")
        AdMobClickAgentHelper.instance.onAdShow("0020219", null, ps)
    }

    override fun onAdTick(tick: Long) {

    }
}
