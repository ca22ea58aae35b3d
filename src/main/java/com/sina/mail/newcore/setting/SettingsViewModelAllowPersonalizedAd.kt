package com.sina.mail.newcore.setting

import com.sina.mail.model.proxy.AdPersonalizationConfig

/**
 * Returns the personalized-ad consent exactly as AdPersonalizationConfig reports it.
 */
internal suspend fun allowPersonalizedAd() =
    AdPersonalizationConfig.getInstance().isPersonalizedAdAllowed()
