package com.sina.mail.controller.applocker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import com.sina.lib.common.BaseApp

/**
 * The app lock's stored state (gesture lock and fingerprint unlock on or off) and whether the app
 * is locked now: it locks on each launch, when the screen goes off and when the app comes back
 * from the background, while a lock is on; a locked app shows GestureLockerCheckingActivity over
 * the screen that resumes.
 */
object AppLockerExt {

    private const val KEY_GESTURE = "gestureLockerOpen"
    private const val KEY_FINGERPRINT = "fingerprintOpen"
    private const val KEY_PATTERN = "gesturePattern"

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

    /** The gesture: the ids 0..8 of the cells linked, in order, e.g. "0124". */
    @JvmStatic
    fun saveGesturePattern(pattern: String) {
        prefs.edit().putString(KEY_PATTERN, pattern).apply()
    }

    @JvmStatic
    fun checkGesturePattern(pattern: String): Boolean =
        pattern.isNotEmpty() && pattern == prefs.getString(KEY_PATTERN, null)

    @JvmStatic
    fun isFingerprintOpen(): Boolean = prefs.getBoolean(KEY_FINGERPRINT, false)

    @JvmStatic
    fun setFingerprintEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(KEY_FINGERPRINT, enabled).apply()
    }

    /** Fingerprint unlock is only offered with the gesture lock, so the gesture flag decides. */
    @JvmStatic
    fun isLockOpen(): Boolean = isGestureLockerOpen()

    /** The checking screen and the screen that replaces a forgotten gesture are never covered. */
    private const val CHECKING_ACTIVITY = "com.sina.mail.controller.applocker.GestureLockerCheckingActivity"
    private const val FORGET_ACTIVITY = "com.sina.mail.controller.applocker.ForgetGesturePwdActivity"

    private var lifecycleWatcher: Application.ActivityLifecycleCallbacks? = null

    @JvmStatic
    fun onAppLaunch() {
        isLocked = isLockOpen()
        checkListener()
    }

    /** Screen off: lock again; the watcher of the app's screens is registered once. */
    @JvmStatic
    fun checkListener() {
        isLocked = isLocked || isLockOpen()
        if (lifecycleWatcher != null) return
        lifecycleWatcher = object : Application.ActivityLifecycleCallbacks {
            // The screens started since the watcher came: none before a start means a return.
            val started = HashSet<Activity>()
            // Set when the last stop was a screen being recreated (e.g. on rotation).
            var recreating = false
            override fun onActivityStarted(activity: Activity) {
                if (started.isEmpty() && !recreating && isLockOpen()) isLocked = true
                recreating = false
                started.add(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                started.remove(activity)
                if (activity.isChangingConfigurations) recreating = true
            }

            override fun onActivityResumed(activity: Activity) {
                val name = activity.javaClass.name
                if (isLocked && name != CHECKING_ACTIVITY && name != FORGET_ACTIVITY) {
                    activity.startActivity(Intent().setClassName(activity, CHECKING_ACTIVITY))
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        }
        BaseApp.baseInstance.registerActivityLifecycleCallbacks(lifecycleWatcher)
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
