package com.sina.mail.controller.maillist.ad;

import android.annotation.SuppressLint;

/**
 * Reads a system property (the OAID lookup's maker checks).
 */
public final class RecyclerAdListenerAdapter {

    /** The property's value, or def when it is unset or cannot be read. */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String def) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, def);
            return value == null ? def : (String) value;
        } catch (Exception e) {
            return def;
        }
    }
}
