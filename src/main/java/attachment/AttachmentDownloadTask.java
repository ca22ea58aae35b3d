/*
 * A Runnable that passes one stored attachment to the activity's attachment share helper when run,
 * so the share can be posted or delayed instead of done inline.
 */
package attachment;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.model.dao.GDBodyPart;

public final class AttachmentDownloadTask implements Runnable {
    public final AttachmentStoreActivity activity;
    public final GDBodyPart attachment;

    @Override
    public final void run() {
        AttachmentStoreActivity activity = this.activity;
        GDBodyPart attachment = this.attachment;

        activity.getAttShareHelper().share(attachment);
    }

    public AttachmentDownloadTask(AttachmentStoreActivity activity, GDBodyPart attachment) {
        this.activity = activity;
        this.attachment = attachment;
    }
}
