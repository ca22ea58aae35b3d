/*
 * Runs the socket task's state machine on its own thread while RunnerState.running holds. Each
 * pass executes the current state and reads the returned code. Code 0 clears the attempt count;
 * 33, 34, 49 and 64 stop the loop; 17 resets the gdid and stops; 48 reports the attempt count to
 * the receive manager and backs off; any other code loops again at once. On exit the shared
 * RunnerState is reset so startSocket can launch a new runner.
 */
package push.task;

import android.os.Looper;

import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;
import push.core.PushManager;

public class SocketPushRunner implements Runnable {

  public final SocketPushTask.RunnerState runnerState;

  public SocketPushRunner(SocketPushTask.RunnerState runnerState) {
    this.runnerState = runnerState;
  }

  @Override
  public void run() {
    Looper.prepare();
    try {
      loop:
      while (runnerState.running) {

        if (runnerState.owner != null) {
          int result = runnerState.owner.currentState.execute();
          switch (result) {
            case 0:
              runnerState.attempts = 0;
              continue;
            case 33:
            case 34:
            case 49:
            case 64:
              Logger.debug("PushTaskRunner.stop result:" + result);
              break loop;
            case 17:
              Logger.debug("PushTaskRunner GDID_INVALIDATE:" + result);
              PushManager.getInstance(runnerState.owner.service
                  .getApplicationContext()).resetGdid();
              break loop;
            case 48:
              try {
                // Fully qualified because the imported PushManager is the push.core class used
                // above for resetGdid.
                push.task.PushManager manager = runnerState.owner.service.receiveManager;
                if (manager != null) {
                  manager.onPushModeChanged(runnerState.attempts);
                }
                runnerState.sleeping = true;
                long attempts = runnerState.attempts;
                // The back-off grows with attempts: 0 to 2 wait 10 s, 3 to 6 wait 120 s, and 7 or
                // more wait 600 s; e.g. attempts 4 sleeps 120000 ms.
                long timeout =
                    attempts > 6 ? 600 : (attempts > 2 ? 120 : 10);
                Thread.sleep(timeout * 1000);
              } catch (InterruptedException e) {
                // woken up early: count the attempt like a finished wait
              } finally {
                runnerState.sleeping = false;
                // Incremented whether the sleep ends or is interrupted, so a wake-up from
                // startSocket still moves the runner toward the longer waits.
                runnerState.attempts = runnerState.attempts + 1;
                Logger.debug("attempts ===" + runnerState.attempts);
              }
              break;
            default:
              break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      Logger.debug("PushTaskRunner ex: " + Logger.stackTraceToString(e));
      NetLogger logger = runnerState.owner.reporter;
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(14),
          SocketPushTask.class.getName(), "startPush", e.getMessage()}));
    } finally {
      // Reset here so PushManager sees the runner as stopped and can start a fresh thread from
      // attempt 0.
      runnerState.running = false;
      runnerState.sleeping = false;
      runnerState.thread = null;
      runnerState.attempts = 0;
    }
    // Handles messages already due on this looper, then lets the thread end; the runner loop
    // does not restart here.
    Looper.myLooper().quitSafely();
    Looper.loop();
  }

}
