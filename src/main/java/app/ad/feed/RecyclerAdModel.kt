/*
 * Wraps one recycler ad result with its list position, interaction and media listeners, key, ID
 * and display flags so it can sit in a feed list.
 */
package app.ad.feed

import com.meishu.sdk.core.ad.recycler.RecyclerAdData
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener

data class RecyclerAdModel(
    val data: RecyclerAdData,
    override val listPosition: Int,
    override val permanent: Boolean,
    val adInteractionListener: RecylcerAdInteractionListener,
    val adMediaListener: RecyclerAdMediaListener,
    override val adKey: String,
    val psId: String,
    val showPersonalizedFlag: Boolean,
    val showDownloadAppFlag: Boolean,
) : FeedAdModel {

    override fun isItemTheSame(item: Any?): Boolean {
        // Two models count as the same item when they share a list position, even if their ad data
        // differs.
        return item is RecyclerAdModel && item.listPosition == listPosition
    }

    override fun isContentTheSame(item: Any?): Boolean {
        // Content equality looks only at the ad data, so listeners and flags are ignored here.
        return item is RecyclerAdModel && item.data == data
    }

    override fun toString(): String {
        // The ad key and psId are printed joined together with no separator.
        return "MsFeedModel(data=$data, listPosition=$listPosition, permanent=$isPermanent, adInteractionListener=$adInteractionListener, adMediaListener=$adMediaListener, adKey=$adKey$psId, showPersonalizedFlag=$showPersonalizedFlag, showDownloadAppFlag=$showDownloadAppFlag)"
    }
}
