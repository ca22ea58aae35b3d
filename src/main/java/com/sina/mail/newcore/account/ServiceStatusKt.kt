package com.sina.mail.newcore.account

import com.sina.mail.fmcore.FMAccountSetting

fun FMAccountSetting.isServiceActive(serviceId: String): Boolean {
    // The service must be set and its end time must still lie in the future
    if (services[serviceId]?.isSet == true) return (services[serviceId]?.endTime ?: -1L) > System.currentTimeMillis()
    return false
}

/** Get effective service end time.
 *  Checks vip first, then fplus, returns whichever is currently active. */
internal fun FMAccountSetting.getEffectiveEndTime(): Long? {
    val now = System.currentTimeMillis()
    val vipEnd = services[vipServiceId]?.endTime
    val fplusEnd = services["fplus"]?.endTime
    // Return the active one (vip priority), null if both expired/unset
    return if ((vipEnd ?: now) > now) vipEnd
    else if ((fplusEnd ?: now) > now) fplusEnd
    else null
}
