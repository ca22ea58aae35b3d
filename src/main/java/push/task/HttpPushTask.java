/*
 * Polls the push endpoint over HTTPS as a fallback to the socket connection. sendRequest builds a
 * Bundle from the stored identity fields, the preferred APN, the network type and the socket
 * task's state. It posts the Bundle through CodecUtil and acts on the parsed packet. Result 0
 * hands each message to the service and the whole packet to the receive manager's handleResult,
 * and result 1 runs the request again on a new thread. scheduleNext and cancelAlarm manage alarm
 * id 6, whose period is the shared static interval that the receive manager rewrites from server
 * replies.
 */
package push.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import app.mail.net.CodecUtil;
import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;
import app.push.client.PushPrefs;
import push.dispatch2.AlarmScheduler;
import push.packet.HttpPushMsgPacket;
import push.packet.PushMsgPacket;
import push.task.state.DataState;

import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.service.SinaPushService;

import java.io.IOException;

public class HttpPushTask {

  /**
   * Period of the polling alarm in milliseconds, 300000 (five minutes) until
   * PushManager.handleResult replaces it; being static and volatile, one value is shared by every
   * instance and thread.
   */
  public volatile static long interval = 5 * 60 * 1000;

  public NetLogger reporter;
  public PushPrefs store;

  /**
   * Read by PushManager.onPushModeChanged before it starts a fallback request; handleResult clears
   * it after each server reply, and a socket attempt count of 1 sets it again.
   */
  public boolean enabled = true;

  /**
   * Set when start or startHttp creates a runner thread, and cleared by HttpPushRunner when its
   * request finishes.
   */
  public Thread taskThread = null;

  public SinaPushService service;

  /**
   * Constructs a new task.
   *
   * @param s the service that produces the task
   */
  public HttpPushTask(SinaPushService s) {
    service = s;
    store = service.pushPrefs;
    this.reporter = service.netLogger;
    enabled = true;
  }

  public static void sendRequest(HttpPushTask task, int type) {
    Logger.debug("HTTPPushTask.Request");
    Bundle params = new Bundle();
    params.putString("aid", task.store.getAid());
    params.putString("gdid", task.store.getGdid());
    params.putString("appid", task.store.getAppId());
    params.putString("gsid", task.store.getGsid());
    params.putString("uid", String.valueOf(task.store.getUid()));
    params.putString("wm", task.store.prefs.getString("key.wm", ""));
    params.putString("network_type", NetworkState.networkType.name());

    Context ctx = task.service.getApplicationContext();

    // Sent as the apn value whenever the preferred APN cannot be queried or the cursor has no row.
    String preferApn = "con't found apn";
    String[] projection =
        new String[]{"_id", "apn",};

    Cursor apnCursor = null;

    try {
      apnCursor =
          ctx.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"),
              projection, null, null, null);
    } catch (Exception e) {
      // the cursor stays null and the default apn text is sent
    }

    try {
      if (apnCursor != null) {
        // On an empty cursor moveToFirst leaves the position after the last row, so the check
        // below keeps the default text.
        apnCursor.moveToFirst();
        if (!apnCursor.isAfterLast()) {
          preferApn = apnCursor.getString(1);
          Logger.verbose("apn:" + preferApn);
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      NetLogger logger = NetLogger.getInstance(ctx);
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(14),
          NetworkState.class.getName(), "getPreferApn", ex.getMessage()}));
    } finally {
      // Closed in finally so the cursor is released even when reading the row throws.
      if (apnCursor != null && !apnCursor.isClosed()) {
        apnCursor.close();
      }
    }
    params.putString("apn", preferApn);

    params.putString("type", String.valueOf(type));

    params.putString("client_ua", task.store.getUserAgent());
    // lc_state stays 0 unless the socket runner is running with no failed attempts. In that case
    // it is 1 in the data state and 2 in any other state, e.g. a running runner still in its login
    // step sends 2.
    int currentState = 0;

    SocketPushTask socketTask = task.service.receiveManager.socketTask;
    if (socketTask != null
        && socketTask.runnerState != null
        && socketTask.runnerState.running
        && socketTask.runnerState.attempts == 0
        ) {

      if (socketTask.currentState instanceof DataState) {
        currentState = 1;
      } else {
        currentState = 2;
      }

    }
    params.putString("lc_state", String.valueOf(currentState));

    try {
      java.lang.String url = "https://api.weibo.cn/2/push/sc_get_msgs";

      HttpPushMsgPacket packet = CodecUtil.parseMsgPacket(CodecUtil.post(url, params, task.service));

      Logger.debug("HTTPPushTask.Rec: " + packet);
      NetLogger logger = task.reporter;
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(8),
          String.valueOf(packet.result), NetworkState.networkType.name()}));
      // Other result codes are only logged above.
      switch (packet.result) {
        case 0:
          if (packet.messageCount > 0) {
            for (int i = 0; i < packet.messages.size(); ++i) {
              PushMsgPacket ptm = packet.messages.get(i);
              task.service.handlePushMessage(ptm);
            }
          }
          task.service.receiveManager.handleResult(packet);
          break;
        case 1:
          // Issues the same request again, with the same type, on a fresh runner thread.
          task.start(type);
          break;
        default:
      }
    } catch (IOException e) {
      // Network failures are only reported and logged; no retry is made from here.
      task.reporter.reportException(e, "https://api.weibo.cn/2/push/sc_get_msgs");

      NetLogger logger = task.reporter;
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(14),
          HttpPushTask.class.getName(), "request", e.getMessage()}));

      if (Logger.isLoggable(Log.ERROR)) {
        Log.e(Logger.tag, "get http push request err", e);
      }
      Logger.writeToFile(Logger.tag, Log.ERROR, "get http push request err");
    } catch (com.sina.push.spns.exception.PushException e) {
      NetLogger logger = task.reporter;
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(14),
          HttpPushTask.class.getName(), "request", e.getMessage()}));
    }
  }

  public void scheduleNext() {

    if (service.alarmScheduler != null) {
      // Trigger time on the elapsed-realtime clock is now plus interval, e.g. 1000000 + 300000 =
      // 1300000 ms.
      long activeEnd = SystemClock.elapsedRealtime();
      activeEnd += interval;
      service.alarmScheduler.scheduleAlarm(
          6,
          interval,
          activeEnd
      );
    }
  }

  /**
   * Uses the same alarm id 6 as scheduleNext, so it removes the poll alarm that method set.
   */
  public void cancelAlarm() {
    AlarmScheduler scheduler = service.alarmScheduler;
    if (scheduler != null) {
      scheduler.cancelAlarm(6);
    }
  }

  /**
   * Each call creates a new thread and overwrites taskThread without checking for one that is
   * still running.
   */
  public void start(int type) {
    taskThread = new Thread(new HttpPushRunner(this, type));

    taskThread.setName("HttpPush-task");

    taskThread.start();
  }
}
