/*
 * Orders promotion list entries by ascending weight, casting both operands to PlistBean.
 */
package com.sina.mail.controller.ad

import com.sina.mail.model.dvo.gson.PromotionResponse
import java.util.Comparator

class WeightComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Any other element type makes the cast throw ClassCastException.
        val o1Weight = (o1 as PromotionResponse.SdaBean.PlistBean).weight
        val o2Weight = (o2 as PromotionResponse.SdaBean.PlistBean).weight
        return compareValues(o1Weight, o2Weight)
    }
}
