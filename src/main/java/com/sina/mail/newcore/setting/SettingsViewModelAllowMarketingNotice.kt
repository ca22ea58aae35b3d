/*
 * Marketing notices count as allowed unless the stored disallow preference is true.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.model.proxy.PushSettingsManager

internal suspend fun allowMarketingNotice() =
    !PushSettingsManager.getBooleanPref("commonCategory", "settingDisallowMarketNotice")
