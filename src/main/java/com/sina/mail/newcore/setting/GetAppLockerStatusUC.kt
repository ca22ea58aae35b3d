package com.sina.mail.newcore.setting

import com.sina.mail.controller.applocker.AppLockerExt

/**
 * The app lock as the settings row reads it: null while no lock is on, else its "type" and
 * whether "biometric" unlock is on beside it.
 */
class GetAppLockerStatusUC {
    operator fun invoke(): Map<String, Any>? {
        if (!AppLockerExt.isLockOpen()) return null
        val fingerprint = AppLockerExt.isFingerprintOpen()
        return mapOf("type" to if (fingerprint) "biometric" else "gesture", "biometric" to fingerprint)
    }
}
