/*
 * Feed ad row wrapping a preloaded NativeUnifiedAdResponse at a fixed list slot, with two display
 * flags and the ad and placement keys.
 */
package app.ad.feed

import com.beizi.fusion.NativeUnifiedAdResponse

/**
 * 贝兹信息流模型
 * @param data 预加载返回的广告对象
 */
data class BzFeedAdModel(
    val data: NativeUnifiedAdResponse,
    override val listPosition: Int,
    override val permanent: Boolean,
    override val adKey: String,
    val psId: String,
    val showPersonalizedFlag: Boolean,
    val showDownloadAppFlag: Boolean = false,

    ) : FeedAdModel {
    override fun isItemTheSame(other: Any?): Boolean {
        // Identity is the slot, not the ad, so a new response at the same listPosition updates the
        // existing row.
        return other is BzFeedAdModel && listPosition == other.listPosition
    }

    override fun isContentTheSame(other: Any?): Boolean {
        return other is BzFeedAdModel && data == other.data
    }

}
