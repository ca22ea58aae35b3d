/*
 * Singleton that keeps running totals of upload and download traffic in the push preference file.
 * Each add method reads the stored total through PushPrefs, adds the new amount, and writes the
 * result back with a synchronous commit.
 */
package app.push.client;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountManager {
    /*
     * 保持一个全局单例对象
     */

    public static AccountManager instance = null;
    public Context context;

    public AccountManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls still produce a single instance.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /*
     * 新增上行流量
     */
    public void addUploadTraffic(long traffic) {
        Logger.debug("新增上行流量：" + traffic);
        long totalTraffic = PushPrefs.getInstance(context).getUploadTraffic()
                + traffic;
        // Once the sum passes 1 GiB (1073741824), the total restarts from the current amount
        // instead of growing. For example, stored 1073741000 plus 2000 is stored as 2000.
        if (totalTraffic > 1024 * 1024 * 1024) {
            totalTraffic = traffic;
        }
        Logger.debug("总上行流量：" + totalTraffic);
        // Writes go through the shared PushPrefs.prefs handle, while getUploadTraffic reads the
        // same file name on each call.
        SharedPreferences.Editor editor = PushPrefs.getInstance(context).prefs.edit();
        editor.putLong("key.net.traffic.upload", totalTraffic);
        editor.commit();
    }

    /*
     * 新增下行流量
     */
    public void addDownloadTraffic(long traffic) {
        Logger.debug("新增下行流量：" + traffic);
        long totalTraffic = PushPrefs.getInstance(context).getDownloadTraffic()
                + traffic;
        if (totalTraffic > 1024 * 1024 * 1024) {
            totalTraffic = traffic;
        }
        Logger.debug("总下行流量：" + totalTraffic);
        SharedPreferences.Editor editor = PushPrefs.getInstance(context).prefs.edit();
        editor.putLong("key.net.traffic.download", totalTraffic);
        editor.commit();
    }

}
