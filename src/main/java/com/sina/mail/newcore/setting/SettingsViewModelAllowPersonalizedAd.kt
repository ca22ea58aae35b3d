package com.sina.mail.newcore.setting

import com.sina.mail.model.proxy.PushSettingsManager

/**
 * Returns the personalized-ad consent exactly as PushSettingsManager reports it.
 */
internal suspend fun allowPersonalizedAd() =
    PushSettingsManager.isPersonalizedAdAllowed()
