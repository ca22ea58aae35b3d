package com.sina.mail.newcore.setting

import android.content.Context
import com.sina.lib.common.BaseApp

/**
 * Which launcher icon the user chose: the VIP entry or the normal one (the default).
 */
object AppIconPreferences {

    private const val KEY_VIP_ENTRY = "vipEntryIcon"

    private val prefs
        get() = BaseApp.baseInstance.getSharedPreferences("app_icon", Context.MODE_PRIVATE)

    @JvmStatic
    fun isVipEntryIcon(): Boolean = prefs.getBoolean(KEY_VIP_ENTRY, false)

    @JvmStatic
    fun saveAppEntry(vip: Boolean) {
        prefs.edit().putBoolean(KEY_VIP_ENTRY, vip).apply()
    }
}
