/*
 * Logs every exception that reaches it as a thread's uncaught-exception handler.
 */
package com.sina.lib.common.adapter

import com.sina.mail.common.utils.LogUtils

class CrashLogHandler: Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        LogUtils.logException(e)
    }
}
