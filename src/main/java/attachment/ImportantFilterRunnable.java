/*
 * Runnable that applies a collected state to the parts selected in the attachment store after a
 * bottom menu tap.
 */
package attachment;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.free.R;

import java.util.List;

public final class ImportantFilterRunnable implements Runnable {
    public final AttachmentStoreActivity activity;
    public final BottomMenuBar.MenuItem menuItem;
    public final List selectedParts;

    public ImportantFilterRunnable(AttachmentStoreActivity attachmentStoreActivity, BottomMenuBar.MenuItem menuItem2, List list) {
        this.activity = attachmentStoreActivity;
        this.menuItem = menuItem2;
        this.selectedParts = list;
    }

    @Override
    public final void run() {
        AttachmentStoreActivity activity = this.activity;
        BottomMenuBar.MenuItem menuItem = this.menuItem;
        List selectedParts = this.selectedParts;
        // The tapped item's text resource decides the value: R.string.important sets collected to
        // true and any other text sets it to false, for every part in the list.
        activity.setCollected(menuItem.textRes == R.string.important, selectedParts);
    }
}
