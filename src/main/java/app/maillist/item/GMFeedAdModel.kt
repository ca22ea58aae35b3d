/*
 * Wraps a native ad and its listener as a list row at a fixed position, computing display strings
 * once at construction. Rows match by position; content changes when either the ad or the listener
 * differs.
 */
package app.maillist.item

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener

data class GMFeedAdModel(val data: GMNativeAd, val listPosition: Int, val permanent: Boolean, val adListener: GMNativeAdListener, val adKey: String, val psId: String) : PositionedListItem {

    override val position: Int
        get() = listPosition

    override val isPermanent: Boolean
        get() = permanent

    /**
     * Null or empty source falls back to the title, then to an empty string.
     */
    val source: String = data.source?.takeIf { it.isNotEmpty() } ?: data.title ?: ""
    /**
     * A missing description becomes one space, not an empty string.
     */
    val description: String = data.description ?: " "

    val imageUrl: String = data.imageUrl ?: ""

    override fun isContentTheSame(other: Any?): Boolean {
        return other is GMFeedAdModel && data == other.data && adListener == other.adListener
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is GMFeedAdModel && position == other.position
    }
}
