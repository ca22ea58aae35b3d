/*
 * Runs child operations one after another and acts as each child's listener. When the list runs
 * out, prepareSubAt supplies the next child, and a null from it completes the parent. A child's
 * completion moves to the next child; a child's fault moves on only if shouldContinueExecute
 * allows it and otherwise fails the parent. Pause, resume and terminate are passed on to the
 * children.
 */
package com.sina.lib.common.async;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SequentialAsyncOperation<T> extends AsyncOperation<T> implements ATListener {

    /**
     * mCurrentPosition indexes the child being run and stays at most the list size.
     */
    private List<AsyncOperation> mSubAtList = new ArrayList<>();
    private int mCurrentPosition = 0;

    public SequentialAsyncOperation(TaskCategory identifier, ATListener delegate, int priority, boolean managedByAtManager, boolean cellularNetworkPermission) {
        super(identifier, delegate, priority, managedByAtManager, cellularNetworkPermission);
    }

    /**
     * 三种情况：
     * 1. 已执行到列表末尾，通过 prepareSubAt 获取下一个子任务
     * 2. 开始执行任务，或者执行到中间，添加下一个 AsyncOperation，执行
     * 3. prepareSubAt = null，执行 completeHandler
     */
    private void tryToExecuteSubAt() {
        // 暂停状态 return
        if (status == IS_PAUSED) {
            return;
        }

        // Equal when nothing is queued yet or the last child has finished, e.g. 0 == 0 on the
        // first resume.
        if (mCurrentPosition == mSubAtList.size()) {
            AsyncOperation operation;
            try {
                operation = prepareSubAt();
            } catch (Exception exception) {
                // solveError is final and returns its argument, so this non-null error always ends
                // as a fault.
                errorHandler(exception);
                return;
            }

            if (operation == null) {    // 没有任务添加，则按照结束处理
                completeHandler(null);
                return;
            } else {
                addSubAt(operation);    // 添加任务
            }
        }
        // 执行添加的任务，如果之前添加的任务是暂停状态，执行会恢复该任务
        AsyncOperation operation = mSubAtList.get(mCurrentPosition);
        // A child that is already running is left alone.
        if ((operation.getStatus() & (IS_READY | IS_PAUSED)) > 0) {
            operation.resume();
        }
    }

    public boolean addSubAt(AsyncOperation operation) {
        if (status == IS_COMPLETED || status == IS_FAULT) {  // 已经失败或者成功就不添加
            return false;
        }

        mSubAtList.add(operation);
        // Replaces the child's listener so its completion and faults drive this sequence.
        operation.setDelegate(this);
        return true;
    }


    @Override
    public void completeHandler(Object result) {
        mSubAtList.clear();
        super.completeHandler(result);
    }

    @Override
    public String description() {
        return "";
    }

    @Override
    public void errorHandler(Exception error) {
        mSubAtList.clear();
        super.errorHandler(error);
    }

    @Override
    public void onATComplete(AsyncOperation operation) {
        // Assumes the reporting child is the current one.
        mCurrentPosition++;
        tryToExecuteSubAt();
    }

    @Override
    public boolean onATFault(AsyncOperation operation, Exception error) {
        if (shouldContinueExecute(operation.identifier, error)) {
            mCurrentPosition++;
            tryToExecuteSubAt();
        } else {
            errorHandler(error);
        }
        return false;
    }

    @Override
    public boolean pause() {
        if (status == IS_RUNNING) {
            status = IS_PAUSED;
            // Only the current child is paused.
            mSubAtList.get(mCurrentPosition).pause();
        }
        return true;
    }

    /**
     * 返回下一个要执行的子任务，返回 null 表示全部完成
     */
    public AsyncOperation prepareSubAt() throws Exception {
        return null;
    }

    @Override
    public void resume() {
        if ((status & (IS_READY | IS_PAUSED)) > 0) {
            status = IS_RUNNING;
            tryToExecuteSubAt();
        }
    }

    public boolean shouldContinueExecute(TaskCategory identifier, Exception error) {
        return false;
    }

    /**
     * Final, so a sequence never takes the one-time retry path for a non-null error.
     */
    @Override
    public final Exception solveError(Exception error) {
        return error;
    }

    @Override
    public void terminate() {
        for (AsyncOperation operation: mSubAtList) {
            // The listener is detached first, so the fault raised by a terminated child does not
            // advance or fail the sequence.
            operation.setDelegate(null);
            if (operation.getStatus() == IS_RUNNING) {
                operation.terminate();
            }
        }
        super.terminate();
    }

    public SequentialAsyncOperation(TaskCategory identifier, @NonNull Account account, ATListener delegate, int priority, boolean managedByAtManager, boolean cellularNetworkPermission) {
        super(identifier, account, delegate, priority, managedByAtManager, cellularNetworkPermission);
    }
}
