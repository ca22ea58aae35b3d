/*
 * Creates a StringBuilder seeded with a message, for callers to append to before logging.
 */
package cn.alrarix.ad.ms.adapter;

public final class LogBuilder {

    public static StringBuilder newLogBuilder(String message) {
        return new StringBuilder(message);
    }
}
