/*
 * Passes HTTP logging interceptor messages to SMLog at info level. getInstance creates one shared
 * logger named LOGIC- on first use and returns it on every later call.
 */
package com.sina.mail.util;

import androidx.annotation.NonNull;

import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor;
import com.sina.mail.common.log.SMLog;

@Deprecated
public final class LogicLogger implements HttpLoggingInterceptor.Logger {

    public static LogicLogger instance;
    public final SMLog log;

    public LogicLogger(String name) {
        log = new SMLog(name);
    }

    public static LogicLogger getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new LogicLogger("LOGIC-");
        return instance;
    }
    /**
     * The key becomes the log tag and the value the message.
     */
    public final void logKeyValue(String key, String value) {
        log.infoWithTag(key, value);
    }

    @Override
    public final void log(@NonNull String message) {
        log.info(message);
    }
}
