/*
 * Orders promotion list entries by weight, ascending; compareValues ranks a null weight below any
 * non-null weight, and equal weights compare as 0.
 */
package com.sina.mail.controller.maillist.ad

import com.sina.mail.model.dvo.gson.PromotionResponse
import java.util.Comparator

class WeightComparator2<T> : Comparator<PromotionResponse.SdaBean.PlistBean> {
    override fun compare(p0: PromotionResponse.SdaBean.PlistBean, p1: PromotionResponse.SdaBean.PlistBean): Int {
        val weight0 = p0.weight
        val weight1 = p1.weight
        return compareValues(weight0, weight1)
    }
}
