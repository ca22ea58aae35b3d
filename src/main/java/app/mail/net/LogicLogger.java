/*
 * Writes HTTP and logic log lines to a Log4j logger named by the tag. Before logging, each psw=
 * value is replaced with its RSA-encrypted text, and the rewritten line is sent as a custom
 * crash-report log. It also writes tagged lines and stack traces limited to com.sina.mail frames.
 */
package app.mail.net;

import com.sina.mail.util.RsaCrypto;
import com.sina.lib.common.rest.interceptor.HttpLoggingInterceptor;
import com.sina.lib.common.util.SMLogger;
import com.umeng.umcrash.UMCrash;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

@Deprecated
public class LogicLogger implements HttpLoggingInterceptor.Logger {

    public String tag;
    public static LogicLogger instance;

    /**
     * Log4j
     */
    public org.apache.log4j.Logger logger;

    /**
     * Created on first call with the tag "LOGIC-"; later calls return the same object.
     */
    public static LogicLogger getInstance(){
        if (instance == null){
            instance = new LogicLogger("LOGIC-");
        }
        return instance;
    }

    public LogicLogger(String t) {
        tag = t;
        logger = Logger.getLogger(t);
    }

    @Override
    public void log(String message) {
        // Only lines containing psw= are rewritten and reported; all others go straight to debug.
        if (message!=null&&message.contains("psw=")){
            // Lookbehind matches just the value after psw=, up to the next & or whitespace, e.g.
            // "a=1&psw=secret&b=2" matches "secret".
            Pattern p = Pattern.compile("(?<=psw=)[^&\\s]+");
            Matcher m = p.matcher(message);
            StringBuffer sb = new StringBuffer();
            while (m.find()){
                // Stays empty if encryption throws, so the password value is removed rather than
                // written.
                String replacement = "";
                try {
                    String edc = RsaCrypto.encrypt(RsaCrypto.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDopHR7VEbRwTw5ikgrGiJtTdeeYn6SljnUQgkWchgrQuI6kGvl7Upj493SiErhBrx0JvS+PJNdRyAGXi043SlP8QJ4b+PfdtCW+elMB9M9AQJD9vY42UmD/fbr9gLvvOM+3LGGH2Yp+ixx1U8M70rE1twvWzIK4qbTnjmI87740wIDAQAB"), m.group(0));
                    // A null result from encrypt becomes the text "null".
                    replacement = String.valueOf(edc);
                } catch (Exception e){
                    // Reports only the text rewritten so far, not the raw line that still holds
                    // the password.
                    SMLogger.TempReportException exception = new SMLogger.TempReportException(sb.toString(), e);
                    try {
                        UMCrash.generateCustomLog(exception, "");
                    }catch (Throwable ignore){
                    }
                }
                // quoteReplacement keeps $ and \ in the ciphertext from being read as group
                // references.
                m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
            }
            m.appendTail(sb);
            message = sb.toString();
            SMLogger.TempReportException exception = new SMLogger.TempReportException(message, null);
            try {
                // Any Throwable from the crash reporter is swallowed so that logging continues.
                UMCrash.generateCustomLog(exception, "");
            }catch (Throwable ignore){
            }
        }
        logger.debug(message);
    }

    /**
     * 写入带标签的Log
     *
     * @param tag 该条Log的标签
     * @param msg 该条Log的内容
     */
    public void logTagged(String tag, String msg) {
        // Nulls become empty strings, e.g. tag "NET" and msg null give "[NET] : ".
        msg = String.format("[%s] : %s", tag==null? "" : tag, msg==null? "" : msg);
        logger.debug(msg);
    }

    /**
     * 写入异常Log
     *
     * @param preText 该条Log的标签
     * @param e       要记录的异常
     */
    public void logException(String preText, Throwable e) {
        // Expects non-null preText and e; the first line carries the exception's toString under
        // the tag as given.
        logTagged(preText, e.toString());
        StackTraceElement[] traceElements = e.getStackTrace();
        // Frame lines use "StackTrace" as their tag when preText is empty.
        if (preText.isEmpty()) preText = "StackTrace";
        if (traceElements != null) {
            for (StackTraceElement element : traceElements) {
                String clsName = element.getClassName();

                // Keeps only frames from classes under com.sina.mail, formatted like a Java stack
                // line, e.g. "at com.sina.mail.X.run(X.java:42)".
                if (clsName.startsWith("com.sina.mail")) {
                    String mtdName = element.getMethodName(),
                            fileName = element.getFileName();

                    int lineNum = element.getLineNumber();

                    clsName = String.format(Locale.getDefault(), "at %s.%s(%s:%d)", clsName, mtdName, fileName, lineNum);
                    // Frames go through the shared "LOGIC-" instance, not necessarily this one.
                    getInstance().logTagged(preText, clsName);
                }
            }
        }
    }

}
