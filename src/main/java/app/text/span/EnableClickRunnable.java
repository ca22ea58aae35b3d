/*
 * Runs once the check animation's delay has passed, turns tick drawing back on and asks for a
 * redraw so the tick appears.
 */
package app.text.span;

import com.sina.mail.view.SmoothCheckBox;

public class EnableClickRunnable implements Runnable {

    public final SmoothCheckBox checkBox;

    public EnableClickRunnable(SmoothCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void run() {
        checkBox.drawTick = true;
        checkBox.postInvalidate();
    }
}
