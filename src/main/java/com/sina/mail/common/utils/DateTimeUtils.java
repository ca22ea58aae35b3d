/*
 * Formats and parses local date-times given as epoch milliseconds. On API 26 and later it uses
 * java.time formatters, cached per pattern in a shared concurrent map; older releases use
 * SimpleDateFormat. formatRelativeTime picks a pattern by comparing the time with day and year
 * boundaries built from startOfDay and endOfDay.
 */
package com.sina.mail.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class DateTimeUtils {
    /**
     * Keyed by pattern string. computeIfAbsent builds each formatter once, and threads reuse it.
     */
    public static final ConcurrentHashMap<String, DateTimeFormatter> formatterCache = new ConcurrentHashMap<>();

    public static long endOfDay(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Milliseconds are set to 999,
        // so the result is the last millisecond of the day.
        instance.set(instance.get(1), instance.get(2), instance.get(5), 23, 59, 59);
        instance.set(14, 999);
        return instance.getTimeInMillis();
    }

    /** formatTime under the name the screens call. */
    public static String format(long millis, String pattern) {
        return formatTime(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        String usedPattern = pattern;
        // A null or empty pattern falls back to a full date with seconds.
        if (TextUtils.isEmpty(pattern)) {
            usedPattern = "yyyy-MM-dd HH:mm:ss";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The instant is converted to a local date-time in the device's default zone before
            // formatting.
            return formatterCache.computeIfAbsent(usedPattern, new ExDateConverter(0)).format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
        }
        return new SimpleDateFormat(usedPattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatRelativeTime(long millis, String pattern) {
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTime(date);
        // Sets this Calendar to January 1 of the current year (field 2 is the 0-based MONTH);
        // startOfDay then clears its time of day.
        instance.set(1, instance2.get(1));
        instance.set(2, 0);
        instance.set(5, 1);
        // Example: a time in last December is earlier than this year's January 1 midnight, so it
        // gets the two-digit-year pattern unless a pattern was given.
        if (millis < startOfDay(instance.getTimeInMillis())) {
            String usedPattern = pattern;
            if (TextUtils.isEmpty(pattern)) {
                usedPattern = "yy年M月d日 HH:mm";
            }
            return formatTime(millis, usedPattern);
        }
        Calendar instance3 = Calendar.getInstance();
        Date date2 = new Date();
        Calendar instance4 = Calendar.getInstance();
        instance4.setTime(date2);
        instance3.set(1, instance4.get(1));
        // Month 11, day 31 is December 31, so times after its last millisecond, in a later year,
        // also get a year in the pattern.
        instance3.set(2, 11);
        instance3.set(5, 31);
        if (millis > endOfDay(instance3.getTimeInMillis())) {
            String usedPattern = pattern;
            if (TextUtils.isEmpty(pattern)) {
                usedPattern = "yy年M月d日 HH:mm";
            }
            return formatTime(millis, usedPattern);
        }
        long currentTimeMillis = System.currentTimeMillis();
        long startOfDay = startOfDay(currentTimeMillis);
        long endOfDay = endOfDay(currentTimeMillis);
        // within the current year the given pattern is not used
        if (millis < startOfDay || millis > endOfDay) {
            return formatTime(millis, "M月d日 HH:mm");
        }
        return formatTime(millis, "今天 HH:mm");
    }

    public static long parseTime(String text) {
        // -1 is returned for empty text or text that cannot be parsed.
        long millis = -1;
        if (!TextUtils.isEmpty(text)) {
            String pattern = null;
            if (TextUtils.isEmpty(null)) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // ValueConverter kind 0 builds the same pattern formatter used for formatting.
                    // Any DateTimeException, including a parse error, yields -1.
                    return LocalDateTime.parse(text, formatterCache.computeIfAbsent(pattern, new ValueConverter(0))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                } catch (DateTimeException unused) {
                    return -1;
                }
            } else {
                try {
                    // On older releases a ParseException leaves millis at -1.
                    millis = new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
                } catch (ParseException unused2) {
                }
            }
        }
        return millis;
    }

    /**
     * Local midnight of the day holding millis.
     */
    public static long startOfDay(long millis) {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        // Uses the same Calendar fields as endOfDay, with the time and milliseconds set to zero.
        instance.set(instance.get(1), instance.get(2), instance.get(5), 0, 0, 0);
        instance.set(14, 0);
        return instance.getTimeInMillis();
    }
}
