/*
 * A Runnable that sets the activity's transfer menu icon to the normal, non-red entry drawable,
 * choosing the dark variant when the configuration's night bits report night mode.
 */
package attachment;

import android.content.res.Configuration;
import android.view.MenuItem;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.free.R;

public final class DarkIconUpdateTask implements Runnable {
    public final AttachmentStoreActivity activity;

    @Override
    public final void run() {
        // Undefined and day modes both get the normal icon.
        int flags = activity.getResources().getConfiguration().uiMode;
        // night mode
        boolean isNight = (flags & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // For example, a uiMode whose night bits are UI_MODE_NIGHT_YES gets the dark icon, while
        // UI_MODE_NIGHT_NO goes to the else branch.
        if (isNight) {
            MenuItem item = activity.getTransferMenuItem();
            // The icon is left unset while the transfer menu item is null.
            if (item != null) {
                item.setIcon(R.drawable.ic_transfer_entry_dark);
            }
        } else {
            MenuItem item = activity.getTransferMenuItem();
            if (item != null) {
                item.setIcon(R.drawable.ic_transfer_entry_normal);
            }
        }

    }

    public DarkIconUpdateTask(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
