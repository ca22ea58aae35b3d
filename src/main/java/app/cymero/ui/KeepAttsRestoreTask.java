/*
 * Runnable that re-applies multi-edit mode from the adapter's select mode, reading that flag when
 * it runs rather than when it is built.
 */
package app.cymero.ui;

import com.sina.mail.controller.cymero.KeepAttsActivity;

public final class KeepAttsRestoreTask implements Runnable {
    private final KeepAttsActivity activity;

    public KeepAttsRestoreTask(KeepAttsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setMultiEditMode(activity.attachmentAdapter.selectMode);
    }
}
