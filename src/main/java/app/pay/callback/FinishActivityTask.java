package app.pay.callback;

import com.sina.mail.controller.pay.base.BaseWebViewPayActivity;

/**
 * Wraps the page's close request (closeFromWeb, which finishes by default) in a Runnable so that
 * closing the activity can be scheduled like the other pay steps.
 */
public final class FinishActivityTask implements Runnable {
    public final BaseWebViewPayActivity activity;

    public FinishActivityTask(BaseWebViewPayActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        this.activity.closeFromWeb();
    }
}
