package app.task;

import java.util.HashMap;

public class AccountTaskGroup {
  public final String accountName;
  public boolean paused;
  public HashMap<String, TaskQueue> queues;

  public AccountTaskGroup(String str) {
    this.accountName = str;
    this.queues = new HashMap<>();
  }

  /**
   * Only "upload" and "download" are valid names; anything else, including "", gives null. A new
   * queue inherits the group's paused state.
   */
  public TaskQueue getQueue(String str) {
    TaskQueue taskQueue;
    if (str.equals("upload") || str.equals("download")) {
      taskQueue = this.queues.get(str);
      if (taskQueue == null) {
        taskQueue = new TaskQueue(str);
        this.queues.put(str, taskQueue);
        taskQueue.paused = this.paused;
      }
    } else {
      taskQueue = null;
    }
    return taskQueue;
  }

  /**
   * Does nothing when the value is unchanged; otherwise applies it to every existing queue.
   */
  public void setPaused(boolean z) {
    if (this.paused == z) {
      return;
    }
    this.paused = z;
    for (String name : this.queues.keySet()) {
      this.queues.get(name).paused = z;
    }

  }
}
