/*
 * Wraps a feed ad and its interaction listener as a list row at a fixed position, reading display
 * strings from the ad once. Rows match by position; content changes with the ad or listener.
 */
package app.maillist.item

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

data class TTFeedAdModel(val data: TTFeedAd, val listPosition: Int, val permanent: Boolean, val adInteractionListener: TTNativeAd.AdInteractionListener, val adKey: String, val psId: String) : PositionedListItem {

    override val position: Int
        get() = listPosition

    override val isPermanent: Boolean
        get() = permanent

    val description: String = data.description

    /**
     * The first image's URL, or empty when the list or its first entry is missing.
     */
    val imageUrl: String = data.imageList?.getOrNull(0)?.imageUrl ?: ""

    /**
     * A null or empty source falls back to the title.
     */
    val source: String = data.source?.takeIf { it.isNotEmpty() } ?: data.title

    override fun isContentTheSame(other: Any?): Boolean {
        return other is TTFeedAdModel && data == other.data && adInteractionListener == other.adInteractionListener
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is TTFeedAdModel && position == other.position
    }
}
