/*
 * Wraps a feed ad; comparisons rely on the wrapped ad objects being equal.
 */
package app.core.ui

import com.bytedance.sdk.openadsdk.TTFeedAd

/**
 * 头条信息流广告
 */
data class TTFeedAdData(
    val ad : TTFeedAd? = null
) : AdData() {
    override fun isSameContent(other: AdData): Boolean {
        return other is TTFeedAdData && ad == other.ad
    }

    override fun isSameItem(other: AdData): Boolean {
        val otherAd = (other as? TTFeedAdData)?.ad
        // When the wrappers differ, ad must be non-null; otherAd is null for other item types.
        return this == other || ad!! == otherAd
    }

}
