/*
 * Holds one shared executor for background tasks, configured once in the static initializer when
 * the class loads.
 */
package oaid;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步线程池
 */
public final class UserReportThreadPool {

    public static long threadCounter;

    /**
     * Two core threads, at most four in all, a queue bounded at 100; threads beyond the core two
     * start only after the queue is full.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(100), new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "UserReportAddThreadPool-" + threadCounter++);
            return thread;
        }
    });

    static {
        // Core threads also end after 60 seconds idle, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true);

        // Rejected tasks are dropped silently
        RejectedExecutionHandler handler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {

            }
        };
        // Once four threads are busy and 100 tasks are queued, further tasks are discarded without
        // an exception.
        executor.setRejectedExecutionHandler(handler);
    }
}
