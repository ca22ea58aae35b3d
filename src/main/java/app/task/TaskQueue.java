/*
 * Holds one named list of tasks and starts ready ones up to a concurrency limit. BaseTask.perform
 * inserts under the queue's lock, and TaskManager removes tasks and triggers starts. The name
 * fixes the behaviour: download is the only prioritized queue and allows three concurrent tasks,
 * while global, background, send and upload run one at a time. Tasks are taken from the end of the
 * list, and in a prioritized queue a ready task may pause an earlier running one to take its slot.
 */
package app.task;

import androidx.annotation.NonNull;

import app.util.common.CommonUtils;

import java.util.ArrayList;

public class TaskQueue {
  public String name;
  public int maxConcurrent;
  public final boolean prioritized;
  public int runningCount;
  public boolean paused;
  public volatile ArrayList<BaseTask> tasks;
  /**
   * Re-entrancy guard: startTasks returns at once while a pass is in progress, for example when a
   * resumed task finishes at once on the same thread and removeTask calls startTasks again.
   */
  public boolean running;

  public TaskQueue(String name) {
    switch (name) {
      case "global":
        this.prioritized = false;
        this.maxConcurrent = 1;
        break;
      case "background":
        this.prioritized = false;
        this.maxConcurrent = 1;
        break;
      case "send":
        this.prioritized = false;
        this.maxConcurrent = 1;
        break;
      case "download":
        this.prioritized = true;
        this.maxConcurrent = 3;
        break;
      case "upload":
        this.prioritized = false;
        this.maxConcurrent = 1;
        break;
      default:
        this.prioritized = false;
        break;
    }

    this.name = name;
    this.tasks = new ArrayList<>();
    this.running = false;
  }

  public synchronized void startTasks() {
    if (this.running) return;
    if (this.paused) return;
    if (this.tasks.size() == 0) return;
    // A prioritized queue continues even when full, because it can free a slot by pausing a task.
    if (!this.prioritized && !hasCapacity()) return;
    this.running = true;
    for (BaseTask ready = nextReadyTask(); ready != null; ready = nextReadyTask()) {
      if (!hasCapacity()) {
        if (!this.prioritized) break;
        // make room by pausing one running task queued before the ready one
        boolean freed = false;
        // Only tasks before the ready one in the list are candidates; the first running task that
        // agrees to pause gives up its slot.
        for (int i = 0; i < this.tasks.size(); i++) {
          BaseTask task = this.tasks.get(i);
          if (task.equals(ready)) {
            break;
          }
          if (task.status == BaseTask.IS_RUNNING && task.pause()) {
            freed = true;
            if (this.runningCount > 0) {
              this.runningCount--;
            }
            break;
          }
        }
        if (!freed) break;
      }

      // Tasks without cellular permission are terminated rather than run, unless
      // CommonUtils.getNetworkType2() returns 4.
      if (!ready.cellularNetworkPermission && CommonUtils.getNetworkType2() != 4) {
        ready.terminate();
      } else {
        if (this.runningCount < this.maxConcurrent) {
          this.runningCount++;
        }
        ready.resume();
      }
    }
    this.running = false;
  }

  /**
   * Scans from the end, so the last ready or paused task in the list is picked first.
   */
  public final BaseTask nextReadyTask() {
    for (int i = this.tasks.size() - 1; i >= 0; i--) {
      BaseTask task = this.tasks.get(i);
      if ((task.status & 3) > 0) return task;


    }
    return null;
  }

  public final boolean hasCapacity() {
    // Capacity is also bounded by the list size. Example: the download queue with one task and
    // runningCount 1 has no capacity, although maxConcurrent is 3.
    return this.runningCount < Math.min(this.maxConcurrent, this.tasks.size());
  }

  public synchronized void cancelByAccount(@NonNull String accountName) {
    // Works on a copy because terminate can remove tasks from this list, and the contains check
    // skips tasks already removed during the loop. Every task here must have an account, since its
    // name is read unconditionally.
    ArrayList snapshot = (ArrayList) this.tasks.clone();
    for (int i = 0; i < snapshot.size(); i++) {
      BaseTask task = (BaseTask) snapshot.get(i);
      if (accountName.equals(task.account.getAccountName()) && this.tasks.contains(task)) {
        task.terminate();
      }
    }
  }

  public synchronized void cancelCellularTasks() {
    ArrayList snapshot = (ArrayList) this.tasks.clone();
    for (int i = 0; i < snapshot.size(); i++) {
      BaseTask task = (BaseTask) snapshot.get(i);
      // Only running tasks without cellular permission are terminated; waiting tasks stay queued.
      if (task.status == BaseTask.IS_RUNNING && !task.cellularNetworkPermission && this.tasks.contains(task)) {
          task.terminate();
      }
    }
  }
}
