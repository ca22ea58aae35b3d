package com.sina.mail.newcore.setting

import com.sina.mail.model.proxy.AdPersonalizationConfig

/**
 * Marketing notices are allowed unless the stored "settingDisallowMarketNotice" flag is set, so
 * the result is its negation.
 */
internal suspend fun allowMarketingNotice() =
    !AdPersonalizationConfig.getInstance().getBoolean("commonCategory", "settingDisallowMarketNotice")
