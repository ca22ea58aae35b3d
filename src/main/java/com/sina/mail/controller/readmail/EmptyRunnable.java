/*
 * A Runnable whose run does nothing, for use wherever a no-op task is needed.
 */
package com.sina.mail.controller.readmail;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
