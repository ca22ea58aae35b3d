package com.sina.mail.newcore.setting

import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil

suspend fun getEntryIconState(): Boolean {
    // An absent or unreadable value reads as false.
    return DSUtil.getNoThrow(MailApp.getInstance(), "appEntry", VIP_ENTRY_KEY).getOrNull() ?: false
}

suspend fun saveAppEntry(isVipEntry: Boolean) {
    // Must use the same store and key as getEntryIconState.
    DSUtil.setNoThrow(MailApp.getInstance(), "appEntry", VIP_ENTRY_KEY, isVipEntry)
}

/**
 * Restarts the app through its launcher entry, once the entry components were switched, so the
 * enabled entry starts; the old process ends.
 */
fun defaultSplashHandling(activity: android.app.Activity) {
    val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
    activity.startActivity(android.content.Intent.makeRestartActivityTask(intent.component))
    Runtime.getRuntime().exit(0)
}
