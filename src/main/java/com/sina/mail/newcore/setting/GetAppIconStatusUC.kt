package com.sina.mail.newcore.setting

import com.sina.lib.common.BaseApp
import com.sina.mail.free.R

/**
 * The settings row's subtitle for the launcher icon: set only while the VIP icon is in use.
 */
class GetAppIconStatusUC {
    suspend operator fun invoke(): String? =
        if (AppIconPreferences.isVipEntryIcon()) BaseApp.baseInstance.getString(R.string.app_icon) else null
}
