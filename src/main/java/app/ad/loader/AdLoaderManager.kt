/*
 * Turns the promotion config for a position into a singly linked chain of interstitial loaders,
 * ordered by ascending plist weight, and starts only its first node. Each plist entry's pid picks
 * the loader class, and its placement id is chosen by the current night mode; unknown pids are
 * skipped. Nodes are linked through ChainedAdLoader.setNext. The GDT and TT listeners in this
 * package call onDestroy on the later nodes once one node gets an ad.
 */
package app.ad.loader

import android.content.res.Configuration
import com.sina.lib.common.BaseActivity
import com.sina.mail.controller.maillist.ad.GDTInterstitialAdLoader
import com.sina.mail.model.dvo.gson.PromotionResponse
import app.account.PromotionProxy
import app.account.ads.AccountAdStatus
import app.ad.loader.gromore.GromoreInterstitialAdLoader

/**
 * Builds a chain of interstitial loaders from the promotion config for one position and starts its
 * head. Each loadAds call replaces the chain built by an earlier call.
 */
class AdLoaderManager {

    /**
     * First node of the chain built by the latest loadAds call that got past the no-ad check. It
     * is null when the config was missing or no pid was recognised.
     */
    var head: ChainedAdLoader? = null

    fun loadAds(activity: BaseActivity, pos: String, adListener: AdDismissListener?, ready: Boolean) {
        // Accounts without ads return before head is cleared, so an earlier chain is kept as it
        // was.
        if (AccountAdStatus.hasNoAdAccount()) return

        head = null
        val sdaBean = PromotionProxy.pickSdaConfig(pos)
        if (sdaBean != null) {
            // The sort is by ascending weight: entries weighted 30, 10, 20 become loaders in the
            // order 10, 20, 30, so the weight-10 loader is the head.
            sdaBean.plist.sortedWith(PlistWeightComparator()).forEach { b ->
                val loader: ChainedAdLoader? = when (b.pid) {
                    "agc001" -> {
                        // ps_dark is used only when the configuration reports UI_MODE_NIGHT_YES;
                        // in every other case, including an undefined night mode, ps is used.
                        val ps = if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            b.ps_dark
                        } else {
                            b.ps
                        }
                        GDTInterstitialAdLoader(activity).apply {
                            adPosition = sdaBean.pos
                            placementId = ps
                            this.adListener = adListener
                            shown = ready
                        }
                    }

                    "agc004" -> {
                        val ps = if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            b.ps_dark
                        } else {
                            b.ps
                        }
                        GromoreInterstitialAdLoader(activity).apply {
                            eventId = sdaBean.pos
                            placementId = ps
                            callback = adListener
                            shown = ready
                        }
                    }

                    "agc002" -> {
                        val ps = if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            b.ps_dark
                        } else {
                            b.ps
                        }

                        TtInterstitialAdLoader(activity).apply {
                            eventId = sdaBean.pos
                            placementId = ps
                            callback = adListener
                            shown = ready
                        }
                    }

                    else -> null
                }
                if (loader != null) {
                    if (head == null) {
                        head = loader
                    } else {
                        var tail = head
                        // Walks from head to the last node so the new loader is appended and the
                        // sorted order is kept; head is non-null in this branch.
                        while (tail!!.getNext() != null) {
                            tail = tail.getNext()
                        }
                        tail.setNext(loader)
                    }
                }
            }
        }
        // Only the head is started here. With no config, nothing is started.
        head?.start()
    }

    /**
     * Compares by weight alone. Elements must be PlistBean or the cast throws, and equal weights
     * keep their list order because sortedWith is stable.
     */
    class PlistWeightComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as PromotionResponse.SdaBean.PlistBean).weight,
                (o2 as PromotionResponse.SdaBean.PlistBean).weight
            )
        }
    }
}
