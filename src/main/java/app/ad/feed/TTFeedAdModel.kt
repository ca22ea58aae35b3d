/*
 * Wraps one TTFeedAd with its list position, interaction listener, key, ID and display flags. The
 * description, first image URL and source are read from the ad once, when the model is built.
 */
package app.ad.feed

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

data class TTFeedAdModel(
    val data: TTFeedAd,
    override val listPosition: Int,
    override val permanent: Boolean,
    val adInteractionListener: TTNativeAd.AdInteractionListener,
    override val adKey: String,
    val psId: String,
    val showPersonalizedFlag: Boolean,
    val showDownloadAppFlag: Boolean,
) : FeedAdModel {

    val description: String = data.description
    /**
     * Yields an empty string when the ad has no image list or the list is empty.
     */
    val imageUrl: String = data.imageList?.getOrNull(0)?.imageUrl ?: ""
    /**
     * Falls back to the title when the source is null or empty; for example, a null source with
     * the title "News" gives "News".
     */
    val source: String = data.source.let {
        if (it.isNullOrEmpty()) {
            data.title
        } else {
            it
        }
    }

    override fun isItemTheSame(item: Any?): Boolean {
        return item is TTFeedAdModel && item.listPosition == listPosition
    }

    override fun isContentTheSame(item: Any?): Boolean {
        // Content equality also compares the interaction listener, so replacing the listener marks
        // the entry as changed.
        return item is TTFeedAdModel && item.data == data && item.adInteractionListener == adInteractionListener
    }

    override fun toString(): String {
        return "TTFeedAdModel(data=$data, listPosition=$listPosition, permanent=$isPermanent, adInteractionListener=$adInteractionListener, adKey=$adKey$psId, showPersonalizedFlag=$showPersonalizedFlag, showDownloadAppFlag=$showDownloadAppFlag)"
    }
}
