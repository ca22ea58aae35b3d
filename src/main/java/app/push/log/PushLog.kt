/*
 * Writes push-related messages to the Android log under a tag derived from the caller's tag. Every
 * method does nothing unless SMPush.debugEnabled is true.
 */
package app.push.log

import android.util.Log
import com.sina.mail.lib.push.SMPush

class PushLog {
    companion object {
        /**
         * "Sync" becomes "SMPush[Sync]"; an empty tag gives plain "SMPush".
         */
        fun formatTag(tag: String): String =
            if (!tag.isEmpty()) {
                "SMPush[$tag]"
            } else {
                "SMPush"
            }

        fun debug(tag: String, message: String, throwable: Throwable? = null) {
            // Every level, errors included, is dropped unless SMPush.debugEnabled is set.
            if (!SMPush.debugEnabled) {
                return
            }
            Log.d(formatTag(tag), message, throwable)
        }

        /**
         * Passes an empty tag, so these messages are logged under "SMPush".
         */
        fun info(message: String, throwable: Throwable? = null) {
            info("", message, throwable)
        }

        fun error(tag: String, message: String, throwable: Throwable? = null) {
            // Errors are dropped too when debugging is off.
            if (!SMPush.debugEnabled) {
                return
            }
            Log.e(formatTag(tag), message, throwable)
        }

        fun info(tag: String, message: String, throwable: Throwable? = null) {
            if (!SMPush.debugEnabled) {
                return
            }
            Log.i(formatTag(tag), message, throwable)
        }

    }
}
