/*
 * Sets up and controls a push client. It saves the app's push settings, records whether pushing is
 * allowed, turns the push service on or off, and makes sure a device id is stored as the gdid and
 * passed to the service. One instance is kept in a static field. It shares PushPrefs, whose static
 * fields mirror some of the saved values. The service is started with the config's service action
 * after AuthMission.restrictToPackage. The key.command extra says what to do: 1 when disabling, 2
 * with a new gdid, and none on a plain start.
 */
package push.core;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.sina.push.spns.receiver.PushMsgRecvService;

import app.push.client.LogFile;
import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;
import app.push.client.PushDatabase;
import app.push.client.PushPrefs;
import app.push.client.AuthMission;

@SuppressLint("NewApi")
public class PushManager {
    public Context context;
    public PushPrefs config;

    public static PushManager instance;

    /**
     * The instance is created on the first call; later calls ignore their context and return the
     * instance holding the first one.
     */
    public static synchronized PushManager getInstance(final Context context) {
        if (instance == null) {
            instance = new PushManager(context);
        }
        return instance;
    }

    public PushManager(Context context) {
        this.context = context;
        config = PushPrefs.getInstance(context);
    }

    public void savePushConfig(final String appid, final String packageName, final String client_ua,
                               final String serviceAction, final String receiverAction, final String wm,
                               final String from, final String channel) {
        String lang = AuthMission.getLanguage(context);
        // Everything is written to prefs. appId, packageName, userAgent and both actions are also
        // copied into PushPrefs statics, while lang, wm, from and channel are kept only in prefs.
        // commit writes before returning.
        SharedPreferences.Editor editor = config.prefs.edit();
        PushPrefs.appId = appid;
        editor.putString("key.appid", appid);
        PushPrefs.packageName = packageName;
        editor.putString("key.package.name", packageName);
        editor.putString("key.lang", lang);
        PushPrefs.userAgent = client_ua;
        editor.putString("key.client.ua", client_ua);
        PushPrefs.serviceAction = serviceAction;
        editor.putString("key.service.action", serviceAction);
        PushPrefs.receiverAction = receiverAction;
        editor.putString("key.msg.receiver.action", receiverAction);
        editor.putString("key.wm", wm);
        editor.putString("key.from", from);
        editor.putString("key.channel", channel);
        editor.commit();
        // A null appid becomes "null", so the logger tag and LogFile.appId end in "null".
        String appIdString = String.valueOf(appid);
        Logger.tag = "ExamplePush" + appIdString;
        LogFile.appId = appIdString;
    }

    /**
     * 能否进行推送服务。
     *
     * @param canPush 0为不能；1为可以
     */
    public void setCanPush(int canPush) {
        Logger.debug("setCanPushFlag:" + canPush);
        // Only 0 or 1 is accepted. A value such as 2 throws before anything is written.
        if (canPush != 0 && canPush != 1) {
            throw new IllegalArgumentException("flag must be 0 or 1");
        }
        SharedPreferences.Editor editor = config.prefs.edit();
        editor.putString("key.can.push", String.valueOf(canPush));
        editor.commit();

        // Forbidding push also disables the service. Allowing push does not re-enable it; that
        // takes setPushServiceEnabled(true).
        if (canPush == 0) {
            setPushServiceEnabled(false);//禁止推送,禁用服务
        }
    }

    /**
     * 启用或禁用推送服务，禁用时通知服务停止
     */
    public void setPushServiceEnabled(final boolean enabled) {
        Logger.debug("setPushServiceEnabled:" + enabled);
        // The flag is kept as the string "1" or "0", both in the PushPrefs static and in
        // PushDatabase.
        PushPrefs.pushServiceEnabled = enabled ? "1" : "0";
        PushDatabase.getInstance(config.context).updatePreference("key.is.pushservice.enable", PushPrefs.pushServiceEnabled);
        Logger.debug("set PreferenceUtil.isPushServiceEnabled===============" + PushPrefs.pushServiceEnabled);

        // Only disabling sends a command (1) to the service; enabling just records the flag.
        if (!enabled) {
            Intent i = new Intent(config.getServiceAction());
            i.putExtra("key.command", 1);
            AuthMission.restrictToPackage(context, i);
            ContextCompat.startForegroundService(context, i);
        }
    }

    public void resetGdid() {
        // The stored gdid is cleared before ensureGdid runs. ensureGdid stores the device id again
        // and sends it to the service whenever the stored gdid no longer equals it.
        if (!TextUtils.isEmpty(config.getGdid())) {
            PushDatabase.getInstance(config.context).updatePreference("key.gdid", "");
        }
        ensureGdid();
    }

    public void onAppStart() {
        int delay = PushMsgRecvService.DEFAULT_START_FLAGS;

        // With a gdid already stored, the service is started with no command. Without one,
        // ensureGdid supplies a gdid and sends it.
        if (!TextUtils.isEmpty(config.getGdid())) {
            //已经拥有gdid,启动service
            Logger.debug("appStart AidExist startService");
            Intent i = new Intent(config.getServiceAction());
            AuthMission.restrictToPackage(context, i);
            ContextCompat.startForegroundService(context, i);
        } else {
            Logger.debug("appStart RequestGdid excute");
            ensureGdid();
        }
    }

    public final void ensureGdid() {
        // 读取设备序列号，没有时沿用旧序列号或生成新的并保存
        if (TextUtils.isEmpty(PushPrefs.deviceId)) {
            synchronized (config.lock) {
                if (TextUtils.isEmpty(PushPrefs.deviceId)) {
                    // The id is looked for in this order: the serial_2 key, then the old serial
                    // key, then config.getDeviceId(). Whatever is chosen is saved under serial_2,
                    // so later starts read it first.
                    PushPrefs.deviceId = config.prefs.getString("key.device.serial_2", null);
                    if (TextUtils.isEmpty(PushPrefs.deviceId)) {
                        String oldSerial = config.prefs.getString("key.device.serial", null);
                        boolean useOldSerial;
                        if (!TextUtils.isEmpty(oldSerial)) {
                            try {
                                // The old serial is used only when matchDeviceId returns false for
                                // it. An exception counts as not usable.
                                useOldSerial = !AuthMission.matchDeviceId(oldSerial);
                            } catch (Exception e) {
                                e.printStackTrace();
                                useOldSerial = false;
                            }
                        } else {
                            useOldSerial = false;
                        }
                        PushPrefs.deviceId = useOldSerial ? oldSerial : config.getDeviceId();
                        SharedPreferences.Editor editor = config.prefs.edit();
                        editor.putString("key.device.serial_2", PushPrefs.deviceId);
                        editor.commit();
                    }
                }
            }
        }
        String deviceId = PushPrefs.deviceId;

        NetLogger netLogger = NetLogger.getInstance(context);
        // Queues a write of the pair (1, deviceId) on the NetLogger executor. This happens on
        // every call, even when the gdid has not changed.
        String[] values = {String.valueOf(1), deviceId};
        netLogger.executor.submit(new LockedWriteTask(netLogger, values));

        // Only when the stored gdid differs is it updated, unless deviceId is empty, and sent with
        // command 2. For example, a stored "" with a deviceId of "abc" stores and sends "abc",
        // while equal values send nothing.
        if (!config.getGdid().equals(deviceId)) {
            if (!TextUtils.isEmpty(deviceId)) {
                PushDatabase.getInstance(config.context).updatePreference("key.gdid", deviceId);
            }

            //启动推送服务
            Intent i = new Intent(config.getServiceAction());
            i.putExtra("key.command", 2);
            i.putExtra("key.gdid", deviceId);
            AuthMission.restrictToPackage(context, i);
            ContextCompat.startForegroundService(context, i);
        }
    }

    /**
     * Handles one broadcast and then always unregisters itself. A failure to unregister, for
     * instance because the receiver was never registered, is printed.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The restart action is the fixed prefix followed by the app id from the config.
            String restartAction = "com.sina.restart.action." + config.getAppId();
            Logger.debug("mReceiver -> onReceive : " + restartAction);
            // A matching broadcast turns the service flag back on and runs the normal start, which
            // starts the service or obtains a gdid.
            if (restartAction.equals(action)) {
                Logger.debug("onReceive restartAction:" + restartAction);
                setPushServiceEnabled(true);
                onAppStart();
            }
            try {
                PushManager.this.context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
