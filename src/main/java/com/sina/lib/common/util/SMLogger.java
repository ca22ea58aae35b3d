/*
 * Writes client log lines through a log4j logger under the given name. Text arriving through the
 * HTTP logging hook has each password value after "psw=" swapped for its RSA-encrypted form, and
 * the result is also sent as a UMCrash custom log. The tagged helpers format lines as "[TAG]
 * message". The throwable helpers log the error text, then one debug line for each stack frame
 * from a com.sina.mail class. Stack lines always go through the shared "LOGIC" instance.
 */
package com.sina.lib.common.util;

import android.util.Base64;

import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor;
import com.umeng.umcrash.UMCrash;

import app.util.helpers.StringHelper;
import com.sina.mail.util.RsaCrypto;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

import org.apache.log4j.Logger;

/**
 * 客户端日志总控制
 */
public class SMLogger implements HttpLoggingInterceptor.Logger {
    public String name;
    public Logger logger;

    public static SMLogger instance;

    public SMLogger(String name) {
        this.name = name;
        this.logger = Logger.getLogger(name);
    }

    /**
     * The shared instance is created on the first call, and later calls return that same object.
     */
    public static SMLogger getInstance() {
        if (instance == null) {
            instance = new SMLogger("LOGIC");
        }
        return instance;
    }

    @Override
    public void log(String msg) {
        // Each password value after "psw=" is replaced by its RSA-encrypted form before logging
        if (msg != null && msg.contains("psw=")) {
            // Split and matcher use the same pattern, so s[i] is the text after the i-th password.
            // A value runs up to the next & or whitespace, or to the end of msg.
            // Example: "psw=abc&u=1" splits to ["psw=", "&u=1"].
            String[] s = msg.split("(?<=psw=)[^&\\s]+", -1);
            Matcher matcher = Pattern.compile("(?<=psw=)[^&\\s]+").matcher(msg);
            // t starts with the text before the first password. Each successful match then adds
            // one encrypted value and the text that follows it.
            String t = s[0];
            int i = 1;
            while (matcher.find()) {
                try {
                    t += RsaCrypto.encrypt(getPublicKey(), matcher.group(0));
                    t += s[i];
                    i++;
                } catch (Exception e) {
                    try {
                        TempReportException tempException = new TempReportException(t, e);
                        UMCrash.generateCustomLog(tempException, "");
                    } catch (Throwable unused) {
                    }
                }
            }
            // The final redacted text is reported whether or not every encryption succeeded.
            try {
                TempReportException exception = new TempReportException(t, null);
                UMCrash.generateCustomLog(exception, "");
            } catch (Throwable unused) {
            }
            msg = t;
        }
        // A null message, or one without "psw=", is logged unchanged.
        this.logger.debug(msg);
    }
    /**
     * Carries the redacted text as its message so that UMCrash custom logs show it. It is only
     * built for reporting and is not thrown here.
     */
    public static class TempReportException extends RuntimeException{

        public TempReportException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * Null values become empty strings, so logError(null, "x") writes "[] x".
     */
    public void logError(String TAG, String error) {
        TAG = TAG == null ? "" : TAG;
        error = error == null ? "" : error;
        error = String.format("[%s] %s", TAG, error);
        this.logger.error(error);
    }

    /**
     * Decodes the embedded Base64 X.509 bytes into an RSA public key. The key is parsed again on
     * every call, which means once for each password match.
     */
    public PublicKey getPublicKey() throws Exception {
        Cipher cipher = RsaCrypto.cipher;
        byte[] publicKeyByte = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDopHR7VEbRwTw5ikgrGiJtTdeeYn6SljnUQgkWchgrQuI6kGvl7Upj493SiErhBrx0JvS+PJNdRyAGXi043SlP8QJ4b+PfdtCW+elMB9M9AQJD9vY42UmD/fbr9gLvvOM+3LGGH2Yp+ixx1U8M70rE1twvWzIK4qbTnjmI87740wIDAQAB",
                Base64.NO_WRAP);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyByte);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(x509EncodedKeySpec);
    }

    // The short forms the callers use: e and logTagged write an error line, d and logInfo a
    // debug line, logException and logErrorWithThrowable an error with its stack.
    public void e(String TAG, String msg) {
        logError(TAG, msg);
    }

    public void d(String TAG, String msg) {
        logDebug(TAG, msg);
    }

    public void logTagged(String TAG, String msg) {
        logError(TAG, msg);
    }

    public void logInfo(String TAG, String msg) {
        logDebug(TAG, msg);
    }

    public void logException(String TAG, Throwable e) {
        logMessageWithThrowable(TAG, "", e);
    }

    public void logErrorWithThrowable(String TAG, String msg, Throwable e) {
        logMessageWithThrowable(TAG, msg, e);
    }

    public void logDebug(String TAG, String msg) {
        TAG = TAG == null ? "" : (TAG);
        msg = msg == null ? "" : (msg);
        msg = String.format("[%s] %s", TAG, msg);
        logger.debug(msg);
    }

    /**
     * A null or empty tag becomes "StackTrace", and a null array writes nothing. Each kept frame
     * is written as "at Class.method(File:line)".
     */
    public void logStackTrace(String TAG, StackTraceElement... stackTrace) {
        if (TAG == null || TAG.isEmpty()) TAG = "StackTrace";
        if (stackTrace == null) return;
        for (StackTraceElement trace : stackTrace) {
            String clazz = trace.getClassName();
            if (clazz.startsWith("com.sina.mail")) {
                String method = trace.getMethodName();
                String file = trace.getFileName();
                int line = trace.getLineNumber();
                String log = String.format(Locale.getDefault(), "at %s.%s(%s:%d)", clazz, method, file, line);
                // This goes to the shared instance's logger, not necessarily to this object's
                // logger.
                getInstance().logDebug(TAG, log);
            }
        }
    }

    /**
     * When e is present, a space and e.toString() are added to msg. The combined text is logged as
     * an error, followed by the app's stack frames.
     */
    public void logMessageWithThrowable(String TAG, String msg, Throwable e) {
        msg = StringHelper.newStringBuilder(msg)
                .append(e != null ? StringHelper.newStringBuilder(" ")
                        .append(e.toString()).toString() : "")
                .toString();
        logError(TAG, msg);
        if (e != null) {
            logStackTrace(TAG, e.getStackTrace());
        }
    }

    public void logThrowable(String TAG, Throwable e) {
        // Unlike logMessageWithThrowable, a null throwable writes nothing at all.
        if (e == null) return;
        logError(TAG, e.toString());
        logStackTrace(TAG, e.getStackTrace());
    }
}
