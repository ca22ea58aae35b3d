/*
 * Requests one interstitial express ad from the TTAdSdk for a weakly held activity and acts as one
 * link in a ChainedAdLoader chain. start checks the ad account status and the activity state,
 * sizes the ad to 80% of the screen width in dp, and hands the request to TtNativeLoadListener.
 * That listener renders the first returned ad and records request, show and click events. On any
 * error or empty result it calls fail, which destroys this loader's ad and starts the next loader.
 * When the ad is shown, every loader after this one in the chain is destroyed.
 */
package app.ad.loader

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.Size
import android.view.View
import android.view.WindowManager
import app.account.ads.AccountAdStatus
import app.util.Dimens
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

class TtInterstitialAdLoader(
    activity: Activity,
) : ChainedAdLoader {

    /**
     * Held weakly so a pending ad request does not keep a finished activity reachable; every use
     * checks for null and for isFinishing or isDestroyed.
     */
    private val activityRef = WeakReference(activity)
    private val currentActivity: Activity?
        get() = activityRef.get()

    private var next: ChainedAdLoader? = null

    override fun getNext(): ChainedAdLoader? = next

    override fun setNext(next: ChainedAdLoader) {
        this.next = next
    }
    private var adNative: TTAdNative? = null
    lateinit var placementId: String
    var callback: AdDismissListener? = null
    var eventId = "002002"
    /**
     * Set to true once the loaded ad has been rendered; together with clicked it decides whether
     * showDialogIfShown opens the dialog.
     */
    var shown = false
    /**
     * Set by the ad's click listener; once it is true, the dialog is never opened.
     */
    private var clicked = false
    /**
     * Kept so onDestroy can destroy the rendered ad; stays null until an ad loads.
     */
    private var nativeAd: TTNativeExpressAd? = null

    /**
     * 广告已展示且未被点击时，显示广告弹窗。
     */
    private fun showDialogIfShown() {
        if (!clicked && shown) {
            currentActivity?.also { ac ->
                if (ac.isFinishing || ac.isDestroyed) return
                AdDialogHelper().showAdDialog(ac as SMBaseActivity)
            }
        }
    }


    override fun start() {
        // Returns without calling fail, so no later loader in the chain is started either.
        if (AccountAdStatus.hasNoAdAccount()) return
        currentActivity?.also { ac ->
            if (ac.isFinishing || ac.isDestroyed) {
                AdMobClickAgentHelper.instance.onRequestAd(eventId, "activity_finish", placementId)
                fail()
                return
            }

            // 1、创建TTAdNative对象
            val adNativeTt = TTAdSdk.getAdManager().createAdNative(ac)

            // 2、别忘记：请求广告前一定要传入：申请的广告位id
            // 3、指定广告宽度
            val size = Dimens.size ?: run {
                // The screen size is read once here and cached in Dimens.size, so later loaders
                // skip the WindowManager lookup.
                val point = Point()
                (ac.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
                    .getSize(point)
                Size(point.x, point.y).also {
                    Dimens.size = it
                }
            }
            // Converts 80% of the width from pixels to dp, e.g. 1080 px at density 3.0 gives 864 /
            // 3 = 288; a height of 0 is passed with it.
            val expressViewWidth = (size.width * 0.8F / ac.resources.displayMetrics.density)

            val adSlot = AdSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, 0F)
                .setNativeAdType(AdSlot.TYPE_INTERACTION_AD)
                .build()

            adNative = adNativeTt
            // The listener holds this loader weakly, so once the loader is collected its callbacks
            // only log and report events.
            adNativeTt.loadInteractionExpressAd(adSlot, TtNativeLoadListener(this))
            AdMobClickAgentHelper.instance.onRequestAd(eventId, id = placementId)
        } ?: run {
            AdMobClickAgentHelper.instance.onRequestAd(eventId, "activity_finish", placementId)
            fail()
        }
    }

    private class TtNativeLoadListener(
        loader: TtInterstitialAdLoader,
    ): TTAdNative.NativeExpressAdListener {
        private val loaderRef = WeakReference(loader)
        private val loader: TtInterstitialAdLoader? get() = loaderRef.get()

        override fun onError(code: Int, message: String?) {
            SMLogger.getInstance().logDebug("TTAdLoadError", "Ad load error : $code, $message")
            // Falls back to the literal event id and an empty placement id when the loader has
            // already been collected.
            AdMobClickAgentHelper.instance.onRequestResult(loader?.eventId ?: "002002", false, code.toString(), message, loader?.placementId ?: "")
            loader?.fail()
        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
            // Only the first returned ad is used. A null or empty list calls fail, so the chain
            // moves on to next.
            ads?.firstOrNull()?.apply {
                setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        loader?.clicked = true
                        AdMobClickAgentHelper.instance.onAdClick(loader?.eventId ?: "002002", id = loader?.placementId ?: "")
                    }
                    override fun onAdShow(view: View, type: Int) {
                        // Walks the rest of the chain through getNext and destroys each loader, so
                        // no later loader keeps an ad once this one is visible.
                        var nextLoader = loader?.next
                        while (nextLoader != null) {
                            nextLoader.onDestroy()
                            nextLoader = nextLoader.getNext()
                        }
                        SMLogger.getInstance().logDebug("TTInterstitialAdLoader", "TTInterstitialAdLoader -> destroyNext")
                        SMLogger.getInstance().logDebug("TTInterstitialAdLoader", "TTInterstitialAdLoader -> onLoaderSuccess")
                        AdMobClickAgentHelper.instance.onAdShow(loader?.eventId ?: "002002", id = loader?.placementId ?: "")
                    }

                    override fun onRenderFail(view: View, message: String, code: Int) {
                        loader?.fail()
                    }

                    override fun onRenderSuccess(view: View, width: Float, height: Float) {
                        loader?.showDialogIfShown()
                    }
                })
                render()
                AdMobClickAgentHelper.instance.onRequestResult(loader?.eventId ?: "002002", true, id = loader?.placementId ?: "")
                // shown is set only after render() returns, and nativeAd is stored so fail and
                // onDestroy can release it.
                loader?.shown = true
                loader?.nativeAd = this
            } ?: loader?.fail()
        }
    }

    fun fail() {
        // Releases this loader's ad before handing control to the next loader; with no next loader
        // the chain ends here.
        onDestroy()
        next?.start()
        SMLogger.getInstance().logDebug("TTInterstitialAdLoader", "TTInterstitialAdLoader -> onLoaderFail")
    }

    override fun onDestroy() {
        nativeAd?.destroy()
    }
}
