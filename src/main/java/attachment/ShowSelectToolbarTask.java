/*
 * Holds the activity so that showing its select-mode toolbar can be posted or delayed as a
 * Runnable instead of done inline.
 */
package attachment;

import android.view.View;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;

/**
 * Shows the select-mode toolbar when run.
 */
public final class ShowSelectToolbarTask implements Runnable {
    public final AttachmentStoreActivity activity;

    @Override
    public final void run() {
        this.activity.findViewById(com.sina.mail.R.id.toolbarSelectMode).setVisibility(View.VISIBLE);
    }

    public ShowSelectToolbarTask(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
