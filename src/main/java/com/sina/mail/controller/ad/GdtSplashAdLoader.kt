/*
 * Loads one splash ad through the GDT SDK as a node in a chain of loaders. loadNext arms a 3500 ms
 * timeout, builds a SplashAD, fetches it and shows it in the container, and every failure route
 * goes through failLoad, which passes control to the next node or closes the splash when none is
 * left. onADPresent cancels the timeout and schedules a close task 5500 ms out, and dismissal
 * tears down this node and all later ones. ps and onCloseAdListener are lateinit and must be
 * assigned before loadNext.
 */
package com.sina.mail.controller.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import app.account.setAdLastTime
import java.lang.ref.WeakReference

class GdtSplashAdLoader(activity: SplashAdActivity) : SplashAdChainNode,SplashADListener  {

    var splashAd:SplashAD? = null
    private val handler = Handler(Looper.getMainLooper())
    private val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val activity get() = activityRef.get()

    var container: ViewGroup? = null
    var skipView: View? = null
    lateinit var ps: String

    lateinit var onCloseAdListener: CloseAdListener
    var adShowListener: SplashLoadCallback? = null

    //责任链模式

    private var nextLoader: SplashAdChainNode? = null
    /**
     * Fires 3500 ms after loadNext unless onADPresent or onDestroy removes it first; it records
     * the timeout and then fails over.
     */
    private val timeoutRunnable = Runnable {
        AdMobClickAgentHelper.instance.onRequestResult("0020219",
            errorMsg = "requestTimeOut",id = ps,adReback = false)
        failLoad()
    }
    private val closeRunnable = androidx.appcompat.app.DeferredActionRunnable(this,3)

    override fun loadNext() {
        val temp = activity
        if (temp == null || temp.isFinishing || temp.isDestroyed || container == null) {
            failLoad()
            AdMobClickAgentHelper.instance.onRequestAd("0020219",
                errorType = "activityOrViewEmpty",id = ps)
            return
        }

        handler.postDelayed(timeoutRunnable,3500L)
        val container = container!!
        val posId = ps

        try {
            // Passed to the SDK as 3000, below the 3500 ms timeout armed above.
            val fetchDelay = 3000
            val consumeTime = System.currentTimeMillis()
            splashAd = SplashAD(temp,posId,this,fetchDelay)
            splashAd?.fetchAdOnly()
            splashAd?.showAd(container)

            AdMobClickAgentHelper.instance.onRequestAd("0020219",
                errorType = "",id = ps)

        }catch (e:Exception){
            // A constructor or SDK call that throws moves on to the next node at once instead of
            // waiting for the timeout.
            failLoad()
            AdMobClickAgentHelper.instance.onRequestAd("0020219",
                errorType = "requestError",id = ps)
        }


    }

    override fun getNext(): SplashAdChainNode? = nextLoader

    override fun setNext(node: SplashAdChainNode?) {
        this.nextLoader = node
    }

    /**
     * Walks getNext starting from this node, so only the nodes after it are destroyed, followed by
     * this node itself.
     */
    fun destroyChain() {
        onCloseAdListener.onClose()
        var temp = nextLoader
        while (temp != null) {
            temp.onDestroy()
            temp = temp.getNext()
        }
        HttpLogger.getInstance().logDebug("GDTSplashAdLoader", " GDT_SP -> destroyNext")
        onDestroy()
    }

    fun failLoad() {
        val next = nextLoader
        if (next != null) {
            next.loadNext()
        } else {
            onCloseAdListener.onClose()
        }
        onDestroy()
        HttpLogger.getInstance().logDebug("GDTSplashAdLoader", " GDT_SP -> onLoaderFail")
    }

    /**
     * Only the pending timeout and close tasks are removed here; the SplashAD object is not
     * released.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onNoAD(error: AdError?) {
        // Failing over first means the next node starts loading before this failure is reported.
        failLoad()
        AdMobClickAgentHelper.instance.onRequestResult("0020219",
            errorMsg = error?.errorMsg,id = ps,adReback = false)
    }

    override fun onADPresent() {
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(closeRunnable,5500L)
        skipView?.visibility = View.VISIBLE
        adShowListener?.onLoaded()
        setAdLastTime(System.currentTimeMillis())
    }

    override fun onADClicked() {
        AdMobClickAgentHelper.instance.onAdClick("0020219",id = ps)
    }

    override fun onADExposure() {
        AdMobClickAgentHelper.instance.onAdShow("0020219", null, ps)
    }

    override fun onADTick(millis: Long) {

    }

    override fun onADDismissed() {
        destroyChain()
    }

    override fun onADLoaded(expireTimestamp: Long) {
        AdMobClickAgentHelper.instance.onRequestResult("0020219",
            adReback = true,id = ps)
    }
}
