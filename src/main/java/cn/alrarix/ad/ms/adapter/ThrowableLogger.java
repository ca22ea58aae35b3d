/*
 * Appends a throwable's string form to a prepared message and writes the result to the error log.
 */
package cn.alrarix.ad.ms.adapter;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class ThrowableLogger {

    public static void logThrowable(Throwable throwable, StringBuilder logBuilder) {
        LogEvvitra.e(logBuilder.append(throwable).toString());
    }
}
