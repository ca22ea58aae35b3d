/*
 * Sends log calls to one logback logger per named instance and writes each entry from a coroutine
 * on a shared IO scope, so callers don't wait for the write. The companion holds a shared instance
 * named "SML" and static shortcuts that forward to its instance methods. Tagged variants build
 * their text through formatMessage before logging. Each call launches its own coroutine on a
 * multi-threaded dispatcher, so entries from back-to-back calls may reach the logger out of order.
 */
package com.sina.mail.common.log

import ch.qos.logback.classic.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory

class SMLog(name: String) {

    /**
     * The cast succeeds only when SLF4J is bound to logback; under another binding, constructing
     * an SMLog throws ClassCastException.
     */
    val logger = LoggerFactory.getLogger(name) as Logger

    companion object {

        /**
         * Exposed as a plain static field so Java callers can read SMLog.instance directly as well
         * as call getInstance().
         */
        @JvmField
        val instance = SMLog("SML")

        @JvmStatic
        fun getInstance(): SMLog = instance

        // The static forms the callers use; each writes through the shared instance.
        fun d(tag: String?, message: String?) = instance.debugWithTag(tag, message)
        fun i(message: String?) = instance.info(message)
        fun i(tag: String?, message: Any?) = instance.infoWithTag(tag, message)
        fun iTag(tag: String?, message: Any?) = instance.infoWithTag(tag, message)
        fun infoWithTag(tag: String?, message: Any?) = instance.infoWithTag(tag, message)
        fun e(message: String?, t: Throwable?) = instance.errorWithThrowable(message, t)
        /**
         * Same as the overload above with the arguments swapped; the message still goes to the
         * logger first.
         */
        fun e(t: Throwable?, message: String?) = instance.errorWithThrowable(message, t)
        fun e(tag: String?, message: String?, t: Throwable?) = instance.errorWithTagAndThrowable(tag, message, t)
        fun error(message: String?) = instance.error(message)
        fun error(t: Throwable?) = instance.errorThrowable(t)
        fun error(tag: String?, message: String?, t: Throwable?) = instance.errorWithTagAndThrowable(tag, message, t)
        fun errorThrowable(t: Throwable?) = instance.errorThrowable(t)
        fun errorWithThrowable(message: String?, t: Throwable?) = instance.errorWithThrowable(message, t)
        /**
         * Takes the message first and the tag second, unlike the tag-first shortcuts around it.
         */
        fun errorWithTag(message: Any?, tag: String?) = instance.errorWithTag(message, tag)
        fun errorWithTagAndThrowable(tag: String?, message: String?, t: Throwable?) = instance.errorWithTagAndThrowable(tag, message, t)
        fun logE(t: Throwable?) = instance.errorThrowable(t)
        fun logError(t: Throwable?) = instance.errorThrowable(t)
        fun logError(tag: String?, message: String?, t: Throwable?) = instance.errorWithTagAndThrowable(tag, message, t)
        fun logThrowable(t: Throwable?) = instance.errorThrowable(t)
        fun wtf(message: String?, t: Throwable?) = instance.wtf(message, t)

        /**
         * One scope shared by every SMLog; the SupervisorJob keeps a failed log coroutine from
         * cancelling the others.
         */
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        /**
         * String templates print nulls as text: tag "Net" with message 42 gives "Net: 42", and a
         * null tag gives "null: 42".
         */
        fun formatMessage(log: SMLog, tag: String?, message: Any?): String {
            return "$tag: $message"
        }
    }

    fun debug(message: String?) {
        // Launched rather than called inline, so the caller returns at once; the message is
        // captured now but written when the IO dispatcher runs the coroutine.
        scope.launch {
            logger.debug(message)
        }
    }

    fun debugWithTag(tag: String?, message: String?) {
        scope.launch {
            logger.debug(formatMessage(this@SMLog, tag, message))
        }
    }

    fun error(message: String?) {
        scope.launch {
            logger.error(message)
        }
    }

    fun error(t: Throwable?) = errorThrowable(t)

    fun error(tag: String?, message: String?) = errorWithTag(message, tag)

    fun warn(tag: String?, message: String?) {
        scope.launch {
            logger.warn(formatMessage(this@SMLog, tag, message))
        }
    }

    fun log(tag: String?, message: String?) = infoWithTag(tag, message)

    fun errorWithThrowable(message: String?, t: Throwable?) {
        scope.launch {
            logger.error(message, t)
        }
    }

    fun errorThrowable(t: Throwable?) {
        scope.launch {
            // The throwable's toString becomes the message, and the throwable is also passed for
            // the stack trace; a null t logs a null message with no trace.
            logger.error(t?.toString(), t)
        }
    }

    fun errorWithTag(message: Any?, tag: String?) {
        scope.launch {
            logger.error(formatMessage(this@SMLog, tag, message))
        }
    }

    fun errorWithTagAndThrowable(tag: String?, message: String?, t: Throwable?) {
        scope.launch {
            logger.error(formatMessage(this@SMLog, tag, message), t)
        }
    }

    fun info(message: String?) {
        scope.launch {
            logger.info(message)
        }
    }

    fun infoWithTag(tag: String?, message: Any?) {
        scope.launch {
            logger.info(formatMessage(this@SMLog, tag, message))
        }
    }

    /**
     * Logs at error level, giving the same output as errorWithThrowable.
     */
    fun wtf(message: String?, t: Throwable?) {
        scope.launch {
            logger.error(message, t)
        }
    }

    fun wtfWithTag(message: Any?, tag: String?) {
        scope.launch {
            logger.error(formatMessage(this@SMLog, tag, message))
        }
    }

    fun wtfWithTagAndThrowable(tag: String?, message: Any?, t: Throwable?) {
        scope.launch {
            logger.error(formatMessage(this@SMLog, tag, message), t)
        }
    }


}
