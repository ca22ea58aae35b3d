/*
 * Feed ad row around a preloaded EvvitraNativeAdvert, carrying the MtFeedAdLoader interaction and
 * media listeners with two display flags.
 */
package app.ad.feed

import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert
import com.sina.mail.controller.maillist.ad.MtFeedAdLoader

/**
 * @param data 预加载返回的广告对象
 */
data class MTFeedModel(
    val data: EvvitraNativeAdvert,
    override val listPosition: Int,
    override val permanent: Boolean,
    val adInteractionListener: MtFeedAdLoader.MailAdInteractionListener,
    val adMediaListener: MtFeedAdLoader.MailAdMediaListener,
    override val adKey: String,
    val psId: String,
    val showPersonalizedFlag: Boolean,
    val showDownloadAppFlag: Boolean

) : FeedAdModel {

    override fun isItemTheSame(other: Any?): Boolean {
        // Identity is listPosition, as with the other feed ad models.
        return other is MTFeedModel && listPosition == other.listPosition
    }

    override fun isContentTheSame(other: Any?): Boolean {
        // Unlike GdtUnifiedFeedAdModel, content compares only the ad data; replacing the listeners
        // alone does not mark the row changed.
        return other is MTFeedModel && data == other.data
    }

}
