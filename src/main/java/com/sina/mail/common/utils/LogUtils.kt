/*
 * Each method writes only after isLevelDisabled allows the priority, except wtf, which always
 * writes.
 */
package com.sina.mail.common.utils

import android.util.Log

/**
 * The app's logcat switch: [level] is the lowest android.util.Log priority written (MailApp sets 5,
 * WARN), [debug] writes every priority.
 */
object LogUtils {

    @JvmStatic
    var debug: Boolean = false

    @JvmStatic
    var level: Int = Log.VERBOSE

    /**
     * Example: with level 5 (WARN) and debug false, DEBUG (3) is disabled and ERROR (6) passes.
     * With debug true, every priority passes whatever the level.
     */
    @JvmStatic
    fun isLevelDisabled(priority: Int): Boolean = !debug && priority < level

    @JvmStatic
    fun isLogDisabled(priority: Int): Boolean = isLevelDisabled(priority)

    @JvmStatic
    fun debug(tag: String, message: String?) {
        // A null message is written as the text "null".
        if (!isLevelDisabled(Log.DEBUG)) Log.d(tag, message.toString())
    }

    @JvmStatic
    fun logInfo(tag: String, message: String?) {
        if (!isLevelDisabled(Log.INFO)) Log.i(tag, message.toString())
    }

    @JvmStatic
    fun logError(message: String?, t: Throwable?) {
        if (!isLevelDisabled(Log.ERROR)) Log.e("LogUtils", message, t)
    }

    @JvmStatic
    fun error(message: String?, t: Throwable?) = logError(message, t)

    @JvmStatic
    fun wtf(message: String?, t: Throwable?) {
        Log.wtf("LogUtils", message, t)
    }

    /**
     * logException and the one-argument logThrowable both write under the tag "LogUtils". The
     * two-argument logThrowable uses the given tag.
     */
    @JvmStatic
    fun logException(t: Throwable?) = logError(t?.message, t)

    @JvmStatic
    fun logThrowable(t: Throwable?) = logError(t?.message, t)

    @JvmStatic
    fun logThrowable(tag: String, t: Throwable?) {
        if (!isLevelDisabled(Log.ERROR)) Log.e(tag, t?.message, t)
    }
}
