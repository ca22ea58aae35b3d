/*
 * Coordinates the socket and HTTP push tasks for one service. The constructor creates both and
 * schedules the HTTP poll alarm when the stored connection type keeps HTTP open. startSocket and
 * stopSocket drive the socket runner through its shared RunnerState. onPushModeChanged receives
 * the runner's failed-attempt count and falls back to HTTP. handleResult applies the connection
 * type from an HTTP reply, stores it, and reschedules polling with a random offset.
 */
package push.task;

import com.sina.push.spns.service.SinaPushService;

import app.util.helpers.StringHelper;
import app.push.client.Logger;
import app.push.client.PushDatabase;
import app.push.client.PushPrefs;
import push.packet.HttpPushMsgPacket;

import java.util.Random;

public class PushManager {

  public SocketPushTask socketTask;
  public HttpPushTask httpTask;
  public PushPrefs store;

  public PushManager(SinaPushService service) {
    this.store = service.pushPrefs;
    socketTask = new SocketPushTask(service);
    httpTask = new HttpPushTask(service);

    if (ConnectionMode.getInstance(store).isConnectionOpen()) {
      httpTask.scheduleNext();
    }
  }

  /**
   * A running runner that is sleeping in its back-off is interrupted so it retries at once; a
   * stopped runner restarts from the connection state on a new thread.
   */
  public void startSocket() {
    if (socketTask != null) {
      if (socketTask.runnerState != null) {
        if (socketTask.runnerState.running) {
          Logger.debug("PushTaskRunner is running: interrupt");
          if (socketTask.runnerState != null && socketTask.runnerState.sleeping) {
            if (socketTask.runnerState.thread != null) {
              socketTask.runnerState.thread.interrupt();
            }
          }
        } else {
          Logger.debug("PushTaskRunner isnot running: start");

          SocketPushTask.RunnerState runner = socketTask.runnerState;
          runner.running = true;
          runner.owner.currentState = runner.owner.connectionState;

          runner.thread = new Thread(new SocketPushRunner(runner));
          runner.thread.setName("SocketPush-task");
          runner.thread.start();
        }
      }
    }
  }

  public void startHttp(int type) {
    if (httpTask != null) {
      httpTask.taskThread = new Thread(new HttpPushRunner(httpTask, type));
      httpTask.taskThread.setName("HttpPush-task");
      httpTask.taskThread.start();
    }
  }

  /**
   * mode is the socket runner's attempt count. A count of 1 re-enables HTTP, and a count of 2 or
   * more starts a type 5 request if HTTP is enabled, e.g. on the third result 48 in a row
   * (attempts 2).
   */
  public void onPushModeChanged(long mode) {
    if (mode == 1) {
      httpTask.enabled = true;
    }
    if (mode >= 2) {
      Logger.debug("SocketPushTaskRunner.doesn't work，Run HttpPushTask");
      if (httpTask.enabled) {
        startHttp(5);
      }
    }
  }

  public void handleResult(HttpPushMsgPacket packet) {
    // Connection updating
    switch (packet.connectType) {
      // Type 1 starts the socket and removes the poll alarm. Type 2 starts the socket and keeps
      // polling. Type 0 and unknown types leave the connection as it is.
      case 1:
        if (socketTask == null || socketTask.runnerState == null || !socketTask.runnerState.running) {

          startSocket();
        }
        httpTask.cancelAlarm();
        break;
      case 2:
        if (socketTask == null || socketTask.runnerState == null || !socketTask.runnerState.running) {
          startSocket();
        }
        break;
      case 0:
      default:
        break;
    }

    PushPrefs prefs = ConnectionMode.getInstance(store).store;
    try {
      // The stored type decides isConnectionOpen below, where types 0 and 2 keep HTTP polling.
      PushDatabase.getInstance(prefs.context)
          .updatePreference("key.connection.type", String.valueOf(packet.connectType));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Blocks fallback requests from onPushModeChanged until a socket attempt count of 1 enables
    // them again.
    httpTask.enabled = false;

    if (ConnectionMode.getInstance(store).isConnectionOpen()) {
      long interval = packet.reconnectWait * 1000;
      Logger.debug("isHttpConnectionOpen, reset HttpPushTaskAlarm interval=" + interval);
      if (interval > 0) {
        // The offset runs from -60000 to 59000 ms in whole seconds; e.g. reconnectWait 300 with
        // nextInt 30 gives 300000 - 30000 = 270000 ms. A short wait such as 30 s can go negative,
        // and then the old interval stays.
        long var = ((new Random().nextInt(120)) - 60) * 1000;
        interval += var;
        if (interval > 0) {
          Logger.debug(
              StringHelper.concatWithLong("adjust http connection interval=",interval,",var=")
                  .append(var).toString());
          HttpPushTask.interval = interval;
          httpTask.cancelAlarm();
          httpTask.scheduleNext();
        }
      }
    }
  }

  public void stopSocket() {
    if (socketTask != null) {
      // if socketTask is running
      if (socketTask.runnerState != null && socketTask.runnerState.running) {
        // Cleared first so the runner loop ends after its current step; the interrupt below wakes
        // it from a back-off sleep.
        socketTask.runnerState.running = false;

        if (socketTask.runnerState.thread != null) {
          socketTask.runnerState.thread.interrupt();

          if (socketTask.runnerState.owner != null) {
            if (socketTask.runnerState.owner.connection != null) {
              // 断开服务器
              socketTask.runnerState.owner.connection.close();
            }
            // 更新socketTask状态
            socketTask.runnerState.owner.currentState = socketTask.runnerState.owner.connectionState;

            SocketPushTask task = socketTask.runnerState.owner;
            if (task.service.alarmScheduler != null) {
              // Alarm id 2 is cancelled together with the socket; it is a different id from the
              // HTTP poll alarm 6.
              task.service.alarmScheduler.cancelAlarm(2);
            }
          }
        }
      }
    }
  }
}
