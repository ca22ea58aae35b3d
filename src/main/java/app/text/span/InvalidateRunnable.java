/*
 * Only asks the box to redraw; because it uses postInvalidate, it may also run off the UI thread.
 */
package app.text.span;

import com.sina.mail.view.SmoothCheckBox;

public class InvalidateRunnable implements Runnable {

    public final SmoothCheckBox checkBox;

    public InvalidateRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void run() {
        checkBox.postInvalidate();
    }
}
