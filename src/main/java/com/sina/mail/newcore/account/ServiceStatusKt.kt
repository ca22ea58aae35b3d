package com.sina.mail.newcore.account

import com.sina.mail.core.MailAccount
import com.sina.mail.fmcore.FMAccountSetting

fun FMAccountSetting.isServiceActive(serviceId: String): Boolean {
    // The service must be set and its end time must still lie in the future
    if (services[serviceId]?.isSet() == true) return (services[serviceId]?.getEndTimeValue() ?: -1L) > System.currentTimeMillis()
    return false
}

/** Get effective service end time.
 *  Checks vip first, then fplus, returns whichever is currently active. */
internal fun FMAccountSetting.getEffectiveEndTime(): Long? {
    val now = System.currentTimeMillis()
    val vipEnd = services[vipServiceId]?.getEndTimeValue()
    val fplusEnd = services["fplus"]?.getEndTimeValue()
    // Return the active one (vip priority), null if both expired/unset
    return if ((vipEnd ?: now) > now) vipEnd
    else if ((fplusEnd ?: now) > now) fplusEnd
    else null
}

/** A VIP-domain account of this service whose VIP service is no longer active. */
internal fun MailAccount.isSapiVipExpired(): Boolean {
    val setting = requireSetting() as? FMAccountSetting ?: return false
    return isVipDomainAccount && !setting.isServiceActive(setting.vipServiceId)
}
