/*
 * Converts between epoch milliseconds and date-time strings in the device's default time zone,
 * using yyyy-MM-dd HH:mm:ss when the pattern is empty. On API 26 and newer both directions use
 * java.time with DateTimeFormatter instances cached per pattern in a shared map. Older devices
 * build a new SimpleDateFormat on each call. Parsing reports any mismatch as -1.
 */
package com.sina.lib.common.util;

import android.os.Build;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 日期时间处理相关工具类。
 */

@Deprecated
public final class DateUtils {

    /**
     * Keyed by pattern string; computeIfAbsent builds a formatter the first time a pattern is
     * seen, and the immutable formatter is then reused by every later call and thread.
     */
    public static final ConcurrentHashMap<String, DateTimeFormatter> formatters = new ConcurrentHashMap<>();

    /** formatTime under the name the screens call. */
    public static String format(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDateTime localDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
            return formatters.computeIfAbsent(pattern, DateTimeFormatter::ofPattern).format(localDateTime);
        } else {
            final DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
            final Date date = new Date(millis);
            return df.format(date);
        }
    }

    public static long parseTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return -1;
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Parses to a zone-less LocalDateTime and then places it in the default zone, so
                // the pattern must carry time-of-day fields: a date-only pattern such as
                // yyyy-MM-dd fails here and yields -1.
                return LocalDateTime.parse(time, formatters.computeIfAbsent(pattern, DateTimeFormatter::ofPattern)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (DateTimeException e) {
                // 时间字符串格式与 pattern 不一致。
                return -1;
            }
        } else {
            // A fresh SimpleDateFormat per call means no instance is shared between threads.
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e) {
                return -1;
            }
        }
    }
}
