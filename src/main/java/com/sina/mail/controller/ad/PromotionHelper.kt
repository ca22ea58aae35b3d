/*
 * Checks the splash placement's promotion list for a fixed set of pids.
 */
package com.sina.mail.controller.ad

import com.sina.mail.model.proxy.FreePromotionProxy

object PromotionHelper {
    /**
     * Returns true if the splash placement lists one of the agc001/agc002/agc005/agc006 promotions.
     */
    @JvmStatic
    fun hasAgcPromotion(): Boolean {
        // With no bean for this placement the result is false. Otherwise the first matching pid,
        // taken in weight order, returns true at once.
        FreePromotionProxy.getSdaBean("0020219")?.let { adBean ->
            val plist = adBean.plist
            plist.sortedWith(WeightComparator()).forEach {
                when (it.pid) {
                    "agc001",
                    "agc002",
                    "agc005",
                    "agc006" -> {
                        return true
                    }
                    else -> {}
                }
            }
        }
        return false
    }
}
