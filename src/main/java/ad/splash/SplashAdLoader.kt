/*
 * Loads and shows a splash ad from the msdk GMSplashAd into a caller-supplied container, as one
 * link in a chain of SplashLoader objects. load() schedules a 3500 ms timeout, builds the ad with
 * adListener, and posts a SplashLoadTask onto the container. On a successful load the timeout is
 * cancelled, a dismiss task is scheduled for 5500 ms later and the ad is shown. A load failure,
 * show failure or timeout goes to loadFail(), which hands over to the next loader or closes
 * through onCloseAdListener. Dismiss or skip goes to destroyNext(), which closes and tears down
 * every later loader. The four lateinit fields must be assigned before load() is called.
 */
package ad.splash

import ad.splash.loader.OnCloseAdListener
import ad.splash.loader.SplashLoader
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.account.ads.AccountAdStatus
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

/**
 * 开屏广告加载器
 */
class SplashAdLoader(activity: BaseActivity) : SplashLoader {
    /**
     * Held weakly so a pending load does not keep the activity alive; the activity getter returns
     * null once it has been collected.
     */
    private val activityRef: WeakReference<BaseActivity?> = WeakReference(activity)
    /**
     * Both the timeout and dismiss runnables are posted here, so onDestroy() clearing this handler
     * cancels both.
     */
    val handler = Handler(Looper.getMainLooper())
    var splashAd: GMSplashAd? = null
    lateinit var onCloseAdListener: OnCloseAdListener
    lateinit var splashAdContainer: ViewGroup  //开屏广告view容器
    lateinit var splashAdLogoContainer: View //开屏广告logo容器
    /**
     * Read on every path of load(), including the early-failure report, so it must be set even
     * when the activity is already gone.
     */
    lateinit var ps: String //广告位 id
    private var nextLoader: SplashLoader? = null
    private val activity: Activity?
        get() {
            return activityRef.get()
        }
    private val timeoutRunnable: Runnable = SplashTimeoutTask(this)
    private val dismissRunnable = SplashFinishTask(this)
    var loadCallback: GMSplashAdLoadCallback = object : GMSplashAdLoadCallback {
        override fun onAdLoadTimeout() {
            AdMobClickAgentHelper.instance
                .onRequestResult("002001", false, null, "timeOut", ps)
            // A timeout is reported and then handled exactly like a load failure, falling through
            // to the next loader in the chain.
            loadFail()
        }

        override fun onSplashAdLoadFail(adError: AdError) {
            loadFail()
            SMLogger.getInstance().logDebug("TTSplashAdLoader", "GM_SP -> onLoaderFail")
        }

        override fun onSplashAdLoadSuccess() {
            // Cancelled first so the 3500 ms timeout cannot fire after the ad has already loaded
            // and trigger a fallback.
            handler.removeCallbacks(timeoutRunnable)
            // The dismiss task runs 5500 ms after the load succeeds, not after the ad is shown.
            handler.postDelayed(dismissRunnable, 5500)

            splashAdLogoContainer.visibility = View.VISIBLE
            // Clears whatever the container held before so only the ad view remains.
            splashAdContainer.removeAllViews()
            splashAd?.showAd(splashAdContainer)
            AccountAdStatus.saveAdLastTime(System.currentTimeMillis())
            AdMobClickAgentHelper.instance
                .onRequestResult("002001", true, "success", null, ps)
        }
    }
    private val adListener: GMSplashAdListener = object : GMSplashAdListener {
        override fun onAdClicked() {
            AdMobClickAgentHelper.instance.onAdClick("002001", null, ps)
        }

        override fun onAdDismiss() {
            destroyNext()
        }

        override fun onAdShow() {
            AdMobClickAgentHelper.instance.onAdShow("002001", null, ps)
        }

        // A show failure is treated as a load failure, so the chain moves on to the next loader.
        override fun onAdShowFail(adError: AdError) {
            loadFail()
            AdMobClickAgentHelper.instance
                .onRequestResult("002001", false, null, adError.message, ps)
        }

        override fun onAdSkip() {
            destroyNext()
        }
    }

    override fun load() {
        val activity = activity
        // A finishing or destroyed activity cannot host the ad, so the chain moves on at once
        // without scheduling the timeout.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            loadFail()
            AdMobClickAgentHelper.instance.onRequestAd(
                "002001", "activityOrViewEmpty -> gm",
                ps
            )
            return
        }
        // Scheduled before the ad is created, so if neither load callback arrives within 3500 ms,
        // the timeout runnable runs.
        handler.postDelayed(this.timeoutRunnable, 3500)
        splashAd = GMSplashAd(activity, ps)
        //设置 SplashAdListener 监听器
        splashAd!!.setAdSplashListener(adListener)
        // Posting to the container defers the actual load until the container's message queue
        // runs, which is after any pending layout.
        splashAdContainer.post(SplashLoadTask(this, activity))
    }

    override fun setNext(next: SplashLoader?) {
        nextLoader = next
    }

    override fun getNext(): SplashLoader? {
        return nextLoader
    }

    /**
     * Closes first, then walks the chain through getNext() and calls onDestroy() on each later
     * loader, and finally on itself. For a chain A→B→C where A's ad is dismissed, B and C are
     * destroyed, then A.
     */
    fun destroyNext() {
        onCloseAdListener.close()
        var cur: SplashLoader? = nextLoader
        while (cur != null) {
            cur.onDestroy()
            cur = cur.getNext()
        }

        SMLogger.getInstance().logDebug("TTSplashAdLoader", "GM_SP -> destroyNext")
        onDestroy()
    }

    /**
     * Tries the next loader before cleaning up. With A→B, a failure in A calls B.load(); if B also
     * fails, its next is null, so it closes. onDestroy() only clears this loader's handler, so the
     * next loader's scheduled tasks are untouched.
     */
    fun loadFail() {
        val next = nextLoader
        if (next != null) {
            next.load()
        } else {
            onCloseAdListener.close()
        }
        onDestroy()
        SMLogger.getInstance().logDebug("TTSplashAdLoader", "GM_SP -> onLoaderFail")
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
    }

}
