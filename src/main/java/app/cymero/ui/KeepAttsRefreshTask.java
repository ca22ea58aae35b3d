/*
 * Runnable that shows the activity's bottom menu bar when run, for posting to a view or handler.
 */
package app.cymero.ui;

import com.sina.mail.controller.cymero.KeepAttsActivity;

public final class KeepAttsRefreshTask implements Runnable {
    private final KeepAttsActivity activity;

    public KeepAttsRefreshTask(KeepAttsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bottomMenuBar.show();
    }
}
