/*
 * Base class for a queued task that tracks a status bit set, holds its listener weakly and owns a
 * Handler on the looper of the thread that built it. perform() puts the task into the ATManager
 * queue picked for it and dispatches that queue according to its name. Subclasses report back
 * through completeHandler or errorHandler. errorHandler lets solveError recover once and restarts
 * through resume; a later or unsolved error becomes a fault, handled at once on the main thread
 * and otherwise posted to the handler. Completion and fault both drop a managed task from
 * ATManager, notify the listener and clear the runnable.
 */
package com.sina.lib.common.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

import account.AccountInfo;

public abstract class AsyncOperation<T> {

    public static final int IS_READY = 0x0001;
    public static final int IS_PAUSED = 0x0002;
    public static final int IS_RUNNING = 0x0004;
    /**
     * Bits of RUNNING, FAULT and COMPLETED together (0x04 | 0x08 | 0x10).
     */
    public static final int IS_EXECUTED = 0x001C;

    public static final int IS_FAULT = 0x0008;
    public static final int IS_COMPLETED = 0x0010;

    public static final int NETTASK = 0x002F;

    public static final int UPDATE = 0x0001;
    public static final int MODIFY = 0x0002;
    public static final int RUNABLE = 0x0003;
    public static final int DOWNLOAD = 0x0004;
    public static final int UPLOAD = 0x0008;
    public static final int LOCAL = 0x0010;
    public static final int SEND_MAIL = 0x0020;


    /**
     * In a preemptive queue an urgent task is appended at the tail, while a normal task goes
     * before any urgent or running tasks at the tail.
     */
    public boolean urgent;
    public final TaskCategory identifier;
    protected final Account account;
    protected final int priority;
    protected final boolean managedByAtManager;
    protected final boolean cellularNetworkPermission;
    protected boolean mRetried = false; // after failed retry once to have a guess for a solution
    protected CancelableRunnable operation;
    protected int status;

    private T result;
    /**
     * Held weakly so the operation does not keep its listener alive; it may also be null after
     * setDelegate(null).
     */
    private WeakReference<ATListener> delegate;
    protected AsyncHandler handler;

    public AsyncOperation(TaskCategory identifier, ATListener delegate, int priority, boolean managedByAtManager, boolean cellularNetworkPermission) {
        this(identifier, (Account) null, delegate, priority, managedByAtManager, cellularNetworkPermission);
    }

    public AsyncOperation(TaskCategory identifier, Account account, ATListener delegate, int priority, boolean managedByAtManager, boolean cellularNetworkPermission) {
        if (identifier == null) {
            // A null identifier becomes a category named after the runtime subclass.
            this.identifier = new TaskCategory(this.getClass().getSimpleName(), null);
        } else {
            this.identifier = identifier;
        }
        this.account = account;
        this.delegate = new WeakReference<>(delegate);
        this.priority = priority;
        this.managedByAtManager = managedByAtManager;
        this.status = IS_READY;
        this.cellularNetworkPermission = cellularNetworkPermission;

        // Faults posted from other threads are handled on the creating thread's looper, or on the
        // main looper when that thread has none.
        Looper l = Looper.myLooper();
        if (l == null) {
            l = Looper.getMainLooper();
        }

        handler = new AsyncHandler(this, l);

        urgent = false;
    }

    /**
     * 在主线程直接处理无法解决的错误，否则通过 handler 投递
     */
    private void handleUnsolvableError(Exception ex) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unsolvableErrorHandler(ex);
        } else {
            Handler handler = this.handler;
            handler.sendMessage(Message.obtain(handler, IS_FAULT, ex));
        }
    }

    private void unsolvableErrorHandler(Exception error) {
        // Makes a fault report only once, e.g. when terminate() follows an earlier fault.
        if (status == IS_FAULT) {
            return;
        }

        status = IS_FAULT;
        if (managedByAtManager) {
            ATManager.getInstance().removeTask(this);
        }
        final ATListener delegate = getDelegate();
        if (delegate != null) {
            delegate.onATFault(this, error);
        }
        operation = null;
    }

    public void completeHandler(Object result) {
        // Status is set before the listener runs, so onATComplete sees IS_COMPLETED.
        status = IS_COMPLETED;
        if (managedByAtManager) {
            ATManager.getInstance().removeTask(this);
        }
        // The result is parsed before the listener is told, so getResult() inside onATComplete
        // returns it.
        this.result = parseCompletionData(result);
        final ATListener delegate = getDelegate();
        if (delegate != null) {
            delegate.onATComplete(this);
        }
        operation = null;
    }

    public String description() {
        return "";
    }

    public void errorHandler(Exception error) {
        // Only one recovery is allowed: after a solved error, every later error goes straight to
        // the fault path.
        if (mRetried) {
            handleUnsolvableError(error);
        } else {
            Exception sError = solveError(error);
            // A null from solveError means solved, so the task goes back to READY and is restarted
            // through resume().
            if (sError == null) {
                status = IS_READY;
                mRetried = true;
                resume();
            } else {
                handleUnsolvableError(sError);
            }
        }
    }

    public Account getAccount() {
        return account;
    }

    public String getAccountKey() {
        return account == null ? null : ((AccountInfo) account).getKey();
    }

    public ATListener getDelegate() {
        return delegate != null ? delegate.get() : null;
    }

    public T getResult() {
        return this.result;
    }

    public int getStatus() {
        return status;
    }

    public T parseCompletionData(Object result) {
        // Unchecked cast of the raw result; subclasses override this to convert it.
        return (T) result;
    }

    /**
     * 将 AsyncOperation 放入 ATManager 的任务队列，并按队列类型分派执行
     * @throws ATException
     */
    public void perform() throws ATException {
        // Only READY or PAUSED tasks can be queued. The check is repeated under the queue lock
        // because status may change while waiting for it.
        if ((status & (IS_READY | IS_PAUSED)) == 0) {
            throw ATException.generateException(ATException.AT_ISNOT_RUNNABLE);
        }

        ATManager manager = ATManager.getInstance();
        TaskQueue queue = manager.queueFor(this);

        enqueue:
        synchronized (queue) {

            if ((status & (IS_READY | IS_PAUSED)) == 0) {
                throw ATException.generateException(ATException.AT_ISNOT_RUNNABLE);
            }

            int replacingIndex = -1;
            int insertionIndex = 0;
            AsyncOperation atToInsert = null;

            // Scans from the tail. insertionIndex becomes one past the last normal, non-running
            // task, and replacingIndex ends at the lowest task with an equal identifier. Example:
            // with [A, B, C-urgent], B gives insertionIndex 2, so a normal D yields [A, B, D, C].
            for (int i = queue.tasks.size() - 1; i >= 0; i--) {
                AsyncOperation operation = queue.tasks.get(i);
                if (insertionIndex == 0 && !operation.urgent && operation.status != IS_RUNNING) {
                    insertionIndex = i + 1;
                }

                if (operation.identifier.equals(this.identifier)) {
                    replacingIndex = i;
                    atToInsert = operation;
                }
            }

            if (atToInsert != null) {
                // The running bit is clear. The existing task is moved rather than queuing this
                // one; e.g. with a match X at 0 and insertionIndex 3, the index drops to 2, and
                // [X, Y, Z] becomes [Y, Z, X].
                if (queue.preemptive && (atToInsert.status & IS_RUNNING) <= 0) {
                    if (replacingIndex < insertionIndex) {
                        insertionIndex -= 1;
                    }

                    queue.tasks.remove(replacingIndex);
                    atToInsert.urgent = urgent;
                } else {
                    // 同一任务已在执行或队列不可抢占时不重新入队
                    break enqueue;
                }
            } else {
                atToInsert = this;
            }

            if (!queue.preemptive) {
                // A non-preemptive queue takes every new task at its head.
                queue.tasks.add(0, atToInsert);
            } else if (atToInsert.urgent) {
                queue.tasks.add(atToInsert);
            } else {
                queue.tasks.add(insertionIndex, atToInsert);
            }
        }

        // Queues with other names are not dispatched here.
        switch (queue.name) {
            case "background":
            case "global":
            case "send":
                queue.dispatch();
                break;
            case "download":
            case "upload": {
                // Transfer queues run only when there is an account and its group could be
                // activated.
                boolean activated = account != null && manager.activateGroup(manager.groupFor(((AccountInfo) account).getKey()));

                if (activated) {
                    queue.dispatch();
                }
                break;
            }
        }
    }

    public abstract boolean pause();

    public void resume() {
        // Only moves READY or PAUSED to RUNNING; the base class starts no work itself.
        if ((status & (IS_READY | IS_PAUSED)) > 0) {
            status = IS_RUNNING;
        }
    }

    public void setDelegate(ATListener atListener) {
        if (atListener == null) {
            this.delegate = null;
        } else {
            this.delegate = new WeakReference<>(atListener);
        }
    }

    public Exception solveError(Exception error) {
        // The error is returned unchanged, so nothing is retried unless a subclass returns null.
        return error;
    }

    public void terminate() {
        if (operation != null) {
            operation.cancel();
        }
        // Cancellation is reported as an error, so it goes through the same retry or fault
        // handling as any other failure.
        errorHandler(ATException.generateException(ATException.AT_OPERATION_CANCELED));
    }

    public static final class AsyncHandler extends Handler {

        public final AsyncOperation owner;

        public AsyncHandler(AsyncOperation owner, Looper looper) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);

            final AsyncOperation owner = this.owner;

            // Messages with other codes are ignored.
            switch (msg.what) {
                case IS_COMPLETED:
                    owner.completeHandler(msg.obj);
                    break;
                case IS_FAULT:
                    owner.unsolvableErrorHandler((Exception) msg.obj);
                    break;
            }
        }
    }
}
