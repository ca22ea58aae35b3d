/*
 * Builds the User-Agent header from the app flavour, a fixed version number, the device
 * manufacturer and model, and the Android release.
 */
package com.sina.mail.util;

import android.os.Build;

import com.sina.mail.MailApp;

public final class UserAgentUtil {

    /**
     * Builds the User-Agent string:
     * app name/version (manufacturer model; Android release version release)
     */
    public static String getUserAgent() {
        StringBuilder stringBuilder = new StringBuilder();
        if (MailApp.isEntMailApp()) {
            stringBuilder.append("Enterprise/");
        } else {
            stringBuilder.append("ExampleMail/");
        }
        // A consumer build on Android 13 gives ExampleMail/2.1.15 (Maker Model; Android 13
        // release).
        stringBuilder.append("2.1.15")
        .append(" (")
        .append(Build.MANUFACTURER).append(" ")
        .append(Build.MODEL).append("; ")
        .append("Android ").append(Build.VERSION.RELEASE)
        .append(" release)");

        return stringBuilder.toString();
    }
}
