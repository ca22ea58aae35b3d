/*
 * Runnable that, when run, has the activity finish with its selected ids; the bottom menu listener
 * posts it with a 200 ms delay.
 */
package app.cymero.ui;

import com.sina.mail.controller.cymero.KeepAttsActivity;

import java.util.List;

public final class KeepAttsPostDelayTask implements Runnable {
    private final KeepAttsActivity activity;
    private final List list;

    public KeepAttsPostDelayTask(KeepAttsActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void run() {
        activity.finishWithSelectedIds();
    }
}
