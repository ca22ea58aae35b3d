/*
 * Orders PlistBean entries by weight. The unchecked casts mean any other element type throws
 * ClassCastException.
 */
package ad.splash.loader

import app.common.util.CoroutineUtils
import com.sina.mail.model.dvo.gson.PromotionResponse
import java.util.Comparator

class PlistWeightComparator<T> : Comparator<T> {
    // 按权重升序比较
    override fun compare(first: T, second: T): Int {
        return CoroutineUtils.compareValues(
            (first as PromotionResponse.SdaBean.PlistBean).weight,
            (second as PromotionResponse.SdaBean.PlistBean).weight
        )
    }

}
