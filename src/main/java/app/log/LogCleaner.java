/*
 * Sends one older log file through the callback and deletes old log files from a directory.
 * cleanOldLogs sorts the file names and treats the lexically last one as newest. It skips a file
 * named for today's yyyyMMdd date, reads the newest remaining file, wraps its text in a small JSON
 * object and hands that to the callback. The callback's boolean decides whether that file is
 * deleted along with the older ones. All of this runs while holding the LogCleaner instance's
 * lock.
 */
package app.log;

import callback.UploadCallback;
import fileio.FileContents;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONObject;

public final class LogCleaner {
    public File logDir = null;
    /**
     * Stored as UploadCallback, but cleanOldLogs casts it back to the constructor's parameter
     * type, so it must hold that type.
     */
    public UploadCallback callback = null;

    public LogCleaner(String logFilesDic, com.ypx.imagepicker.views.b_2 cbCallback) {
        this.logDir = new File(logFilesDic);
        this.callback = cbCallback;
    }

    public static void cleanOldLogs(LogCleaner logCLeaner) {
        // Locking the instance stops two cleanups through the same LogCleaner from deleting files
        // under each other.
        synchronized (logCLeaner) {
            if (logCLeaner.logDir != null && logCLeaner.logDir.exists() && logCLeaner.logDir.isDirectory()) {
                // An empty directory ends the run with nothing sent or deleted.
                if (logCLeaner.logDir.list().length == 0) {
                    return;
                }
                ArrayList arrayList = new ArrayList();
                String[] fileNames = logCLeaner.logDir.list();
                for (String fileName : fileNames) {
                    arrayList.add(fileName);
                }
                // Lexical order, so with yyyyMMdd-named files the later dates sort last.
                Collections.sort(arrayList);
                String curDate = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
                String todayLogName = curDate + ".log";
                String curLogName = (String) arrayList.get(arrayList.size() - 1);
                // sendCount is how many names from the front of the sorted list get deleted at the
                // end. Example: files A, B and today's log make B the file sent, with sendCount 2.
                int sendCount = arrayList.size();
                // Today's log is still in use, so the newest older log is sent and today's is kept
                if (curLogName.equals(todayLogName)) {
                    // Today's log on its own leaves nothing older to send.
                    if (arrayList.size() < 2) {
                        return;
                    }
                    curLogName = (String) arrayList.get(arrayList.size() - 2);
                    sendCount--;
                }
                String errorCode = FileContents.read(logCLeaner.logDir.getAbsolutePath(), curLogName);
                JSONObject dataJson = new JSONObject();
                // If building the JSON throws, the callback receives this empty string.
                String jsonStr = "";
                try {
                    dataJson.put("type", "id");
                    dataJson.put("error", errorCode);
                    jsonStr = dataJson.toString();
                } catch (Exception e) {
                }
                boolean sendCheckResult = ((com.ypx.imagepicker.views.b_2) logCLeaner.callback).j(jsonStr);
                // A log that could not be sent is kept
                if (!sendCheckResult) {
                    // The sent file is the last of the first sendCount names, so lowering the
                    // count spares it; in the example only A is deleted. When the newest file is
                    // not today's, it is sent and, on success, deleted too.
                    sendCount--;
                }
                for (int i = 0; i < sendCount; i++) {
                    String oldLogName = (String) arrayList.get(i);
                    new File(logCLeaner.logDir, oldLogName).delete();
                }
            }
        }
    }
}
