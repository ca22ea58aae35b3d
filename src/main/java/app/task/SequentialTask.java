/*
 * Runs sub-tasks one after another as a single task. It acts as the delegate of each sub-task, and
 * each completion advances mCurrentPosition and resumes the next sub-task. When the list is used
 * up, prepareSubAt is asked for another step: null completes the whole task, and an exception
 * fails it. A sub-task fault ends the sequence unless shouldContinueExecute allows skipping it.
 * Pause and terminate are passed on to the current and running sub-tasks.
 */
package app.task;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequentialTask<T> extends BaseTask<T> implements TaskCallback {

  private List<BaseTask> mSubAtList = new ArrayList<>();
  private int mCurrentPosition = 0;

  /**
   * The default returns null, so a sequence with no added sub-tasks completes on its first resume.
   */
  public BaseTask prepareSubAt() throws Exception {
    return null;
  }

  public boolean shouldContinueExecute(TaskKey taskKey, Exception exception) {
    return false;
  }

  public SequentialTask(TaskKey atId, TaskCallback delegate, int priority, boolean managedByManager, boolean cellularNetworkPermission) {
    super(atId, delegate, priority, managedByManager, cellularNetworkPermission);
  }

  public SequentialTask(TaskKey atId, @NonNull AccountInfo account, TaskCallback delegate, int priority, boolean managedByManager, boolean cellularNetworkPermission) {
    super(atId, account, delegate, priority, managedByManager, cellularNetworkPermission);
  }

  public String description() {
    return "";
  }

  /**
   * Final and always returns the exception, so errorHandler never retries a sequence.
   */
  @Override
  public final Exception solveError(Exception exception) {
    return exception;
  }

  /**
   * Does nothing while paused. It resumes the current sub-task only if that sub-task is ready or
   * paused, so a running one is not restarted.
   */
  private void tryToExecuteSubAt() {
    if (this.status != IS_PAUSED) {
      if (this.mCurrentPosition == this.mSubAtList.size()) {
        try {
          BaseTask subAt = prepareSubAt();
          if (subAt != null) {
            addSubAt(subAt);
          } else {
            completeHandler(null);
            return;
          }
        } catch (Exception e) {
          errorHandler(e);
          return;
        }
      }
      BaseTask subAt2 = this.mSubAtList.get(this.mCurrentPosition);
      if ((subAt2.getStatus() & 3) > 0) {
        subAt2.resume();
      }
    }
  }

  public boolean addSubAt(BaseTask subTask) {
    // Returns false once the sequence has finished; the sub-task is then neither added nor given
    // this as its delegate.
    if (this.status == IS_COMPLETED || this.status == IS_FAULT) {
      return false;
    }
    this.mSubAtList.add(subTask);
    subTask.setDelegate(this);
    return true;
  }

  public void completeHandler(Object result) {
    // Drops the sub-tasks before the base class sets the final status and notifies the delegate.
    this.mSubAtList.clear();
    super.completeHandler(result);
  }

  public void errorHandler(Exception exception) {
    this.mSubAtList.clear();
    super.errorHandler(exception);
  }

  public void onATComplete(BaseTask atAt) {
    this.mCurrentPosition++;
    tryToExecuteSubAt();
  }

  /**
   * Always returns false; a skipped fault moves on to the next step just as a completion does.
   */
  public boolean onATFault(BaseTask atAt, Exception exception) {
    if (shouldContinueExecute(atAt.identifier, exception)) {
      this.mCurrentPosition++;
      tryToExecuteSubAt();
    } else {
      errorHandler(exception);
    }
    return false;
  }

  /**
   * Only a running sequence pauses, together with its current sub-task; true is returned either
   * way.
   */
  public boolean pause() {
    if (this.status == IS_RUNNING) {
      this.status = IS_PAUSED;
      this.mSubAtList.get(this.mCurrentPosition).pause();
    }
    return true;
  }

  public void resume() {
    if ((this.status & 3) > 0) {
      this.status = IS_RUNNING;
      tryToExecuteSubAt();
    }
  }

  /**
   * Sub-tasks are detached first, so their cancellation faults do not reach this sequence's
   * onATFault.
   */
  public void terminate() {
    Iterator<BaseTask> it = this.mSubAtList.iterator();
    while (it.hasNext()) {
      BaseTask next = it.next();
      next.setDelegate(null);
      if (next.getStatus() == IS_RUNNING) {
        next.terminate();
      }
    }
    super.terminate();
  }
}
