/*
 * Loads a TTAdSdk splash ad into a caller-supplied container, as one link in a chain of
 * SplashLoader objects. load() arms a 3500 ms request timeout, creates ttAdNative and posts
 * SplashTTAdLoadTask to the container. onSplashAdLoad then places the view and registers this
 * loader for interaction callbacks. Errors, timeouts and unusable results go to onLoadFailed,
 * which starts the next loader or closes the splash. Skip and time-over close the whole chain.
 */
package ad.splash.loader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.account.ads.AccountAdStatus
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

class TtSplashLoader(activity: Activity) : SplashLoader,
        TTAdNative.SplashAdListener, TTSplashAd.AdInteractionListener {

    private val activityRef = WeakReference(activity)

    private val activity: Activity?
        get() {
            return activityRef.get()
        }

    /**
     * Both lateinit: the failure paths read ps and call close, so set them before load() or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var onCloseAdListener: OnCloseAdListener
    lateinit var ps: String

    var skipView: View? = null
    var container: ViewGroup? = null

    private var nextLoader: SplashLoader? = null

    private val handler = Handler(Looper.getMainLooper())
    private val runnableRequestTimeOut = SplashTTAdTimeoutTask(this)

    private val runnableDismiss = SplashTTDismissTask(this)

    /**
     * Assigned in load() before the load task is posted; reading it earlier throws.
     */
    lateinit var ttAdNative: TTAdNative

    override fun load() {
        val activity = activity
        if (activity == null || activity.isFinishing || activity.isDestroyed || container == null) {
            onLoadFailed()
            AdMobClickAgentHelper.instance.onRequestAd("002001", "activityOrViewEmpty", ps)
            return
        }

        handler.postDelayed(runnableRequestTimeOut, 3500L)

        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity)

        // View.post defers the task to the UI thread, so the request starts only after load()
        // returns.
        container?.post(SplashTTAdLoadTask(this, activity))
    }

    override fun setNext(next: SplashLoader?) {
        nextLoader = next
    }

    override fun getNext(): SplashLoader? = nextLoader

    fun destroyChain() {

        onCloseAdListener.close()

        var next = nextLoader
        while (next != null) {
            next.onDestroy()
            next = next.getNext()
        }
        SMLogger.getInstance().logDebug("TTSplashAdLoader", "TT_SP -> destroyNext")
        onDestroy()
    }

    /**
     * After the next loader starts, this loader's handler is cleared, which cancels its own
     * request timeout.
     */
    fun onLoadFailed() {


        if (nextLoader != null) {
            nextLoader?.load()
        } else {
            onCloseAdListener.close()
        }

        onDestroy()
        SMLogger.getInstance().logDebug("TTSplashAdLoader", "TT_SP -> onLoaderFail")
    }

    override fun onAdClicked(view: View?, type: Int) {
        AdMobClickAgentHelper.instance.onAdClick("002001", type, ps)

    }

    override fun onAdShow(view: View?, type: Int) {
        AdMobClickAgentHelper.instance.onAdShow("002001", type.toString(), ps)

    }

    /**
     * A skip ends the whole chain; it does not fall back to the next loader.
     */
    override fun onAdSkip() {

        destroyChain()
    }

    override fun onAdTimeOver() {
        destroyChain()
    }

    /**
     * The result is logged before the hand-over, so it comes before anything the next loader
     * reports.
     */
    override fun onError(code: Int, message: String?) {
        AdMobClickAgentHelper.instance.onRequestResult("002001", false, code.toString(), message, ps)
        onLoadFailed()
    }

    override fun onSplashAdLoad(ad: TTSplashAd?) {
        val splashView = ad?.splashView
        val activity = activity
        // A null ad, a null view or a finished activity count as failure and pass control to the next loader.
        if (splashView == null || activity == null || activity.isFinishing || activity.isDestroyed) {
            AdMobClickAgentHelper.instance.onRequestResult("002001", false, errorMsg = "view_empty_or_activity_finish", id = ps)
            onLoadFailed()
            return
        }
        // The ad counts as shown from here: the timeout is swapped for a dismiss task at 3500 +
        // 2000 = 5500 ms.
        handler.removeCallbacks(runnableRequestTimeOut)

        handler.postDelayed(runnableDismiss, 3500L + 2000L)

        skipView?.visibility = View.VISIBLE

        // Clears whatever the container held before the ad view is added.
        container?.removeAllViews()

        container?.addView(splashView)

        // Routes click, show, skip and time-over callbacks to this loader.
        ad?.setSplashInteractionListener(this)

        AccountAdStatus.saveAdLastTime(System.currentTimeMillis())

        AdMobClickAgentHelper.instance.onRequestResult("002001", true, "success", id = ps)

    }

    override fun onTimeout() {
        AdMobClickAgentHelper.instance.onRequestResult("002001", false, errorMsg = "timeOut", id = ps)

        onLoadFailed()
    }

    override fun onDestroy() {

        handler.removeCallbacksAndMessages(null)
    }

}
