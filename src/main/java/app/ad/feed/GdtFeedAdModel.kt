/*
 * Feed ad row around a ready-made NativeExpressADView, shown at listPosition.
 */
package app.ad.feed

import com.qq.e.ads.nativ.NativeExpressADView

/**
 * 广点通信息流模型
 */
data class GdtFeedAdModel(
    val adView: NativeExpressADView,
    override val listPosition: Int,
    override val permanent: Boolean,
    override val adKey: String,
    val psId: String

) : FeedAdModel {

    /**
     * Same slot means same row; a different adView at that slot counts as changed content, so the
     * row is rebound.
     */
    override fun isItemTheSame(other: Any?): Boolean {
        return other is GdtFeedAdModel && listPosition == other.listPosition
    }

    override fun isContentTheSame(other: Any?): Boolean {
        return other is GdtFeedAdModel && adView == other.adView
    }

}
