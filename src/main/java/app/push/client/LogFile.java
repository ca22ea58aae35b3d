/*
 * Opens a per-day, per-app log file on external storage for appending. openLogFile builds the path
 * from today's date and the static appId, so appId must be set before the constructor runs;
 * otherwise no file is opened and outputStream stays null.
 */
package app.push.client;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogFile {
    public static LogFile instance = null;
    public OutputStream outputStream;
    public File logFile;
    public static String appId = "";
    public LogFile() {
    	openLogFile(null);
    }
    public final boolean openLogFile(String appId1) {
        try {
            // 判断是否有SDCARD
            if (!Environment.getExternalStorageState()
                    .equals(Environment.MEDIA_MOUNTED)) {
                return false;
            }

            String logPath = Environment.getExternalStorageDirectory()
                    .toString() + "/ASinaPush/log/";
            File dir = new File(logPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String date = formatDate("yyyy-MM-dd");

            // The directory is created before this check, so it exists even when no appId is set.
            if (TextUtils.isEmpty(LogFile.appId)) {
				return false;
			}

            // Names follow <yyyy-MM-dd>-app-<appId>.log, so calls made on the same day reuse one
            // file, and the true flag below appends to it.
            String fileName = logPath + date + "-app-" + LogFile.appId + ".log";

            logFile = new File(fileName);

            if (!logFile.exists()) {
                logFile.createNewFile();
            }

            outputStream = new FileOutputStream(logFile, true);

            return true;
        } catch (Exception e) {
            return false;
        }
    }
    public final String formatDate(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        return dateFormat.format(Calendar.getInstance().getTime());
    }
}
