/*
 * Holds one account's "upload" and "download" TaskQueues, created on first request, plus a paused
 * flag kept in step with them. getQueue returns null for any other category; a new queue inherits
 * the group's current paused value, and setPaused pushes a change to every existing queue and
 * ignores repeats.
 */
package com.sina.lib.common.async;

import java.util.HashMap;

public final class AccountTaskGroup {
    public final String name;

    public final HashMap<String, TaskQueue> queues;
    public boolean paused;

    public AccountTaskGroup(String name) {
        this.name = name;
        queues = new HashMap<>();
    }

    public final TaskQueue getQueue(String category) {
        TaskQueue queue = null;
        if (category.equals("upload") || category.equals("download")) {
            queue = queues.get(category);
            if (queue == null) {
                queue = new TaskQueue(category);
                queues.put(category, queue);
                queue.paused = paused;
            }
        }
        return queue;
    }

    /**
     * 暂停或恢复相应账户的上传、下载队列
     */
    public final void setPaused(boolean paused) {
        if (this.paused == paused) {
            return;
        }
        this.paused = paused;
        for (String key : queues.keySet()) {
            TaskQueue queue = queues.get(key);
            queue.paused = paused;
        }
    }
}
