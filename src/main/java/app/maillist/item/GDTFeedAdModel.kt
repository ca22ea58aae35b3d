/*
 * Wraps a ready ad view as a list row tied to one list position. Rows are matched by that position
 * and count as changed when the view instance differs.
 */
package app.maillist.item

import com.qq.e.ads.nativ.NativeExpressADView

data class GDTFeedAdModel(val adView: NativeExpressADView, val listPosition: Int, val permanent: Boolean, val adKey: String, val psId: String) : PositionedListItem {

    override val position: Int
        get() = listPosition

    override val isPermanent: Boolean
        get() = permanent

    override fun isContentTheSame(other: Any?): Boolean {
        return other is GDTFeedAdModel && adView == other.adView
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is GDTFeedAdModel && position == other.position
    }
}
