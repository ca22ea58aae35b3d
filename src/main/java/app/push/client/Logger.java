/*
 * Sends push-client messages to the Android log under a shared tag and also appends each one,
 * timestamped, to a file held by the LogFile singleton. isLoggable lets every level from VERBOSE
 * up pass, so each of the four level methods always writes to both places; the file side
 * serializes writers by locking on the LogFile instance.
 */
package app.push.client;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

public class Logger {

    /**
     * Tag for every Android log call; it is public and static, so changing it affects all later
     * messages.
     */
    public static String tag = "PushClient";

    /**
     * Whether messages of the given level are logged
     */
    public static boolean isLoggable(int level) {
        // VERBOSE is the lowest standard level, so DEBUG, INFO, WARN and ERROR all return true
        // here.
        return level >= Log.VERBOSE;
    }

    // Appends a timestamped line to the log file, closing the stream after each write
    public static void writeToFile(String tag, int level, String msg) {
        if (isLoggable(level)) {
            if (LogFile.instance == null) {
                LogFile.instance = new LogFile();
            }
            LogFile fileLogger = LogFile.instance;
            // Locking the shared instance keeps lines from different threads from interleaving and
            // keeps one call's open, write and close steps together.
            synchronized (fileLogger) {
                try {
                    // When no stream is open and openLogFile(null) fails, the message is dropped
                    // without error.
                    if (fileLogger.outputStream == null && !fileLogger.openLogFile(null)) {
                        return;
                    }
                    if (fileLogger.outputStream != null) {
                        String line = "[" + fileLogger.formatDate("yyyy-MM-dd HH:mm:ss") + "] " + msg + "\r\n";
                        fileLogger.outputStream.write(line.getBytes("UTF-8"));
                        fileLogger.outputStream.flush();
                    }
                    // The stream is closed and cleared after every line, so the next call reopens
                    // the file through openLogFile.
                    try {
                        OutputStream out = fileLogger.outputStream;
                        if (out != null) {
                            out.close();
                            fileLogger.outputStream = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (UnsupportedEncodingException e) {
                    System.out.println("UnsupportedEncodingException:" + e.getMessage());
                } catch (IOException e) {
                    System.out.println("IOerror:" + e.getMessage());
                }
            }
        }
    }

    public static void verbose(String msg) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v(tag, msg);
        }
        Logger.writeToFile(tag, Log.VERBOSE, msg);
    }

    public static void debug(String msg) {
        if (isLoggable(Log.DEBUG)) {
            Log.d(tag, msg);
        }
        Logger.writeToFile(tag, Log.DEBUG, msg);
    }

    public static void error(String msg) {
        if (isLoggable(Log.ERROR)) {
            Log.e(tag, msg);
        }
        Logger.writeToFile(tag, Log.ERROR, msg);
    }

    public static void info(String msg) {
        if (isLoggable(Log.INFO)) {
            Log.i(tag, msg);
        }
        Logger.writeToFile(tag, Log.INFO, msg);
    }

    /**
     * Returns the printed stack trace of the throwable followed by a tab; any failure while
     * printing leaves the builder empty, so "" is returned.
     */
    public static String stackTraceToString(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        ByteArrayOutputStream baos = null;
        PrintStream printStream = null;
        try {
            baos = new ByteArrayOutputStream();
            printStream = new PrintStream(baos);
            throwable.printStackTrace(printStream);
            byte[] data = baos.toByteArray();
            while (throwable.getCause() != null) {
                throwable = throwable.getCause();
                throwable.printStackTrace(printStream);
            }
            String errorMessage = new String(data);
            builder.append(errorMessage);
            builder.append("\t");
        } catch (Exception e) {
        } finally {
            try {
                if (printStream != null)
                    printStream.close();
                if (baos != null)
                    baos.close();
            } catch (Exception ex) {
            }
        }
        return builder.toString();
    }
}
