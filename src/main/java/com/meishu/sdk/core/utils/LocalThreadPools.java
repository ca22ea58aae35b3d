/*
 * Provides one shared, bounded thread pool for the whole process. The pool is built when the
 * holder class first loads, and callers reach it through getInstance().execute. Idle threads, core
 * ones included, stop after 10 seconds. Once every thread is busy and the 8-slot queue is full,
 * further tasks are silently dropped.
 */
package com.meishu.sdk.core.utils;

import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * SDK内部自定义线程池的实现类
 */
public class LocalThreadPools {

    private static ExecutorService THREAD_POOL_EXECUTOR = null;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is the CPU count minus one, clamped to the range 2 to 4. For example, 8 CPUs
     * give 4 and 2 CPUs give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * For example, 8 CPUs on another manufacturer give 25 threads.
     */
    private static final int MAXIMUM_POOL_SIZE = "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) ? 15 : CPU_COUNT * 3 + 1;
    private static final int KEEP_ALIVE_SECONDS = 10;
    /**
     * Threads beyond the core size start only after this 8-slot queue is full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(8);

    private LocalThreadPools() {
        initThreadPool();
    }

    /**
     * Java class initialization creates the instance lazily and only once, even when several
     * threads call getInstance.
     */
    public static class SingletonHolder {
        private static LocalThreadPools instance = new LocalThreadPools();

        private SingletonHolder() {
        }
    }

    public static LocalThreadPools getInstance() {
        return SingletonHolder.instance;
    }

    /***
     * 初始化线程池
     */
    private void initThreadPool() {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                CORE_POOL_SIZE,
                MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                sPoolWorkQueue,
                new RejectedHandler()
        );
        threadPoolExecutor.allowCoreThreadTimeOut(true);

        THREAD_POOL_EXECUTOR = threadPoolExecutor;
    }

    /**
     * 线程池满后的拒绝策略
     */
    public class RejectedHandler implements RejectedExecutionHandler {

        private RejectedHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }

    }

    public void execute(Runnable runnable) {
        THREAD_POOL_EXECUTOR.execute(runnable);
    }

}
