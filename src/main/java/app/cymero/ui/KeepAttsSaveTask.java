/*
 * Runnable bound to one body part that opens the activity's share dialog for that part when run;
 * the part is fixed at construction.
 */
package app.cymero.ui;

import com.sina.mail.controller.cymero.KeepAttsActivity;
import com.sina.mail.model.dao.GDBodyPart;

public final class KeepAttsSaveTask implements Runnable {
    private final KeepAttsActivity activity;
    private final GDBodyPart part;

    public KeepAttsSaveTask(KeepAttsActivity activity, GDBodyPart part) {
        this.activity = activity;
        this.part = part;
    }

    @Override
    public final void run() {
        activity.shareHelper.showShareDialog(part);
    }
}
