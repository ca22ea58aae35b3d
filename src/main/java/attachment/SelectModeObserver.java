/*
 * Observes the toolbar state and acts only when the new value differs from the activity's stored
 * toolbar-hidden flag. It then updates the transfer icon and stores the new value.
 */
package attachment;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SelectModeObserver implements Observer {
    public final AttachmentStoreActivity activity;

    @Override
    public final void onChanged(Object value) {
        AttachmentStoreActivity activity = this.activity;
        Boolean isSelectMode = (Boolean) value;

        if (!Intrinsics.areEqual(isSelectMode, activity.isToolbarHidden)) {
            // It passes false only when both the new value and select mode are false; for example,
            // a true value with select mode off still passes true.
            if (!isSelectMode && !activity.isSelectMode) {
                activity.updateTransferIcon(false);
            } else {
                activity.updateTransferIcon(true);
            }

            activity.isToolbarHidden = isSelectMode;
        }

    }

    public SelectModeObserver(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
