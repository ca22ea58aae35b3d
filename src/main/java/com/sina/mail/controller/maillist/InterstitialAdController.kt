/*
 * Requests one interstitial ad for an activity held only weakly, acting as one link in a chain of
 * ad sources. load() skips ad-free accounts, builds a click-to-close slot from ps, and starts the
 * loader with a listener that holds this controller. A failure destroys the loader and hands
 * control to the next link, or calls the dismiss callback when the chain ends. The resumed and
 * adLoaded flags gate notifyIfVisible, which runs the ad-closed handling only while the screen is
 * resumed and no ad has loaded.
 */
package com.sina.mail.controller.maillist

import android.app.Activity
import com.meishu.sdk.core.ad.MsAdSlot
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader
import app.account.hasAdFreeAccount
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.AdChainLink
import com.sina.mail.controller.maillist.ad.AdCloseClickHelper
import com.sina.mail.controller.maillist.ad.AdDismissCallback
import com.sina.mail.controller.maillist.ad.AdMobClickAgentHelper
import java.lang.ref.WeakReference

class InterstitialAdController(activity: Activity) : AdChainLink {
    /**
     * Being weak, this reference does not keep the activity reachable, and getActivity returns
     * null once the activity is collected.
     */
    val activityRef: WeakReference<Activity> = WeakReference(activity)
    var enterFrom: String = "002018"

    private fun getActivity(): Activity? {
        return activityRef.get()
    }

    var adLoader: InterstitialAdLoader? = null
    var listener: AdDismissCallback? = null
    var adListener: MsInterstitialAdListener? = null
    private var next: AdChainLink? = null

    override fun getNext(): AdChainLink? = next

    override fun setNext(next: AdChainLink?) {
        this.next = next
    }
    var resumed: Boolean = false
    /**
     * This is the ad slot id, and it must be assigned before load runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ps: String

    var adLoaded = false

    /**
     * The current loader is destroyed before the next link's load starts its own request.
     */
    fun onLoadFail() {
        this.onDestroy()
        val r = next
        if (r != null) {
            r.load()
        } else {
            listener?.onAdClick()
        }
        HttpLogger.getInstance().logDebug("MSInterstitialAdLoader", "MSInterstitialAdLoader -> onLoaderFail")
    }

    override fun onDestroy() {
        adLoader?.destroy()
    }

    override fun load() {
        // Ad-free accounts return here without calling onLoadFail, so neither the next link nor
        // the listener is notified.
        if (hasAdFreeAccount()) {
            return
        }
        val activity = getActivity()
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            adListener = MsInterstitialAdListener(this)
            val slot = MsAdSlot.Builder()
                .setPid(ps)
                .setIsClickToClose(true)
                .build()

            getActivity()?.let {
                adLoader = InterstitialAdLoader(it, slot, adListener).also {
                    it.loadAd()
                }
                AdMobClickAgentHelper.instance.onRequestAd(enterFrom, id = ps)
            }
        } else {
            // A finished or destroyed activity is still logged as a request, tagged
            // activity_finish, and is then handled as a load failure.
            AdMobClickAgentHelper.instance.onRequestAd(enterFrom, "activity_finish", ps)
            onLoadFail()
        }
    }

    companion object {

        @JvmStatic
        fun notifyIfVisible(interstitialAdController: InterstitialAdController) {
            if (interstitialAdController.adLoaded) return
            if (!interstitialAdController.resumed) return

            val activity = interstitialAdController.getActivity() ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                return
            } else {
                // The activity is cast to SMBaseActivity, so this path expects that subclass.
                AdCloseClickHelper().onAdClosed(activity as SMBaseActivity, null, null, null)
            }
        }
    }
}
