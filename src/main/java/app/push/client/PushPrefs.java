/*
 * Process-wide settings access for the push client. It combines a SharedPreferences file with
 * values read from PushDatabase. Several getters cache in static fields, so the cached value
 * outlives this instance. The traffic getters read fresh on every call. getDeviceId builds a
 * device fingerprint from system and hardware identifiers, fills the shared AuthMission.holder
 * record, and caches a 16-character hashed id.
 */
package app.push.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

import app.mail.net.CodecUtil;
import push.device.DeviceInfo;

@SuppressLint("NewApi")
public final class PushPrefs {
    public static PushPrefs instance = null;
    public Context context;
    public Object lock = new Object();
    public SharedPreferences prefs;

    public static String userAgent = null;
    public static String packageName = null;
    public static String serviceAction = null;
    public static String receiverAction = null;
    public static String aid = null;
    public static String appId = null;
    public static String pushServiceEnabled = null;
    /**
     * Volatile so that an id computed on one thread is seen by others. The computation itself is
     * not synchronized, so two threads may both compute it.
     */
    public static volatile String deviceId = null;

    public PushPrefs(Context context) {
        // MODE_MULTI_PROCESS asks the framework to reload the file when another process has
        // changed it.
        prefs = context.getSharedPreferences("sina_push_spns_pref", Context.MODE_MULTI_PROCESS);
        this.context = context;
    }

    /**
     * Only the context from the first call is kept.
     */
    public static synchronized PushPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new PushPrefs(context);
        }
        return instance;
    }

    /*
     * 由序列号、android_id、MAC地址、厂商和型号生成设备标识，并缓存
     */
    public String getDeviceId() {
        Context context = this.context;
        // Computed once and then cached. If hashing fails, hashed stays null and deviceId becomes
        // null, so the next call recomputes it.
        if (deviceId == null) {
            String hashed = null;
            String serial = "";
            try {
                // Read through reflection; any failure leaves serial as "".
                serial = Build.class.getField("SERIAL").get(null).toString();
            } catch (Throwable e) {
            }
            String androidId;
            if (context != null) {
                try {
                    androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    if (androidId == null) {
                        androidId = "";
                    }
                } catch (Throwable e) {
                    androidId = "";
                }
            } else {
                androidId = "";
            }
            // isEmui becomes true if either of the two system properties below is non-empty; a
            // failed property lookup is only printed.
            boolean isEmui = false;
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                if (!TextUtils.isEmpty((String) systemProperties.getDeclaredMethod("get", String.class)
                        .invoke(systemProperties, "ro.build.hw_emui_api_level"))) {
                    isEmui = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isEmui) {
                try {
                    Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                    if (!TextUtils.isEmpty((String) systemProperties.getDeclaredMethod("get", String.class)
                            .invoke(systemProperties, "ro.build.version.emui"))) {
                        isEmui = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String mac;
            if (isEmui) {
                // When isEmui is true, a fixed MAC string is used and Wi-Fi is not queried.
                mac = "02:00:00:00:00:00";
            } else if (context != null && context.getPackageManager()
                    .checkPermission("android.permission.ACCESS_WIFI_STATE", context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
                    if (wifiManager != null) {
                        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                        if (connectionInfo != null) {
                            mac = connectionInfo.getMacAddress();
                        } else {
                            mac = "";
                        }
                    } else {
                        mac = "";
                    }
                } catch (Throwable e) {
                    mac = "";
                }
            } else {
                mac = "";
            }
            // A random UUID is added only when all four AuthMission.isValidValue checks pass, with
            // imei passed as "". Otherwise that segment is empty.
            String randomId = AuthMission.isValidValue("imei", "") && AuthMission.isValidValue("mac", mac)
                    && AuthMission.isValidValue("serial", serial) && AuthMission.isValidValue("android_id", androidId)
                    ? UUID.randomUUID().toString() : "";
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            // Mutates the shared holder object, so other users of AuthMission.holder see these
            // values. The model goes into its mode field.
            DeviceInfo deviceInfo = AuthMission.holder;
            deviceInfo.mac = mac;
            deviceInfo.serial = serial;
            deviceInfo.androidId = androidId;
            deviceInfo.mode = model;
            // The segments are serial, android_id, MAC, an empty slot, the random id, manufacturer
            // and model, joined with "-|-".
            deviceId = serial + "-|-" + androidId + "-|-" + mac + "-|-" + "" + "-|-" + randomId
                    + "-|-" + manufacturer + "-|-" + model;
            if (!TextUtils.isEmpty(deviceId)) {
                String raw = deviceId;
                try {
                    // Keeps characters 8 to 23 of the hash, 16 in all. A null result or a hash
                    // shorter than 24 characters leaves hashed null.
                    hashed = CodecUtil.hashString(raw).substring(8, 24);
                } catch (NullPointerException | IndexOutOfBoundsException e) {
                }
                deviceId = hashed;
            }
        }
        return deviceId;
    }

    /*
     * 获取Push服务是否启动的配置参数
     */
    public boolean isPushServiceEnabled() {
        // Re-read from PushDatabase on every call, overwriting the static. Only the exact string
        // "1" counts as enabled; null or any other value returns false.
        pushServiceEnabled = PushDatabase.getInstance(context).getPreference(
                "key.is.pushservice.enable");
        Logger.debug("get " + "PreferenceUtil.isPushServiceEnabled===============" + pushServiceEnabled);
        if ("1".equals(pushServiceEnabled)) {
            return true;
        }
        return false;
    }

    /*
     * 更新日志记录器的参数
     */
    public void setClientLoggable(boolean loggable) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("key.client.loggable", loggable);
        editor.commit();
    }

    /*
     * 获取gdid
     */
    public String getGdid() {
        return PushDatabase.getInstance(context).getPreference("key.gdid");
    }

    public String getAppId() {
        if (appId == null) {
            // Cached once it is non-null, so an empty string read here is kept for the life of the
            // process.
            appId = context.getSharedPreferences("sina_push_spns_pref",
                    Context.MODE_PRIVATE).getString("key.appid", "");
        }
        return appId;
    }

    public String getGsid() {
        return PushDatabase.getInstance(context).getPreference("key.gsid");
    }

    /*
     * 获取UID
     */
    public long getUid() {
        // A missing, empty or unparsable uid gives 0. For example, "abc" logs an error and returns
        // 0.
        long uid = 0;
        try {
            String uidStr = PushDatabase.getInstance(context).getPreference(
                    "key.uid");
            if (!TextUtils.isEmpty(uidStr)) {
                uid = Long.parseLong(uidStr);
            }
        } catch (NumberFormatException e) {
            Logger.error("parse uid error");
        }
        return uid;
    }

    public String getPackageName() {
        // Re-read from prefs while the cache is null or empty, so a value stored later is still
        // picked up.
        if (TextUtils.isEmpty(packageName)) {
            packageName = prefs.getString("key.package.name", "");
        }
        return packageName;
    }

    public String getUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = prefs.getString("key.client.ua", "");
        }
        return userAgent;
    }

    public String getServiceAction() {
        if (TextUtils.isEmpty(serviceAction)) {
            serviceAction = prefs.getString("key.service.action", "");
        }
        return serviceAction;
    }

    public String getReceiverAction() {
        if (TextUtils.isEmpty(receiverAction)) {
            receiverAction = prefs.getString("key.msg.receiver.action", "");
        }
        return receiverAction;
    }

    public String getAid() {
        if (TextUtils.isEmpty(aid)) {
            aid = PushDatabase.getInstance(context).getPreference("key.aid");
        }
        return aid;
    }

    /*
     * 获取上行流量
     */
    public long getUploadTraffic() {
        // Not cached, so AccountManager always adds to the latest committed total.
        return context.getSharedPreferences("sina_push_spns_pref",
                Context.MODE_PRIVATE).getLong("key.net.traffic.upload", 0L);
    }

    /*
     * 获取下行流量
     */
    public long getDownloadTraffic() {
        return context.getSharedPreferences("sina_push_spns_pref",
                Context.MODE_PRIVATE).getLong("key.net.traffic.download", 0L);
    }
}
