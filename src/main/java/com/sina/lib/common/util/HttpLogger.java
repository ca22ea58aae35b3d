/*
 * Sends HTTP logging-interceptor lines and tagged debug, error and exception messages to one SMLog
 * created with "LOGIC". The logger is shared through a lazily created static instance.
 */
package com.sina.lib.common.util;

import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor;
import com.sina.mail.common.log.SMLog;

import org.jetbrains.annotations.NotNull;

/**
 * Http 日志输出类。
 */

@Deprecated
public final class HttpLogger implements HttpLoggingInterceptor.Logger {

    public static HttpLogger instance;
    public final SMLog logger = new SMLog("LOGIC");

    public static HttpLogger getInstance() {
        if (instance == null) {
            instance = new HttpLogger();
        }
        return instance;
    }

    public void logDebug(String tag, String message) {
        logger.infoWithTag(tag, message);
    }

    public void logError(String tag, String message, Throwable tr) {
        logger.wtfWithTagAndThrowable(tag, message, tr);
    }

    public void logException(String tag, Throwable tr) {
        logger.wtfWithTag(tr, tag);
    }

    @Override
    public void log(@NotNull String message) {
        // Interceptor lines go out at info level without a tag; the tagged methods map debug to
        // info and errors to wtf.
        logger.info(message);
    }
}
