/*
 * Runnable base with a volatile cancel flag, so cancel() on one thread is seen by isCanceled() on
 * another.
 */
package com.sina.lib.common.async;

public abstract class CancelableRunnable implements Runnable {

    public volatile boolean canceled;

    public CancelableRunnable() {
        this.canceled = false;
    }

    public void cancel() {
        this.canceled = true;
    }

    public final boolean isCanceled() {
        return this.canceled;
    }

    @Override
    public void run() {
    }
}
