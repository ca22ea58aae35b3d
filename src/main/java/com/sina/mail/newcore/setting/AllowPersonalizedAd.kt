package com.sina.mail.newcore.setting

import com.sina.mail.model.proxy.PushSettingsManager
import kotlinx.coroutines.CoroutineScope

/**
 * 是否启用个性化广告
 *  */
internal val allowPersonalizedAd: suspend CoroutineScope.() -> Boolean = {
    PushSettingsManager.isPersonalizedAdAllowed()
}
