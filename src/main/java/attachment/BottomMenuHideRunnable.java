/*
 * Runnable that, when run, shows the activity's bottom menu bar if it exists; when
 * getBottomMenuBar returns null nothing happens.
 */
package attachment;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;

public final class BottomMenuHideRunnable implements Runnable {
    public final AttachmentStoreActivity activity;

    public BottomMenuHideRunnable(AttachmentStoreActivity attachmentStoreActivity) {
        this.activity = attachmentStoreActivity;
    }

    @Override
    public final void run() {
        BottomMenuBar bottomMenuBar = activity.getBottomMenuBar();
        if (bottomMenuBar != null) {
            bottomMenuBar.show();
        }
    }
}
