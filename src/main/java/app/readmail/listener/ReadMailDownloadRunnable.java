/*
 * Deferred action that opens one attachment through the activity's attachment helper. Both the
 * activity and the attachment are fixed when the instance is built.
 */
package app.readmail.listener;

import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.model.dao.GDBodyPart;

public final class ReadMailDownloadRunnable implements Runnable {
    public final ReadMailActivity activity;
    public final GDBodyPart attachment;

    @Override
    public final void run() {
        this.activity.getAttachmentHelper().open(this.attachment);
    }

    public ReadMailDownloadRunnable(ReadMailActivity readMailActivity, GDBodyPart attachment) {
        this.activity = readMailActivity;
        this.attachment = attachment;
    }
}
