/*
 * Observes the select-mode flag and runs the toolbar animation only when the value differs from
 * the activity's stored isSelectMode, then stores the new value.
 */
package attachment;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CollectStateObserver implements Observer {
    public final AttachmentStoreActivity activity;

    public CollectStateObserver(AttachmentStoreActivity attachmentStoreActivity) {
        this.activity = attachmentStoreActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        AttachmentStoreActivity activity = this.activity;
        Boolean bool = (Boolean) obj;
        if (!Intrinsics.areEqual(bool, activity.isSelectMode)) {
            // True, or a hidden toolbar, animates with true; only false with a visible toolbar
            // animates with false. Example: stored false and new true animate with true; a
            // repeated true does nothing.
            if (bool.booleanValue() || activity.isToolbarHidden) {
                activity.toggleToolbarAnimation(true);
            } else {
                activity.toggleToolbarAnimation(false);
            }
            activity.isSelectMode = bool;
        }
    }
}
