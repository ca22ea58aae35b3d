/*
 * Used to sort each position's plist before configs are built, so lower weights come first; equal
 * weights keep their order because sortedWith is stable.
 */
package com.sina.mail.controller.maillist.ad

import com.sina.mail.model.dvo.gson.PromotionResponse

/**
 * Orders plist entries by ascending weight.
 */
class WeightComparator : Comparator<PromotionResponse.SdaBean.PlistBean> {
    override fun compare(p0: PromotionResponse.SdaBean.PlistBean, p1: PromotionResponse.SdaBean.PlistBean): Int {
        return compareValues(p0.weight, p1.weight)
    }
}
