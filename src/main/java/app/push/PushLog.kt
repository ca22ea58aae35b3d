/*
 * Wraps android.util.Log so that every call does nothing unless SMPush.debugEnabled is true, and
 * tags are prefixed with SMPush.
 */
package app.push

import android.util.Log

import com.sina.mail.lib.push.SMPush

object PushLog {

    fun logDebug(tag: String, msg: String) {
        if (!SMPush.debugEnabled) return

        val finalTag = buildTag(tag)
        Log.d(finalTag, msg)
    }

    fun logError(tag: String, msg: String, tr: Throwable?) {
        if (!SMPush.debugEnabled) return

        val finalTag = buildTag(tag)
        Log.e(finalTag, msg, tr)
    }

    fun logInfo(tag: String, msg: String, tr: Throwable?) {
        if (!SMPush.debugEnabled) return

        val finalTag = buildTag(tag)
        Log.i(finalTag, msg, tr)

    }

    /**
     * Logs information with the plain "SMPush" tag
     */
    fun logUntagged(msg: String) {
        // The empty tag makes buildTag return the bare prefix.
        logInfo("", msg, null)
    }

    /**
     * For example, "" gives "SMPush" and "Token" gives "SMPush[Token]".
     */
    fun buildTag(tag: String): String = if (tag.isEmpty()) "SMPush" else "SMPush[$tag]"

}
