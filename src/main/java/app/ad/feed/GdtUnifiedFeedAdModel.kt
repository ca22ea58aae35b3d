/*
 * Feed ad row around NativeUnifiedADData, holding the GdtFeedAdLoader event listener for that ad
 * and two display flags.
 */
package app.ad.feed

import com.qq.e.ads.nativ.NativeUnifiedADData
import com.sina.mail.controller.maillist.ad.GdtFeedAdLoader

/**
 * 腾讯广告联盟统一信息流模型
 */
data class GdtUnifiedFeedAdModel(
    val adData: NativeUnifiedADData,
    override val listPosition: Int,
    override val permanent: Boolean,
    val adInteractionListener: GdtFeedAdLoader.FeedAdEventListener,
    override val adKey: String,
    val psId: String,
    val showPersonalizedFlag: Boolean,
    val showDownloadAppFlag: Boolean,

    ) : FeedAdModel {

    override fun isItemTheSame(other: Any?): Boolean {
        // Rows match by slot alone.
        return other is GdtUnifiedFeedAdModel && listPosition == other.listPosition
    }

    override fun isContentTheSame(other: Any?): Boolean {
        // Content also compares the listener, so swapping listeners at the same slot rebinds the
        // row even when the ad data is unchanged.
        return other is GdtUnifiedFeedAdModel && adData == other.adData && adInteractionListener == other.adInteractionListener
    }

}
