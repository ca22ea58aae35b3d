/*
 * Holds one queue's AsyncOperations and starts them by calling resume, pausing running ones when
 * preemption is allowed. Limits come from the name: "download" runs up to 3 and may preempt,
 * "upload", "send", "global" and "background" run 1 without preemption, and any other name gets 0.
 * Candidates are taken newest-first from the end of the list.
 */
package com.sina.lib.common.async;

import java.util.ArrayList;

public final class TaskQueue {
    public final String name;
    public final boolean preemptive;
    public final int maxConcurrent;
    public boolean paused;

    // 防止 dispatch 重入
    public boolean dispatching;
    /**
     * Raised by dispatch up to maxConcurrent and lowered by preemption and by
     * ATManager.removeTask, never below zero.
     */
    public int runningCount; // 正在运行的操作数

    public volatile ArrayList<AsyncOperation> tasks;

    public TaskQueue(String name) {
        switch (name) {
            case "background":
                maxConcurrent = 1;
                preemptive = false;
                break;
            case "global":
                // 按顺序处理请求。
                maxConcurrent = 1;
                preemptive = false;
                break;
            case "upload":
                // 上传队列：同时只执行一个请求。
                maxConcurrent = 1;
                preemptive = false;
                break;
            case "send":
                maxConcurrent = 1;
                preemptive = false;
                break;
            case "download":
                // 下载队列：可以抢占式的执行，最多同时执行 3 个请求。
                maxConcurrent = 3;
                preemptive = true;
                break;
            default:
                maxConcurrent = 0;
                preemptive = false;
                break;
        }

        this.name = name;
        tasks = new ArrayList<>();
        dispatching = false;
    }

    /*
     * 调度操作，必要时暂停正在运行的操作以抢占执行。
     */
    public synchronized final void dispatch() {
        if (dispatching) {
            return;
        }
        if (paused) {
            return;
        }
        if (tasks.size() == 0) {
            return;
        }

        // The limit is capped by the queue length: a download queue with one task gives min(3, 1)
        // = 1 slot.
        if (!preemptive && runningCount >= Math.min(maxConcurrent, tasks.size())) {
            return;
        }

        dispatching = true;
        while (true) {
            final AsyncOperation next = nextTask();
            if (next == null) {
                break;
            }

            // 存在未完成的操作，与最大数目相等, 则尝试抢占。确认抢占数目和抢占对象。
            if (runningCount >= Math.min(maxConcurrent, tasks.size())) {
                // 非抢占策略则退出，终止调度。
                if (!preemptive) {
                    break;
                }
                // 抢占调度。
                boolean selected = false;
                //  在tasks中寻找第一个合适的操作，以便暂停之。
                for (int j = 0; j < tasks.size(); j++) {
                    final AsyncOperation anOp = tasks.get(j);
                    // 只暂停排在待恢复操作之前的操作
                    if (anOp.equals(next)) {
                        break;
                    }
                    // 4：运行中
                    if (anOp.status == 4) {
                        selected = anOp.pause();
                        if (selected) {
                            if (runningCount > 0) {
                                runningCount--;
                            }
                            break;
                        }
                    }
                }
                // 没有操作被暂停，故暂时也不恢复。
                if (!selected) {
                    break;
                }
            }

            // The counter is held at maxConcurrent at most.
            if (runningCount < maxConcurrent) {
                runningCount++;
            }
            next.resume();
        }
        dispatching = false;
    }

    /**
     * 返回队列中下一个处理的操作，后进先出
     */
    public final AsyncOperation nextTask() {
        // Scans from the end and returns the last task whose status has bit 1 or 2 set, or null
        // when none does; running tasks (status 4) are never picked.
        int i = tasks.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            final AsyncOperation next = tasks.get(i);
            // task 操作可以被执行
            if ((next.status & 3) > 0) {
                return next;
            }
            i--;
        }
        return null;
    }

    /**
     * 移除不应运行的请求，防止请求造成队列堵塞。
     */
    public synchronized final void terminateUnpermittedTasks() {
        // Works on a copy so the list may change while tasks are terminated, and each candidate is
        // rechecked against the live list first; only running tasks (status 4) without
        // cellularNetworkPermission are terminated.
        final ArrayList<AsyncOperation> tasksClone = (ArrayList<AsyncOperation>) tasks.clone();
        for (int i = 0; i < tasksClone.size(); i++) {
            final AsyncOperation task = tasksClone.get(i);
            if (task.status == 4 && !task.cellularNetworkPermission) {
                if (tasks.contains(task)) {
                    task.terminate();
                }
            }
        }
    }
}
