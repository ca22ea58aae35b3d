/*
 * Derives per-process values from the Android process table. getProcessName finds the current
 * process's name by matching its pid against the running app processes. buildNewPathByProcessName
 * adds the MD5 of the process name reported by GDTADManager to the end of a path, so each process
 * of the app gets its own path.
 */
package com.qq.e.comm.util;

import android.app.ActivityManager;
import android.content.Context;

import app.util.helpers.StringHelper;

import com.qq.e.comm.managers.GDTADManager;

import java.util.Iterator;
import java.util.List;

public final class SystemUtil {
    // 在路径后追加进程名的MD5，使不同进程得到不同的路径
    public static String buildNewPathByProcessName(String oldPath) {
        // An empty path, as judged by StringUtil.isEmpty, is returned unchanged and gets no
        // suffix.
        if (StringUtil.isEmpty(oldPath)) {
            return oldPath;
        }

        String processName = GDTADManager.getInstance().getProcessName();
        // With no process name the path is left as is. Otherwise "cache" becomes "cache_" plus the
        // MD5, and "cache_" gets the MD5 appended directly, so both end up with a single
        // separator.
        if (!StringUtil.isEmpty(processName)) {
            // The "_" separator is left out when the old path already ends with "_".
            boolean endWithSpecial = oldPath.endsWith("_");
            oldPath = StringHelper.newStringBuilder(oldPath).append(endWithSpecial ? "" : "_").append(Md5Util.encode(processName)).toString();
        }
        return oldPath;
    }

    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
            // Returns the name of the first entry whose pid matches. An exception while reading
            // one entry is printed and the scan moves on. Null results when the list is null or no
            // entry matches.
            while (it.hasNext()) {
                try {
                    ActivityManager.RunningAppProcessInfo infoActivityManager = it.next();
                    if (infoActivityManager.pid == pid) {
                        return infoActivityManager.processName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return null;
    }

}
