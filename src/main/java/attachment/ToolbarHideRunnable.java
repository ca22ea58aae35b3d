/*
 * Runnable that, when run, makes the select-mode toolbar invisible; findViewById must find
 * toolbarSelectMode, or setVisibility throws NullPointerException.
 */
package attachment;

import android.view.View;

import com.sina.mail.R;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;

public final class ToolbarHideRunnable implements Runnable {
    public final AttachmentStoreActivity activity;

    public ToolbarHideRunnable(AttachmentStoreActivity attachmentStoreActivity) {
        this.activity = attachmentStoreActivity;
    }

    @Override
    public final void run() {
        // INVISIBLE, so the toolbar keeps its layout space instead of collapsing.
        activity.findViewById(R.id.toolbarSelectMode).setVisibility(View.INVISIBLE);
    }
}
