/*
 * Holds one account's upload and download task queues, each created on first request, plus a
 * paused flag that the group copies into its queues. setPaused pushes a change to every existing
 * queue, and getQueue gives a new queue the group's current flag.
 */
package app.task;

import java.util.HashMap;

public class AccountTaskGroup {
  public final String accountName;
  public boolean paused;
  public HashMap<String, TaskQueue> queues;

  public AccountTaskGroup(String accountName) {
    this.accountName = accountName;
    this.queues = new HashMap<>();
  }

  public TaskQueue getQueue(String name) {
    TaskQueue taskQueue;
    // Any other name returns null, so a group can hold only these two queues.
    if (name.equals("upload") || name.equals("download")) {
      taskQueue = this.queues.get(name);
      if (taskQueue == null) {
        taskQueue = new TaskQueue(name);
        this.queues.put(name, taskQueue);
        taskQueue.paused = this.paused;
      }
    } else {
      taskQueue = null;
    }
    return taskQueue;
  }

  public void setPaused(boolean paused) {
    if (this.paused == paused) {
      return;
    }
    this.paused = paused;
    for (String name : this.queues.keySet()) {
      this.queues.get(name).paused = paused;
    }

  }
}
