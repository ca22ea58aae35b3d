/*
 * Orders PlistBean entries by weight, as PlistWeightComparator does. Any other element type fails
 * the cast.
 */
package ad.splash.loader

import app.common.util.CoroutineUtils
import com.sina.mail.model.dvo.gson.PromotionResponse
import java.util.Comparator

class PlistWeightSorter<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return CoroutineUtils.compareValues(
            (first as PromotionResponse.SdaBean.PlistBean).weight,
            (second as PromotionResponse.SdaBean.PlistBean).weight
        )
    }

}
