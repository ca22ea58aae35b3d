package app.pay.callback;

import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;

/**
 * Wraps finish() in a Runnable so that closing the activity can be scheduled like the other pay
 * steps.
 */
public final class FinishActivityTask implements Runnable {
    public final BaseWebViewPayActivity activity;

    public FinishActivityTask(BaseWebViewPayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }
}
