/*
 * Observes a pair of select-mode and toolbar-hidden flags and stores both on the activity. It
 * calls updateTransferIcon(true) when either flag is set. It then subscribes collect-state and
 * toolbar-state observers on the transfer view model.
 */
package attachment;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;

import kotlin.Pair;

public final class AttachmentStateObserver implements Observer {
    public final AttachmentStoreActivity activity;

    @Override
    public final void onChanged(Object value) {
        AttachmentStoreActivity activity = this.activity;
        Pair pair = (Pair) value;

        activity.isSelectMode = (Boolean) pair.getFirst();
        boolean toolbarHidden = activity.isToolbarHidden = (Boolean) pair.getSecond();
        if (activity.isSelectMode || toolbarHidden) {
            activity.updateTransferIcon(true);
        }

        // Each change registers these observers again, tied to the activity's lifecycle.
        activity.getTransferViewModel().getCollectState().observe(activity, new CollectStateObserver(activity));
        activity.getTransferViewModel().getToolbarState().observe(activity, new SelectModeObserver(activity));
    }

    public AttachmentStateObserver(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
