/*
 * Runnable that flips the collected state of one attachment. It reads the part's current
 * isCollected, inverts it and passes the result with a one-item list to setCollected. Example: a
 * collected part becomes not collected.
 */
package attachment;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.model.dao.GDBodyPart;

import app.common.util.CoroutineUtils;

import java.util.List;

public final class CollectToggleRunnable implements Runnable {
    public final AttachmentStoreActivity activity;
    public final AttachmentModel item;

    public CollectToggleRunnable(AttachmentStoreActivity attachmentStoreActivity, AttachmentModel attachmentModel) {
        this.activity = attachmentStoreActivity;
        this.item = attachmentModel;
    }

    @Override
    public final void run() {
        AttachmentStoreActivity activity = this.activity;
        AttachmentModel item = this.item;
        boolean needCollect = !item.data.isCollected();
        List<GDBodyPart> list = CoroutineUtils.listOf(item.data);
        activity.setCollected(needCollect, list);
    }
}
