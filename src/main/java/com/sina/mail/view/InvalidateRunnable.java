/*
 * A Runnable that asks the given box to redraw through postInvalidate when it runs.
 */
package com.sina.mail.view;

public final class InvalidateRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public InvalidateRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void run() {
        checkBox.postInvalidate();
    }
}
