/*
 * Builds a linked list of interstitial and full-screen ad loaders from the promotion config of an
 * index path, then starts its head. Config entries are sorted by weight and mapped by pid to a
 * loader. Each loader gets the day or night placement, the slot position and the dismiss callback,
 * and is appended at the tail of firstLoader. Only the head is loaded here; moving along the list
 * is up to the links through getNext and setNext.
 */
package com.sina.mail.controller.maillist.ad

import app.account.shouldShowAd
import android.content.res.Configuration
import com.sina.lib.common.BaseActivity
import com.sina.mail.controller.maillist.InterstitialAdController
import com.sina.mail.model.dvo.gson.PromotionResponse
import com.sina.mail.model.proxy.FreePromotionProxy
import java.util.Comparator

/** 广告加载链 */
class AdLoaderChain {

    /** 首个加载器 */
    var firstLoader: AdChainLink? = null

    /**
     * Returns false when ads are off, indexPath is null or no loader ends up in the list.
     */
    fun loadAd(context: BaseActivity, indexPath: String?, dismissCallback: AdDismissCallback?, isTest: Boolean): Boolean {

        if (!shouldShowAd()) return false

        val sdaBean = FreePromotionProxy.getSdaBean(indexPath ?: return false)
        if (sdaBean != null) {
            // Sorted ascending by weight, so an entry with weight 1 is placed before one with
            // weight 5 and is tried first.
            val plist = sdaBean.plist.sortedWith(PromotionComparator())
            // 组装广告处理链
            plist.forEach {
                // Read for each entry; the dark placement ps_dark is used when the night UI mode
                // bit is set.
                val isNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
                val ps = if(isNightMode) it.ps_dark else it.ps
                // Unknown pids map to null and are left out of the list.
                val link: AdChainLink? = when(it.pid) {
                    // GDT's interstitial (agc001) is a ChainedAdLoader and runs in AdLoaderManager's
                    // chain; this chain holds AdChainLinks only.
                    "agc002" -> BzInterstitialAdLoader(context).also { adLoader ->
                        adLoader.psId = ps
                        adLoader.adSlotId = sdaBean.pos
                        adLoader.callback = dismissCallback
                    }
                    "agc005" -> FullScreenVideoAdLoader(context).also { adLoader ->
                        adLoader.codeId = ps
                        adLoader.adPosition = sdaBean.pos
                        adLoader.fallbackCallback = dismissCallback
                    }
                    "agc006" -> InterstitialAdController(context).also { adLoader ->
                        adLoader.ps = ps
                        adLoader.enterFrom = sdaBean.pos
                        adLoader.listener = dismissCallback
                    }
                    else -> null
                }
                // 组装加载器链表
                if (link != null) {
                    if (firstLoader == null) {
                        firstLoader = link
                    } else {
                        // Walks from the head to the last link, so new loaders keep the sorted
                        // order.
                        var lastLoader = firstLoader
                        while (lastLoader?.getNext() != null) {
                            lastLoader = lastLoader?.getNext()
                        }
                        lastLoader?.setNext(link)
                    }
                }
            }
        }

        // 执行广告链
        firstLoader?.load() ?: return false
        // load() returns Unit, so the elvis above returns false only when firstLoader is null.
        return true
    }

    fun destroy() {
        firstLoader?.onDestroy()
    }

    class PromotionComparator : Comparator<PromotionResponse.SdaBean.PlistBean> {
        override fun compare(
            first: PromotionResponse.SdaBean.PlistBean,
            second: PromotionResponse.SdaBean.PlistBean
        ): Int {
            return compareValues(first.weight, second.weight)
        }
    }

}
