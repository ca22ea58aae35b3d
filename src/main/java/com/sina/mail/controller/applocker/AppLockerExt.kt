package com.sina.mail.controller.applocker

import android.content.Context
import android.content.SharedPreferences
import com.sina.lib.common.BaseApp

/**
 * The app lock's stored state (gesture lock and fingerprint unlock on or off) and whether the app
 * is locked now: it locks on each launch and when the screen goes off, while a lock is on.
 */
object AppLockerExt {

    private const val KEY_GESTURE = "gestureLockerOpen"
    private const val KEY_FINGERPRINT = "fingerprintOpen"

    private val prefs: SharedPreferences
        get() = BaseApp.baseInstance.getSharedPreferences("app_locker", Context.MODE_PRIVATE)

    /** True while the app waits for the gesture or fingerprint check. */
    @JvmStatic
    var isLocked = false

    @JvmStatic
    fun isGestureLockerOpen(): Boolean = prefs.getBoolean(KEY_GESTURE, false)

    @JvmStatic
    fun saveGestureLocker(open: Boolean) {
        prefs.edit().putBoolean(KEY_GESTURE, open).apply()
    }

    @JvmStatic
    fun isFingerprintOpen(): Boolean = prefs.getBoolean(KEY_FINGERPRINT, false)

    @JvmStatic
    fun setFingerprintEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_FINGERPRINT, enabled).apply()
    }

    /** Fingerprint unlock is only offered with the gesture lock, so the gesture flag decides. */
    @JvmStatic
    fun isLockOpen(): Boolean = isGestureLockerOpen()

    @JvmStatic
    fun onAppLaunch() {
        isLocked = isLockOpen()
    }

    /** Screen off: lock again. */
    @JvmStatic
    fun checkListener() {
        isLocked = isLockOpen()
    }

    /** The last account is gone: no lock stays. */
    @JvmStatic
    fun clearAppLock() {
        prefs.edit().clear().apply()
        isLocked = false
    }

    @JvmStatic
    fun reset() = clearAppLock()
}
