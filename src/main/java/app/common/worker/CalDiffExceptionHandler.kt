/*
 * Reports uncaught thread exceptions to UMCrash as custom logs, swallowing any failure of the
 * report itself.
 */
package app.common.worker

import com.umeng.umcrash.UMCrash

class CalDiffExceptionHandler : Thread.UncaughtExceptionHandler {
    /**
     * 处理异常，上报到 UMCrash
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            UMCrash.generateCustomLog(e, "")
        } catch (ignored: Throwable) {
        }
    }
}
