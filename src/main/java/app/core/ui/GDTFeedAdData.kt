package app.core.ui

/**
 * 腾讯广点通广告
 */
data class GDTFeedAdData(
    val adView : CRFeedAdContainer? = null
) : AdData()
