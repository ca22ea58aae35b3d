/*
 * Loads a splash ad from the ad SDK into a container, as one node in a linked chain of splash-ad
 * loaders, and hands over to the next node when it cannot show. loadNext starts a 3.5 s timeout
 * and then requests the ad on the container's UI queue. The SDK callbacks either place the ad view
 * and notify splashCallback, or go through failLoad to the next node or to the close listener. A
 * main-thread handler holds the timeout and hide tasks, and onDestroy clears both.
 * onCloseAdListener and ps are lateinit, so they must be set before loadNext.
 */
package com.sina.mail.controller.ad

import app.account.setAdLastTime
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

class TTSplashAdLoader(activity: SplashAdActivity): SplashAdChainNode, TTAdNative.CSJSplashAdListener, CSJSplashAd.SplashAdListener {

    /**
     * Held weakly, so the activity getter returns null once the activity is collected, and
     * loadNext treats that as a failure.
     */
    val activityRef: WeakReference<Activity> = WeakReference(activity)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Fires 3500 ms after loadNext unless a successful load removes it first; it then passes the
     * turn down the chain.
     */
    private val timeoutTask = Runnable { failLoad() }
    private var adNative: TTAdNative? = null

    /**
     * Posted 5500 ms after a successful load and calls onLoaded a second time.
     */
    private val hideTask = Runnable { splashCallback?.onLoaded() }

    lateinit var onCloseAdListener: CloseAdListener
    var container: ViewGroup? = null
    var splashCallback: SplashLoadCallback? = null
    var adView: View? = null
    lateinit var ps: String

    private var next: SplashAdChainNode? = null

    override fun getNext(): SplashAdChainNode? = next

    override fun setNext(ad: SplashAdChainNode?) {
        next = ad
    }

    private val activity: Activity?
        get() = activityRef.get()

    /**
     * Runs when the shown ad closes: it notifies the listener, calls onDestroy on every later node
     * so none keeps pending handler tasks, then clears this node's own tasks.
     */
    private fun destroyAll() {
        onCloseAdListener.onClose()
        var nowNext = next
        while (nowNext != null){
            nowNext.onDestroy()
            nowNext = nowNext.getNext()
        }
        SMLog.getInstance().log("TTSplashAdLoader", "TT_SP -> destroyNext")
        onDestroy()
    }

    /**
     * At the end of the chain this closes the splash instead. The onDestroy call afterwards
     * removes the pending timeout, so it cannot run failLoad again after a callback failure.
     */
    fun failLoad() {
        val next = this.next
        if (next != null) next.loadNext() else onCloseAdListener.onClose()
        onDestroy()
        SMLog.getInstance().log("TTSplashAdLoader", "TT_SP -> onLoaderFail")
    }

    override fun loadNext() {
        val activity = activity

        // A missing container also counts as a failure, and the report reads ps, which must
        // already be set.
        if (activity == null || activity.isFinishing || activity.isDestroyed || container == null) {
            failLoad()
            AdMobClickAgentHelper.instance.onRequestAd("0020219", "activityOrViewEmpty", ps)
            return
        }

        // 超时拉取终止
        handler.postDelayed(timeoutTask, 3500)

        // 加载广告
        adNative = TTAdSdk.getAdManager().createAdNative(activity)
        // The SDK's own load timeout of 3000 ms is shorter than the 3500 ms handler timeout, so an
        // SDK failure normally arrives before the handler fires.
        container?.post {
            val slot = AdSlot.Builder()
                .setCodeId(ps)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build()
            adNative?.loadSplashAd(slot, this, 3000)
        }

    }


    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

    override fun onSplashLoadFail(adError: CSJAdError?) {
        AdMobClickAgentHelper.instance.onRequestResult("0020219", false, adError?.code?.toString(), adError?.msg, ps)
        failLoad()
    }

    override fun onSplashLoadSuccess(ad: CSJSplashAd?) {
        val splashView = ad?.splashView
        // A null ad or a null view is handled like a load failure.
        if (splashView == null) {
            AdMobClickAgentHelper.instance.onRequestResult("0020219", false, errorMsg = "view_empty_or_activity_finish", id = ps)
            failLoad()
            return
        }

        // Cancels the timeout before showing, so the chain does not move on while this ad is on
        // screen.
        handler.removeCallbacks(timeoutTask)
        handler.postDelayed(hideTask, 5500)

        adView?.visibility = View.VISIBLE

        container?.removeAllViews()
        container?.addView(splashView)

        // Registers for show, click and close events; a close triggers destroyAll.
        ad?.setSplashAdListener(this)

        splashCallback?.onLoaded()
        // Records when a splash ad was last shown.
        setAdLastTime(System.currentTimeMillis())

        AdMobClickAgentHelper.instance.onRequestResult("0020219", true, "success", id = ps)
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, adError: CSJAdError?) {
        AdMobClickAgentHelper.instance.onRequestResult("0020219", false, adError?.code?.toString(), adError?.msg, ps)
        failLoad()
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
    }

    override fun onSplashAdShow(ad: CSJSplashAd?) {
        AdMobClickAgentHelper.instance.onAdShow("0020219", ad?.interactionType?.toString(), ps)
    }

    override fun onSplashAdClick(ad: CSJSplashAd?) {
        AdMobClickAgentHelper.instance.onAdClick("0020219", ad?.interactionType, ps)
    }

    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        destroyAll()
    }
}
