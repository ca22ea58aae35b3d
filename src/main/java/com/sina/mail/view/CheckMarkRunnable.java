/*
 * Posted after the check animation, this sets the box's tick flag and requests the redraw that
 * shows the tick.
 */
package com.sina.mail.view;

public final class CheckMarkRunnable implements Runnable {
    public final SmoothCheckBox checkBox;

    public CheckMarkRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void run() {
        this.checkBox.drawTick = true;
        this.checkBox.postInvalidate();
    }
}
