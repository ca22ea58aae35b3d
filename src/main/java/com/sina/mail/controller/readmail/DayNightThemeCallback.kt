package com.sina.mail.controller.readmail

import android.webkit.ValueCallback
import androidx.datastore.preferences.core.PreferencesKeys
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.MailCore

/**
 * 日间/夜间主题回调
 */
class DayNightThemeCallback(
    private val helper: MessageDayNightHelper,
    private val loadKey: MessageLoadKey.Uuid
) : ValueCallback<String> {

    override fun onReceiveValue(value: String) {
        // Only the exact result "true" stores true. Any other value, such as a JSON-quoted string
        // or "null", stores false under this message's uuid key.
        if (value == "true") {
            DSUtil.setSyncNoThrow(
                MailCore.application,
                "messageDayNightTheme",
                PreferencesKeys.booleanKey(loadKey.uuid),
                true
            )
        } else {
            DSUtil.setSyncNoThrow(
                MailCore.application,
                "messageDayNightTheme",
                PreferencesKeys.booleanKey(loadKey.uuid),
                false
            )
        }
    }
}
