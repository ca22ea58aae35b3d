/*
 * A Runnable that sets the attachment adapter's select mode to match the activity's pick mode:
 * pick mode turns selection on, and otherwise it is turned off.
 */
package attachment;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreAdapter;

public final class AdapterSelectModeTask implements Runnable {
    public final AttachmentStoreAdapter adapter;
    public final AttachmentStoreActivity activity;

    @Override
    public final void run() {
        AttachmentStoreAdapter adapter = this.adapter;
        AttachmentStoreActivity activity = this.activity;

        adapter.changeSelectMode(activity.isPickMode());
    }

    public AdapterSelectModeTask(AttachmentStoreAdapter adapter, AttachmentStoreActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }
}
