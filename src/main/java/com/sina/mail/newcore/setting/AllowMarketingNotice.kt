package com.sina.mail.newcore.setting

import com.sina.mail.model.proxy.PushSettingsManager
import kotlinx.coroutines.CoroutineScope

/**
 * 是否允许接收推广营销信息
 *  */
internal val allowMarketingNotice: suspend CoroutineScope.() -> Boolean = {
    !PushSettingsManager.getBooleanPref("commonCategory", "settingDisallowMarketNotice")
}
