/*
 * Loads and shows a GroMore interstitial ad for a weakly held activity as one link in a
 * ChainedAdLoader chain. start does nothing for accounts without ads; otherwise it loads at once
 * when the mediation config is ready, or registers configCallback to wait for it. loadAd sizes the
 * slot from 80% of the screen width in dp and shows the ad as soon as it is ready. adListener
 * records show and click events, destroys the later loaders on show and, after close, notifies
 * callback and may open the dialog. Every failure path goes through fail, which releases this
 * loader and starts the next.
 */
package app.ad.loader.gromore

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.Size
import android.view.WindowManager
import app.account.ads.AccountAdStatus
import app.ad.loader.AdDialogHelper
import app.ad.loader.AdDismissListener
import app.ad.loader.ChainedAdLoader
import app.util.Dimens
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitial
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

class GromoreInterstitialAdLoader(activity: BaseActivity) : ChainedAdLoader {

    private val activityRef = WeakReference(activity)
    private val currentActivity: Activity?
        get() = activityRef.get()

    private var next: ChainedAdLoader? = null

    override fun getNext(): ChainedAdLoader? = next

    override fun setNext(next: ChainedAdLoader) {
        this.next = next
    }
    private var interstitialAd: GMInterstitialAd? = null
    lateinit var placementId: String
    var callback: AdDismissListener? = null
    var eventId = "002002"
    /**
     * Set in onInterstitialShow; showDialogIfShown needs it to be true while clicked is false.
     */
    var shown = false
    private var clicked = false

    /**
     * 广告已展示且未被点击时，在关闭后显示广告弹窗。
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
        // Returns without calling fail, so the rest of the chain is not started.
        if (AccountAdStatus.hasNoAdAccount()) return
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd()
        } else {
            GMMediationAdSdk.registerConfigCallback(configCallback)
        }
    }

    fun loadAd() {
        currentActivity?.also { ac ->
            if (ac.isFinishing || ac.isDestroyed) {
                AdMobClickAgentHelper.instance.onRequestAd(eventId, "activity_finish", placementId)
                fail()
                return
            }

            // Created before the size is computed; fail and onDestroy destroy whatever instance is
            // stored here.
            interstitialAd = GMInterstitialAd(ac, placementId)
            // 指定插屏广告宽度
            val size = Dimens.size ?: run {
                val point = Point()
                (ac.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay
                    .getSize(point)
                Size(point.x, point.y).also {
                    Dimens.size = it
                }
            }
            val expressViewWidthPx = size.width * 0.8F
            val gdtOption = GMAdOptionUtil.getGMAdSlotGDTOption()
            // 像素转 dp 并四舍五入；结果为 0 时取 1 或 -1
            val widthDp = expressViewWidthPx / ac.resources.displayMetrics.density
            // Rounds half away from zero, e.g. 1080 px at density 3.0 gives 864 / 3 = 288.0, plus
            // 0.5, which truncates to 288.
            var expressViewWidth = (if (widthDp >= 0F) widthDp + 0.5F else widthDp - 0.5F).toInt()
            if (expressViewWidth == 0) {
                // A small positive width such as 0.33 dp rounds to 0 and is forced to 1, so a
                // non-zero pixel width never yields a width of 0.
                expressViewWidth = if (expressViewWidthPx > 0F) 1 else -1
            }
            val adSlot = GMAdSlotInterstitial.Builder().setGMAdSlotGDTOption(gdtOption.build()).setImageAdSize(expressViewWidth, 0).build()

            interstitialAd?.loadAd(adSlot, object : GMInterstitialAdLoadCallback {
                override fun onInterstitialLoad() {
                    "onInterstitialLoad: 加载完成 interstitialAd?.isReady： ${interstitialAd?.isReady}"

                    // A load that finished but is not ready counts as a failure and is passed down
                    // the chain.
                    if (interstitialAd?.isReady == true) {
                        interstitialAd?.setAdInterstitialListener(adListener)
                        // The listener is set before showAd so the show, click and close callbacks
                        // are received.
                        interstitialAd?.showAd(ac)
                        AdMobClickAgentHelper.instance.onRequestResult(eventId, true, id = placementId)
                    } else {
                        fail()
                        AdMobClickAgentHelper.instance.onRequestResult(eventId, false, null, "GMNativeExpressAd_noReady", placementId)
                    }
                }

                override fun onInterstitialLoadFail(adError: AdError) {
                    "Ad load error $adError".also {
                        SMLogger.getInstance().logDebug("TTAdLoadError", "GMAd load error $adError")
                        AdMobClickAgentHelper.instance.onRequestResult(eventId, false, adError.code.toString(), adError.toString(), placementId)
                        fail()
                    }
                }
            })
        } ?: run {
            AdMobClickAgentHelper.instance.onRequestAd(eventId, "activity_finish", placementId)
            fail()
        }
    }

    /**
     * Reads and writes the clicked, shown and next state of the enclosing loader.
     */
    private var adListener: GMInterstitialAdListener? = object : GMInterstitialAdListener {
        override fun onInterstitialAdClick() {
            clicked = true
            AdMobClickAgentHelper.instance.onAdClick(eventId, id = placementId)
        }

        override fun onInterstitialClosed() {
            callback?.onAdDismiss()
            // callback is notified first; the dialog then opens only if the ad was shown and not
            // clicked.
            showDialogIfShown()
        }

        override fun onInterstitialShow() {
            shown = true
            // Destroys every later loader in the chain, so none of them keeps an ad once this one
            // is on screen.
            var loader = next
            while (loader != null) {
                loader.onDestroy()
                loader = loader.getNext()
            }
            SMLogger.getInstance().logDebug("GMInterstitialAdLoader", "GMInterstitialAdLoader -> destroyNext")
            SMLogger.getInstance().logDebug("GMInterstitialAdLoader", "GMInterstitialAdLoader -> onLoaderSuccess")
            AdMobClickAgentHelper.instance.onAdShow(eventId, id = placementId)
        }

        override fun onAdOpened() {
        }

        override fun onAdLeftApplication() {
        }

        override fun onInterstitialShowFail(adError: AdError) {
            fail()
        }
    }

    /**
     * Registered by start when the config is not loaded yet; onDestroy always unregisters it.
     */
    private val configCallback = RewardConfigLoadCallback(this)

    fun fail() {
        // This loader's ad and config callback are released before the next loader starts.
        onDestroy()
        next?.start()
        SMLogger.getInstance().logDebug("GMInterstitialAdLoader", "GMInterstitialAdLoader -> onLoaderFail")
    }

    override fun onDestroy() {
        GMMediationAdSdk.unregisterConfigCallback(configCallback)
        interstitialAd?.destroy()
    }

}
