/*
 * Application base that stores itself as the global instance in every process. Only in the process
 * named after the package does it restore the last time the app went to the background, register
 * for activity lifecycle callbacks, and apply and re-save the stored night mode. The callbacks
 * count started activities. When the count goes from 0 to 1, onFirstActivityStart is called with
 * the previous background time, and when it goes from 1 to 0, a new time is stamped and persisted.
 * The other callbacks only log.
 */
package com.sina.lib.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.sina.lib.common.util.PreferenceUtils
import com.sina.lib.common.util.ProcessUtil
import com.sina.mail.common.log.SMLog

open class BaseApp : Application(), Application.ActivityLifecycleCallbacks {

    companion object {

        /**
         * Set in onCreate; baseInstance reads it and throws IllegalStateException when it is read
         * before that.
         */
        lateinit var instance: BaseApp

        @JvmStatic
        val baseInstance
            get() = if (::instance.isInitialized) {
                instance
            } else {
                throw IllegalStateException("BaseApp not onCreate yet")
            }

    }

    /**
     * One per application, so values put in it outlive any screen until they are consumed.
     */
    val oneShotBundle = OneShotBundle()

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Other processes skip this block, so they never register the callbacks and their count
        // stays 0.
        if (packageName == ProcessUtil.getProcessName(this)) {
            // Gives 0 when nothing was saved; onActivityStopped writes a Long under the same file
            // and key.
            lastTurnBackTime = PreferenceUtils.getPreference(
                "base_app", "lastTurnBackTime", 0L) as Long
            registerActivityLifecycleCallbacks(this)
            // Falls back to follow-system when unset; a stored value other than the three modes
            // throws and stops startup.
            val mode = PreferenceUtils.getPreference(
                "defaultSp", "nightMode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) as Int
            when (mode) {
                AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM ->
                    AppCompatDelegate.setDefaultNightMode(mode)
                else -> throw IllegalArgumentException("wrong mode")
            }
            // commit writes synchronously, so on first launch the default is stored before startup
            // goes on.
            PreferenceUtils.putPreference(
                "defaultSp", "nightMode", mode
            ).commit()
        }
    }

    /**
     * For example, opening B over A briefly gives 2, then 1 once A stops, never 0, so moving
     * between screens does not count as leaving the app.
     */
    private var startedActivityCount = 0

    val activityCount: Int get() = startedActivityCount

    val isAppInForeground: Boolean get() = startedActivityCount > 0
    private var lastTurnBackTime = 0L

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        SMLog.instance.debugWithTag("Lifecycle", "onActivityCreated: ${activity.localClassName}@${System.identityHashCode(activity)}, savedInstanceState ${savedInstanceState?.let { "not null" } ?: "null"}")
    }

    final override fun onActivityStarted(activity: Activity) {
        // Checked before incrementing, so only the 0-to-1 step fires; lastTurnBackTime still holds
        // the previous background time, or 0 if none was saved.
        if (startedActivityCount == 0) {
            SMLog.instance.debugWithTag("Lifecycle", "onFirstActivityStart: lastTurnBackTime = $lastTurnBackTime")
            onFirstActivityStart(activity, lastTurnBackTime)
        }
        startedActivityCount++
        SMLog.instance.debugWithTag("Lifecycle", "onActivityStarted: ${activity.localClassName}@${System.identityHashCode(activity)}, activityCounter = $startedActivityCount")
    }

    /**
     * Empty hook for subclasses; turnBackTime is the millisecond stamp of the last time the count
     * reached 0.
     */
    open fun onFirstActivityStart(activity: Activity, turnBackTime: Long) {

    }

    final override fun onActivityResumed(activity: Activity) {
        SMLog.instance.debugWithTag("Lifecycle", "onActivityResumed: ${activity.localClassName}@${System.identityHashCode(activity)}")
    }

    final override fun onActivityPaused(activity: Activity) {
        SMLog.instance.debugWithTag("Lifecycle", "onActivityPaused: ${activity.localClassName}@${System.identityHashCode(activity)}")
    }

    final override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount == 0) {
            // Stamped only when the last started activity stops; apply writes asynchronously,
            // unlike the commit in onCreate.
            lastTurnBackTime = System.currentTimeMillis()
            PreferenceUtils.putPreference("base_app", "lastTurnBackTime", lastTurnBackTime).apply()
        }
        SMLog.instance.debugWithTag("Lifecycle", "onActivityStopped: ${activity.localClassName}@${System.identityHashCode(activity)}, activityCounter = $startedActivityCount")
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        SMLog.instance.debugWithTag("Lifecycle", "onActivitySaveInstanceState: ${activity.localClassName}@${System.identityHashCode(activity)}")
    }

    final override fun onActivityDestroyed(activity: Activity) {
        SMLog.instance.debugWithTag("Lifecycle", "onActivityDestroyed: ${activity.localClassName}@${System.identityHashCode(activity)}")
    }

    /**
     * The package name plus ".fileprovider"; for example, com.example gives
     * com.example.fileprovider.
     */
    fun fileProviderAuthority(): String = "$packageName.fileprovider"

}
