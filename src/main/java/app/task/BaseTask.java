/*
 * Base of a queued task with a bit-flag status that reports its outcome to a weakly held
 * TaskCallback. perform() inserts the task into the queue that TaskManager.queueFor chooses, and
 * then asks that queue or account group to start. A queue calls resume() to move a ready or paused
 * task to running. The task ends in completeHandler or in the fault path: errorHandler gives
 * solveError one chance to recover and retry, and a fault raised off the main looper is posted to
 * a TaskHandler bound to the constructing thread's looper.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sina.lib.common.async.ATException;

import java.lang.ref.WeakReference;

public abstract class BaseTask<T> {

  /**
   * The status values are single bits so they can be tested in masks; the mask 3 used below means
   * IS_READY or IS_PAUSED, that is, a task that may be started or restarted.
   */
  public static final int IS_READY = 1;
  public static final int IS_PAUSED = 1 << 1;
  public static final int IS_RUNNING = 1 << 2;
  public static final int IS_FAULT = 1 << 3;
  public static final int IS_COMPLETED = 1 << 4;
  /**
   * Matches any task that has started, whether running, faulted or completed; removeTask uses it
   * to decide whether to release a running slot.
   */
  public static final int IS_EXECUTED = IS_COMPLETED | IS_FAULT | IS_RUNNING;

  /**
   * Priority bits choose the queue in TaskManager.queueFor: with an account, UPDATE or DOWNLOAD
   * selects the download queue and MODIFY or UPLOAD selects the upload queue.
   */
  public static final int UPDATE = 1;
  public static final int MODIFY = 1 << 1;

  public static final int DOWNLOAD = 1 << 2;
  public static final int UPLOAD = 1 << 3;

  public static final int RUNABLE = UPDATE | MODIFY;
  /**
   * Evaluates to 47, the mask queueFor uses to send tasks without an account to the global queue.
   */
  public static final int NETTASK = DOWNLOAD | UPLOAD | RUNABLE | (1 << 5);

  /**
   * Priority exactly LOCAL (16) goes to the background queue, and priority exactly SEND_MAIL (32)
   * goes to the send queue, with or without an account.
   */
  public static final int LOCAL = 1 << 4;
  public static final int SEND_MAIL = 1 << 5;

  /**
   * Held weakly, so a queued task does not keep its callback alive; once the callback is
   * collected, completion and fault are reported to no one.
   */
  private WeakReference<TaskCallback> delegate;
  /**
   * Set by the one retry that errorHandler allows; after that, every error is final.
   */
  public boolean mRetried = false;

  public final int priority;
  /**
   * 该任务是否由 TaskManager 管理
   */
  public final boolean managedByAtManager;

  /***
   * Task 是否允许在流量网络下执行
   */
  public final boolean cellularNetworkPermission;

  public int status;


  public final AccountInfo account;

  /**
   * Cancelled by terminate() and cleared once the task completes or faults.
   */
  public CancelableOperation operation;


  /**
   * In a prioritized queue an urgent task is appended at the end, which nextReadyTask scans first.
   */
  public boolean urgent;
  private T result;
  public final TaskKey identifier;
  public TaskHandler handler;


  public BaseTask(TaskKey taskKey, TaskCallback delegate, int priority, boolean managedByManager, boolean cellularNetworkPermission) {
    this(taskKey, null, delegate, priority, managedByManager, cellularNetworkPermission);
  }

  /**
   * Runs completion or fault handling on its looper; msg.what is IS_COMPLETED or IS_FAULT, and
   * msg.obj is the raw result or the exception.
   */
  public static class TaskHandler extends Handler {
    public final BaseTask task;

    public TaskHandler(BaseTask task, Looper looper) {
      super(looper);
      this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case IS_COMPLETED:
          task.completeHandler(msg.obj);
          break;
        case IS_FAULT:
          task.unsolvableErrorHandler((Exception) msg.obj);
          break;
        default:
          break;
      }
    }
  }

  /**
   * A null key becomes one built from the class's simple name with no feature, so all keyless
   * tasks of one class compare equal and perform() treats them as the same queued task. The
   * handler uses Looper.myLooper(), so the constructing thread needs a looper.
   */
  public BaseTask(TaskKey atId, AccountInfo account, TaskCallback delegate, int priority, boolean managedByManager, boolean cellularNetworkPermission) {
    if (atId == null) {
      this.identifier = new TaskKey(getClass().getSimpleName(), null);
    } else {
      this.identifier = atId;
    }
    this.account = account;
    this.delegate = new WeakReference<>(delegate);
    this.priority = priority;
    this.managedByAtManager = managedByManager;
    this.status = IS_READY;
    this.cellularNetworkPermission = cellularNetworkPermission;
    this.handler = new TaskHandler(this, Looper.myLooper());
    this.urgent = false;
  }

  public AccountInfo getAccount() {
    return this.account;
  }

  /**
   * Boxed so that a task without an account yields null.
   */
  public Long getAccountId() {
    return this.account != null ? this.account.getAccountKey() : null;
  }

  /**
   * Sets the final status and removes a managed task from its queue, which can start the next
   * tasks. Then it converts the raw result and notifies the delegate, so the callback sees the
   * final status and the parsed result.
   */
  public void completeHandler(Object result) {
    this.status = IS_COMPLETED;
    if (this.managedByAtManager) {
      TaskManager.getInstance().removeTask(this);
    }

    this.result = parseCompletionData(result);

    TaskCallback dg = getDelegate();
    if (dg != null) {
      dg.onATComplete(this);
    }
    this.operation = null;
  }

  /**
   * Returns at once if the task has already faulted, so a fault is reported at most once.
   */
  private void unsolvableErrorHandler(final Exception exception) {
    if (this.status == IS_FAULT) return;
    this.status = IS_FAULT;
    if (this.managedByAtManager) {
      TaskManager.getInstance().removeTask(this);
    }
    TaskCallback getDelegate = getDelegate();
    if (getDelegate != null) {
      getDelegate.onATFault(this, exception);
    }
    this.operation = null;
  }

  /**
   * On the main thread the fault is handled directly; from other threads it is posted to handler,
   * so the delegate is called on the handler's looper.
   */
  private void handleUnsolvableError(Exception exception) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      unsolvableErrorHandler(exception);
    } else {
      handler.sendMessage(Message.obtain(handler, IS_FAULT, exception));
    }
  }

  /**
   * On the first failure, a null from solveError means the error was recovered: the task goes back
   * to ready, is marked retried and is resumed. A non-null result is the exception to report.
   */
  public void errorHandler(Exception exception) {
    if (mRetried) {
      handleUnsolvableError(exception);
    } else {
      Exception solveError = solveError(exception);
      if (solveError == null) {
        status = IS_READY;
        mRetried = true;
        resume();
      } else {
        handleUnsolvableError(solveError);
      }
    }
  }

  /**
   * By default every error is unrecoverable; returning null instead requests the single retry.
   */
  public Exception solveError(Exception exception) {
    return exception;
  }

  /**
   * The task must be ready or paused, otherwise ATException AT_ISNOT_RUNNABLE is thrown. The check is
   * repeated under the queue lock.
   */
  public void perform() throws ATException {
    if ((this.status & 3) == 0) {
      throw ATException.generateException(ATException.AT_ISNOT_RUNNABLE);
    }
    TaskManager atManager = TaskManager.getInstance();
    TaskQueue queueFor = atManager.queueFor(this);
    synchronized (queueFor) {
      if ((this.status & 3) == 0) {
        throw ATException.generateException(ATException.AT_ISNOT_RUNNABLE);
      }
      int size = queueFor.tasks.size();
      int ipCountEnd = 0;
      BaseTask t = null;
      int i = -1;
      // find where non-urgent waiting tasks end and whether this task is already queued
      for (int index = size - 1; index >= 0; index--) {
        BaseTask queued = queueFor.tasks.get(index);
        if (ipCountEnd == 0 && queued.urgent == false && queued.status != BaseTask.IS_RUNNING) {
          // Finds one past the last task that is neither urgent nor running. Example: with tasks
          // [A, B, U] and U urgent, this gives 2, so a normal task is inserted before U. If every
          // task is urgent or running, it stays 0.
          ipCountEnd = index + 1;
        }
        // Matches by TaskKey, so a different object with an equal key counts as the same task; the
        // loop runs downward, so the lowest matching index wins.
        if (queued.identifier.equals(this.identifier)) {
          t = queued;
          i = index;
        }
      }
      enqueue:
      {
        if (t != null) {
          // an equal task that cannot be moved stays where it is
          if (!queueFor.prioritized || (t.status & BaseTask.IS_RUNNING) > 0) {
            break enqueue;
          }
          // Removing an entry below the insertion point shifts that point down by one.
          if (i < ipCountEnd) {
            ipCountEnd -= 1;
          }
          queueFor.tasks.remove(i);
          // The queued instance is kept and only takes on this call's urgency; this task object is
          // not added.
          t.urgent = this.urgent;
        } else {
          t = this;
        }
        // A non-prioritized queue adds at the front while nextReadyTask scans from the back, so
        // its tasks run oldest first.
        if (!queueFor.prioritized) {
          queueFor.tasks.add(0, t);
        } else if (t.urgent) {
          queueFor.tasks.add(t);
        } else {
          queueFor.tasks.add(ipCountEnd, t);

        }
      }
    }

    // Queues are started outside the lock. An account queue starts only when the task has an
    // account and its group holds a slot through tryActivate.
    switch (queueFor.name) {
      case "background":
      case "global":
      case "send":
        queueFor.startTasks();
        break;
      case "upload":
      case "download":
        if (account != null && atManager.tryActivate(atManager.getAccountGroup(account.getAccountName()))) {
          queueFor.startTasks();
        }
        break;
      default:
        break;
    }

  }

  /**
   * Returns whether the task actually paused; a prioritized TaskQueue counts true as a freed slot.
   */
  public abstract boolean pause();

  public void resume() {
    // Only a ready or paused task becomes running; SequentialTask overrides this to start its next
    // step.
    if ((this.status & 3) > 0) this.status = IS_RUNNING;
  }

  /**
   * Cancels any operation and then reports cancellation through errorHandler, so a task that has
   * not been retried still goes through solveError first.
   */
  public void terminate() {
    if (this.operation != null) {
      this.operation.cancel();
    }
    errorHandler(ATException.generateException(ATException.AT_OPERATION_CANCELED));
  }

  /**
   * A null argument drops the reference entirely; SequentialTask does this to detach sub-tasks
   * before terminating them.
   */
  public void setDelegate(TaskCallback delegate) {
    if (delegate == null) {
      this.delegate = null;
    } else {
      this.delegate = new WeakReference<>(delegate);
    }
  }

  public TaskCallback getDelegate() {
    WeakReference<TaskCallback> weakReference = this.delegate;
    if (weakReference != null) {
      return weakReference.get();
    }
    return null;
  }

  public T getResult() {
    return result;
  }

  public int getStatus() {
    return status;
  }

  public String description() {
    return "";
  }

  /**
   * By default the raw object is returned as T without conversion.
   */
  public T parseCompletionData(Object data) {
    return (T) data;
  }
}
