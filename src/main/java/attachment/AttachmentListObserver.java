/*
 * A LiveData observer that feeds each new attachment list into the store adapter, merging it
 * through the activity's list helper with the rows the adapter already holds.
 */
package attachment;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreAdapter;

import java.util.List;

public final class AttachmentListObserver implements Observer {
    public final AttachmentStoreActivity activity;

    @Override
    public final void onChanged(Object value) {
        AttachmentStoreActivity activity = this.activity;
        List list = (List) value;

        AttachmentStoreAdapter adapter = activity.adapter;
        // Updates that arrive before the adapter exists are dropped, not queued.
        if (adapter != null) {
            adapter.submitList$sinaMail_freeGmsRelease(activity.getListHelper().mergeList(adapter.getDataList(), list));
        }

    }

    public AttachmentListObserver(AttachmentStoreActivity activity) {
        this.activity = activity;
    }
}
