package app.core.ui

import com.qq.e.ads.nativ.NativeExpressADView

/**
 * 腾讯广点通广告
 */
data class GDTFeedAdData(
    val adView : NativeExpressADView? = null
) : AdData()
