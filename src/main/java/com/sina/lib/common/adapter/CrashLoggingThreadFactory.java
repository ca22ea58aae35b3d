/*
 * Thread factory whose threads each get a new CrashLogHandler as their uncaught-exception handler.
 */
package com.sina.lib.common.adapter;

import java.util.concurrent.ThreadFactory;

public final class CrashLoggingThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setUncaughtExceptionHandler(new CrashLogHandler());
        return t;
    }

}
