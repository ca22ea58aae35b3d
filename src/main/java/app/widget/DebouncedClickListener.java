package app.widget;

import android.view.View;

/**
 * Forwards a click only when at least minInterval milliseconds passed since the last forwarded one.
 */
public class DebouncedClickListener implements View.OnClickListener {
    public View.OnClickListener delegate;
    /**
     * Starting at 0 lets the first click through.
     */
    public long lastClickTime = 0L;
    public long minInterval = 300L;
    public DebouncedClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= minInterval) {
            delegate.onClick(v);
            // Timed after the delegate returns. With a 300 ms interval, a click at 1200 after one
            // at 1000 is dropped.
            lastClickTime = System.currentTimeMillis();
        }
    }

}
