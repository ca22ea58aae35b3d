/*
 * Shares one worker thread, so submitted tasks run one at a time in order, and its uncaught
 * exceptions go to CalDiffExceptionHandler.
 */
package app.common.worker

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 通用线程池
 */
object ExecutorHolder {
    /**
     * 单线程池
     */
    @JvmField
    val executor: ExecutorService = Executors.newFixedThreadPool(1) { r ->
        // 先捕获 DiffUtil 崩溃并上报。等有时间再调试具体原因
        val thread = Thread(r)
        thread.uncaughtExceptionHandler = CalDiffExceptionHandler()
        thread
    }
}
