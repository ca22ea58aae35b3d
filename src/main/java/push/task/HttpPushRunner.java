package push.task;

import android.os.Looper;

import app.push.client.LockedWriteTask;
import app.push.client.Logger;
import app.push.client.NetLogger;

public class HttpPushRunner implements Runnable {
  public final HttpPushTask task;
  public final int type;

  public HttpPushRunner(HttpPushTask task, int type) {
    this.task = task;
    this.type = type;
  }
  @Override
  public void run() {
    // The Looper lets code on this thread create handlers; Looper.loop below then runs the messages
    // already queued after the request and returns.
    Looper.prepare();
    try {
      HttpPushTask.sendRequest(task, type);
    } catch (Exception e) {
      e.printStackTrace();
      Logger.debug("HttPPushTaskRunner ex: " + Logger.stackTraceToString(e));
      NetLogger logger = task.reporter;
      logger.executor.submit(new LockedWriteTask(logger, new String[]{String.valueOf(14),
          HttpPushTask.class.getName(), "startHttpPush", e.getMessage()}));
    } finally {
      // Cleared even on failure, before the looper blocks.
      task.taskThread = null;
    }
    Looper.myLooper().quitSafely();
    Looper.loop();
  }
}
