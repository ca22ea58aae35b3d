/*
 * Orders promotion plist entries by ascending weight; each compared element is cast to PlistBean.
 */
package app.ad.loader

import com.sina.mail.model.dvo.gson.PromotionResponse

class WeightComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as PromotionResponse.SdaBean.PlistBean).weight,
            (o2 as PromotionResponse.SdaBean.PlistBean).weight
        )
    }
}
