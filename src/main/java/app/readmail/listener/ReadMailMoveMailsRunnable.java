/*
 * Deferred action that passes the captured attachment list to the activity's sendAttachments; the
 * bottom menu posts it with a delay after a send tap.
 */
package app.readmail.listener;

import com.sina.mail.controller.readmail.ReadMailActivity;

import java.util.List;

public final class ReadMailMoveMailsRunnable implements Runnable {
    public final ReadMailActivity activity;
    public final List list;

    @Override
    public final void run() {
        this.activity.sendAttachments(this.list);
    }

    public ReadMailMoveMailsRunnable(ReadMailActivity readMailActivity, List list) {
        this.activity = readMailActivity;
        this.list = list;
    }
}
