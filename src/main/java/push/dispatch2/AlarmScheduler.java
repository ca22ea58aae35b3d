/*
 * Drives the push service's periodic work with exact wakeup alarms, each keyed by an integer type
 * from 1 to 6. The constructor registers a non-exported receiver for the alarm actions and starts
 * types 4 and 5 at once. scheduleAlarm stores each type's interval and builds one PendingIntent
 * per type, reused on later calls. When an alarm fires, AlarmReceiver runs that type's work and
 * re-arms it at now plus the stored interval, so alarms repeat until cancelAlarm removes the type
 * from both maps. Both maps are guarded by the alarmIntents monitor.
 */
package push.dispatch2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import app.push.client.Logger;
import app.push.client.LoggableChecker;
import app.push.client.LockedWriteTask;
import app.push.client.NetLogger;
import app.push.client.PushPrefs;

import com.sina.push.spns.service.SinaPushService;

import push.message.HeartBeatMessage;
import push.task.PushManager;
import push.task.SocketPushTask;

import java.io.IOException;
import java.util.HashMap;

public class AlarmScheduler {

    public AlarmManager alarmManager;
    public AlarmReceiver receiver;
    public PushPrefs pushConfig = null;
    public SinaPushService service;
    public NetLogger logManager;

    /**
     * PendingIntent per alarm type, created on the first scheduleAlarm for that type and reused
     * afterwards; this map's monitor also guards alarmIntervals.
     */
    public HashMap<Integer, PendingIntent> alarmIntents = new HashMap<Integer, PendingIntent>();
    /**
     * Interval in milliseconds per alarm type; the receiver re-arms a fired alarm only while its
     * type is still present here and in alarmIntents.
     */
    public HashMap<Integer, Long> alarmIntervals = new HashMap<Integer, Long>();

    public AlarmScheduler(SinaPushService service) {
        this.service = service;
        this.pushConfig = PushPrefs.getInstance(service);
        logManager = NetLogger.getInstance(service);
        alarmManager = (AlarmManager) service.getSystemService(Context.ALARM_SERVICE);
        receiver = new AlarmReceiver();
        IntentFilter filter = new IntentFilter();
        // Each action is the base name plus "." plus the configured app id, the same strings
        // scheduleAlarm builds for types 2 to 6, so the filter matches those broadcasts.
        filter.addAction(new StringBuilder("com.sina.heartbeat.action")
                .append(".")
                .append(pushConfig.getAppId())
                .toString());
        filter.addAction("com.sina.log.event.check.action" + "." + pushConfig.getAppId());
        filter.addAction("com.sina.log.event.upload.action" + "." + pushConfig.getAppId());
        filter.addAction("com.sina.pushtask.isruning.action" + "." + pushConfig.getAppId());
        filter.addAction("com.sina.httppushtask.action" + "." + pushConfig.getAppId());
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; the alarm
        // intents reach it because scheduleAlarm sets this app's package on them.
        ContextCompat.registerReceiver(this.service, receiver, filter,
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // Log upload every 7,200,000 ms (two hours) and the task check every 600,000 ms (ten
        // minutes) are first triggered at the current elapsed time, so both fire immediately and
        // are then re-armed by the receiver.
        scheduleAlarm(4, 7200000L, SystemClock.elapsedRealtime());
        scheduleAlarm(5, 600000L, SystemClock.elapsedRealtime());
    }

    /**
     * Removes the interval and the PendingIntent together, so a later firing of this type fails
     * the receiver's re-arm check; an unknown type only logs.
     */
    public void cancelAlarm(int type) {
        synchronized (alarmIntents) {
            if (alarmIntervals.containsKey(Integer.valueOf(type))) {
                alarmIntervals.remove(Integer.valueOf(type));
            }

            Logger.debug("cancleAlarm type=" + type);
            PendingIntent alarmIntent = alarmIntents.get(Integer.valueOf(type));
            if (alarmIntent != null) {
                alarmIntents.remove(Integer.valueOf(type));
                alarmManager.cancel(alarmIntent);
            } else {
                Logger.debug("cancleAlarm not get PendingIntent");
            }
        }
    }

    /**
     * Arms the alarm for type at triggerAtTime, an elapsedRealtime value in milliseconds; interval
     * is only stored for the receiver's later re-arming. Reusing the same PendingIntent means a
     * new call replaces the pending alarm for that type instead of adding a second one. A type
     * without a case below returns before any alarm is set.
     */
    public void scheduleAlarm(int type, long interval, long triggerAtTime) {
        synchronized (alarmIntents) {
            Intent intent = null;
            alarmIntervals.put(Integer.valueOf(type), Long.valueOf(interval));

            PendingIntent alarmIntent = alarmIntents.get(Integer.valueOf(type));

            if (alarmIntent == null) {
                switch (type) {
                    case 1:
                        intent = new Intent(new StringBuilder("com.sina.check.state.action")
                                .append(".")
                                .append(pushConfig.getAppId())
                                .toString());
                        break;

                    case 2:
                        intent = new Intent(new StringBuilder("com.sina.heartbeat.action")
                                .append(".")
                                .append(pushConfig.getAppId())
                                .toString());
                        break;

                    case 3:
                        intent = new Intent("com.sina.log.event.check.action"
                                + "." + pushConfig.getAppId());
                        // The log check and log upload intents also carry their type under
                        // key.event.type.
                        intent.putExtra("key.event.type", 3);
                        break;

                    case 4:
                        intent = new Intent("com.sina.log.event.upload.action"
                                + "." + pushConfig.getAppId());
                        intent.putExtra("key.event.type", 4);
                        break;

                    case 5:
                        intent = new Intent("com.sina.pushtask.isruning.action" + "." + pushConfig.getAppId());
                        break;

                    case 6:
                        intent = new Intent("com.sina.httppushtask.action" + "." + pushConfig.getAppId());
                        break;
                }
                if (intent == null) {
                    return;
                }
                // The package makes the broadcast explicit to this app so the non-exported
                // receiver gets it; alarmType tells the receiver which entry to re-arm.
                intent.setPackage(service.getPackageName());
                intent.putExtra("alarmType", type);
                // Every type uses request code 0; the PendingIntents stay distinct because their
                // intent actions differ.
                alarmIntent = PendingIntent.getBroadcast(service, 0, intent, 0);
                alarmIntents.put(Integer.valueOf(type), alarmIntent);
                StringBuilder message = new StringBuilder()
                        .append("regisiter alarm = ").append(type).append(", inteval=")
                        .append(interval).append(", triggerAtTime=")
                        .append(triggerAtTime);
                Logger.info(message.toString());
            }

            // From API 23 setExactAndAllowWhileIdle lets the alarm fire while the device is idle;
            // older versions use setExact. ELAPSED_REALTIME_WAKEUP counts time since boot,
            // including sleep, and wakes the device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        triggerAtTime, alarmIntent);
            } else {
                alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        triggerAtTime, alarmIntent);
            }
        }
    }

    /**
     * Runs the work for whichever alarm action arrived, then re-arms that alarm from its alarmType
     * extra. An exception during the work is logged in the catch below and skips the re-arm for
     * that firing.
     */
    public class AlarmReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            try {
                String action = intent.getAction();
                // Defaults to 0 when absent, which fails the alarmType > 0 test so nothing is
                // re-armed.
                int alarmType = intent.getIntExtra("alarmType", 0);

                if (("com.sina.check.state.action" + "." + pushConfig.getAppId()).equals(action)) {
                    //Nothing to do .

                } else if (("com.sina.heartbeat.action" + "." + pushConfig.getAppId()).equals(action)) {
                    SocketPushTask task = service.receiveManager.socketTask;
                    long interval = task.heartbeatInterval;
                    long lastActive = task.lastActive;
                    StringBuilder message = new StringBuilder("HB lastActive=");
                    message.append(lastActive)
                            .append(", interval=").append(interval);
                    Logger.debug(message.toString());

                    // Heartbeat is needed only when the socket has been idle for a full interval.
                    // Example: interval 240000, lastActive 1000000, now 1100000 gives gap 100000 <
                    // 240000, so the alarm moves to 1240000 and nothing is sent.
                    long now = SystemClock.elapsedRealtime();
                    long gap = now - lastActive;
                    if (gap < interval) {
                        message.delete(0, message.length());
                        message.append("Alarm HB: delayed!");
                        Logger.debug(message.toString());
                        // Returning here keeps the generic re-arm at the end from overwriting this
                        // trigger time with now + interval.
                        scheduleAlarm(2, interval, lastActive + interval);
                        return;
                    }

                    if (service.receiveManager != null) {
                        message = new StringBuilder();
                        message.append("Alarm HB: sent!");
                        Logger.debug(message.toString());
                        // onReceive runs on the main thread, where Android forbids network I/O, so
                        // the heartbeat is written from a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                PushManager receiver = service.receiveManager;
                                SocketPushTask task = receiver.socketTask;
                                if (task != null) {
                                    try {
                                        // Sends only while the task is in its data state; in any
                                        // other state the thread just returns.
                                        if (task.currentState.equals(task.dataState)) {
                                            Logger.debug("PushTask.DataState.sendHeartBeat");
                                            HeartBeatMessage msg = new HeartBeatMessage(
                                                    task.store.getAid(),
                                                    Integer.parseInt(task.store.getAppId()));
                                            Logger.debug("send: " + msg);
                                            NetLogger reporter = task.reporter;
                                            // Records event code 17 with the aid and app id
                                            // through the reporter's executor before the packet is
                                            // written.
                                            String[] fields = {String.valueOf(17), task.store.getAid(),
                                                    task.store.getAppId()};
                                            reporter.executor.submit(new LockedWriteTask(reporter, fields));
                                            task.heartbeatTimer = task.newTimeoutTimer();
                                            task.connection.sendPacket(msg.encode());
                                        }
                                        // A successful send returns here; only a caught
                                        // IOException or NumberFormatException (from parsing the
                                        // app id) reaches the close below.
                                        return;
                                    } catch (IOException e) {
                                        task.reporter.reportException(e, "heartbeat");
                                    } catch (NumberFormatException e) {
                                        NetLogger reporter = task.reporter;
                                        // Event code 14 records the failing class, method name and
                                        // exception message.
                                        String[] fields = {String.valueOf(14), SocketPushTask.class.getName(),
                                                "sendHeartBeat", e.getMessage()};
                                        reporter.executor.submit(new LockedWriteTask(reporter, fields));
                                    }
                                    // After a failed heartbeat the connection is closed and the
                                    // task is set back to its connection state.
                                    task.connection.close();
                                    task.currentState = task.connectionState;
                                }
                            }
                        }).start();

                    }

                } else if (("com.sina.log.event.check.action" + "." + pushConfig.getAppId()).equals(action)) {
                    Logger.debug("检测Log设置接口");
                    // The log-setting check runs on the log manager's executor, off the receiver's
                    // thread.
                    logManager.executor.submit(new LoggableChecker(logManager));

                } else if (("com.sina.log.event.upload.action" + "." + pushConfig.getAppId()).equals(action)) {
                    logManager.reportTraffic();

                } else if (("com.sina.pushtask.isruning.action" + "." + pushConfig.getAppId()).equals(action)) {
                    // The task-check alarm only asks the service to check network status; any
                    // restart is up to that method.
                    service.checkNetworkStatus();

                } else if (("com.sina.httppushtask.action" + "." + pushConfig.getAppId()).equals(action)) {
                    PushManager manager = service.receiveManager;
                    if (manager != null) {
                        manager.startHttp(4);
                    }
                }

                // Re-arms only types still present in both maps, so a cancelled type stops here;
                // the next trigger is now + interval, for example 600000 ms after this firing for
                // type 5.
                if ((alarmType > 0)
                        && alarmIntents.containsKey(Integer.valueOf(alarmType))
                        && alarmIntervals.containsKey(Integer.valueOf(alarmType))) {
                    long interval = alarmIntervals.get(Integer.valueOf(alarmType));
                    long triggerAtTime = SystemClock.elapsedRealtime() + interval;
                    scheduleAlarm(alarmType, interval, triggerAtTime);
                }
                Logger.debug("AlarmReceiver onReceive , action: " + intent.getAction());
            } catch (Exception e) {
                Logger.error("AlarmReceiver onReceive err:" + e.toString() + "action: "
                        + intent.getAction());
            }
        }
    }

}
