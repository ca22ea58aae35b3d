/*
 * Loads a splash ad through the Meishu SDK as one node of a fallback chain. loadNext schedules
 * hideRunnable after 3.5 seconds and starts the SDK load on the container's queue.
 * SplashAdListener then either reports success or calls onLoadFailed, which hands control to the
 * next node or ends the flow through onCloseAdListener. onDestroy drops every pending handler
 * task.
 */
package com.sina.mail.controller.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.splash.SplashAdLoader
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

class MsSplashAdLoader(activity: SplashAdActivity) : SplashAdChainNode {

    /**
     * Held weakly so the loader does not keep a finished activity in memory.
     */
    private val activityRef = WeakReference<Activity>(activity)

    private fun getActivity(): Activity? {
        return activityRef.get()
    }

    var container: ViewGroup? = null
    var skipView: View? = null
    /**
     * ps and onCloseAdListener must be set before loadNext, because both the load and the failure
     * path read them.
     */
    lateinit var ps: String
    lateinit var onCloseAdListener: CloseAdListener
    var loadCallback: SplashLoadCallback? = null
    private var next: SplashAdChainNode? = null
    var eventListener: SplashAdListener? = null
    val handler = Handler(Looper.getMainLooper())

    override fun getNext(): SplashAdChainNode? {
        return next
    }

    override fun setNext(ad: SplashAdChainNode?) {
        next = ad
    }

    override fun loadNext() {
        val activity = getActivity()
        // A gone activity or a missing container counts as a failed load, so the chain still moves
        // on.
        if (activity == null || activity.isFinishing || activity.isDestroyed || container == null) {
            onLoadFailed()
            AdMobClickAgentHelper.instance.onRequestAd("0020219", "activityOrViewEmpty", ps)
            return
        }
        handler.postDelayed(hideRunnable, 3500L)
        container?.post {
            val listener = SplashAdListener(this).also { eventListener = it }
            SplashAdLoader(activity, MsAdSlot.Builder().setPid(ps).build(), container, listener).loadAd()
        }
    }

    val hideRunnable = TimeoutToastRunnable(this, 0)
    val timeoutRunnable = ActionRunnable2(this, 0)

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    fun onLoadFailed() {
        if (this.getNext() != null) {
            getNext()?.loadNext()
        } else {
            onCloseAdListener.onClose()
        }
        onDestroy()
        HttpLogger.getInstance().logDebug("TTSplashAdLoader", "MS_SP -> onLoaderFail")
    }
}
