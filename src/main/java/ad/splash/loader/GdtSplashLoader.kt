/*
 * Loads and shows a GDT SplashAD inside a caller-supplied container, as one link in a chain of
 * SplashLoader objects. load() arms a 3500 ms request timeout on the main-thread handler and asks
 * the SDK to fetch and show the ad. The SDK callbacks then report analytics. Any failure goes to
 * onLoadFailed, which starts the next loader or, if there is none, closes the splash. Dismissal
 * clears the handlers of every loader in the chain.
 */
package ad.splash.loader

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.account.ads.AccountAdStatus
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

/**

 * 如果加载失败，直接执行下一个广告的方法

 */
class GdtSplashLoader(activity: Activity) : SplashLoader, SplashADListener {
    /**
     * Delay for runnableRequestTimeOut, counted from load(); onADPresent cancels it.
     */
    val splashTimeOut = 3500L
    val splashAdDelayTimeOut = 3000L
    /**
     * Held weakly so pending SDK callbacks or handler tasks do not keep a finished activity alive.
     */
    private val activityRef = WeakReference(activity)

    private val activity: Activity?
        get() {
            return activityRef.get()
        }

    lateinit var onCloseAdListener: OnCloseAdListener
    /**
     * Both lateinit: failure paths read ps and call close, so set them before load().
     */
    lateinit var ps: String

    private var splashAd: SplashAD? = null

    var skipView: View? = null
    var container: ViewGroup? = null

    private var nextLoader: SplashLoader? = null

    private val handler = Handler(Looper.getMainLooper())

    private val runnableRequestTimeOut = SplashRequestTimeoutTask(this)

    private val runnableDismiss = SplashHostDismissTask(this)

    override fun load() {
        val activity = activity
        // This early failure hands over before any timeout is armed.
        if (activity == null || activity.isFinishing || activity.isDestroyed || container == null) {
            onLoadFailed()

            AdMobClickAgentHelper.instance.onRequestAd("002001", "activityOrViewEmpty", ps)

            return
        }


        handler.postDelayed(runnableRequestTimeOut, splashTimeOut)

        // Local copy, because a mutable property cannot be smart-cast after the null check.
        val container = container!!

        // An exception from the constructor or the fetch is handled like a no-ad result.
        try {
            System.currentTimeMillis()
            splashAd = SplashAD(activity, ps, this, splashAdDelayTimeOut.toInt())
            splashAd!!.fetchAndShowIn(container)

            AdMobClickAgentHelper.instance.onRequestAd("002001", id = ps)

        } catch (exp: Exception) {

            onLoadFailed()

            AdMobClickAgentHelper.instance.onRequestAd("002001", "requestError", ps)

        }
    }

    override fun setNext(next: SplashLoader?) {
        nextLoader = next
    }

    override fun getNext(): SplashLoader? = nextLoader

    /**
     * Ends the whole splash: closes once, then follows getNext to clear every later loader's
     * handler, then its own.
     */
    fun destroyChain() {

        onCloseAdListener.close()

        var next = nextLoader
        while (next != null) {
            next.onDestroy()
            next = next.getNext()
        }
        SMLogger.getInstance().logDebug("GDTSplashAdLoader", " GDT_SP -> destroyNext")
        onDestroy()
    }

    /**
     * Clearing the handler afterwards also cancels the request timeout that load() armed.
     */
    fun onLoadFailed() {
        if (nextLoader != null) {
            nextLoader?.load()
        } else {
            onCloseAdListener.close()
        }

        onDestroy()
        SMLogger.getInstance().logDebug("GDTSplashAdLoader", " GDT_SP -> onLoaderFail")
    }

    override fun onADClicked() {
        AdMobClickAgentHelper.instance.onAdClick("002001", id = ps)
    }

    override fun onADDismissed() {

        destroyChain()
    }

    override fun onADExposure() {
        AdMobClickAgentHelper.instance.onAdShow("002001", id = ps)

    }

    override fun onNoAD(error: AdError?) {
        onLoadFailed()

        AdMobClickAgentHelper.instance.onRequestResult("002001", false, errorMsg = error?.errorMsg, id = ps)

    }

    /**
     * The ad is now on screen, so the request timeout is swapped for a dismiss task at 5500 ms.
     */
    override fun onADPresent() {

        handler.removeCallbacks(runnableRequestTimeOut)

        handler.postDelayed(runnableDismiss, 5500L)

        skipView?.visibility = View.VISIBLE

        AccountAdStatus.saveAdLastTime( System.currentTimeMillis())
    }

    override fun onADTick(millisUntilFinished: Long) {

    }

    override fun onADLoaded(expireTime: Long) {
        AdMobClickAgentHelper.instance.onRequestResult("002001", true, id = ps)
    }

    override fun onDestroy() {

        handler.removeCallbacksAndMessages(null)
    }


}
