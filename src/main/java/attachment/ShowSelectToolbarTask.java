package attachment;

import android.widget.LinearLayout;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;

/**
 * Shows the select-mode toolbar when run. 0 is View.VISIBLE.
 */
public final class ShowSelectToolbarTask implements Runnable {
    public final AttachmentStoreActivity activity;

    @Override
    public final void run() {
        ((LinearLayout) this.activity.findViewById(com.sina.mail.R.id.toolbarSelectMode)).setVisibility(0);
    }

    public ShowSelectToolbarTask(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
