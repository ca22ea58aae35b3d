package cn.alrarix.ad.ms.adapter;

import logging.ErrorLogger;

public final class ThrowableLogger {

    /**
     * Every catch block in these adapters routes its throwable through here.
     */
    public static void logThrowable(Throwable throwable, StringBuilder logBuilder) {
        ErrorLogger.log(throwable, logBuilder);
    }
}
