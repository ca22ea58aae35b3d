/*
 * Handles a tap on an attachment card by asking the attachment view model to load that body part,
 * with the result observed by the activity's attachmentObserver for as long as the activity's
 * lifecycle allows.
 */
package app.compose.listeners;

import android.view.View;

import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.model.dao.GDBodyPart;

import app.ui.checkbox.listener.OnItemClickListener;

public final class AttachmentClickListener implements OnItemClickListener {
    public final MessageComposeActivity activity;

    public AttachmentClickListener(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View v, int pos, Object item) {
        GDBodyPart part = (GDBodyPart) item;
        // Cached parts, net-disk files and transfer-station files are skipped, so only uncached
        // ordinary attachments start a load.
        if (!part.isCached() && !part.isNetDiskFile() && !part.isTransferStationFile()) {
            activity.attachmentViewModel.loadAttachment(part, true).observe(activity, activity.attachmentObserver);
        }
    }
}
