/*
 * Mirrors attachment work states onto the attachment card list. A running state carries a progress
 * keyed by a body part's pkey. That key is matched against the adapter items so only that one
 * card's total and progress change and only that row is redrawn. Success and failure replace the
 * card with the part carried by the state and clear the activity's loading flag.
 */
package app.compose.listeners;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.attachment.AttCardAdapter;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.model.dao.GDBodyPart;

import app.paging.state.Progress;
import app.paging.state.WorkState;
import app.paging.state.WorkStateFailed;
import app.paging.state.WorkStateRunning;
import app.paging.state.WorkStateSuccess;

public final class AttachmentProgressObserver implements Observer {
    public final MessageComposeActivity activity;

    public AttachmentProgressObserver(MessageComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        WorkState state = (WorkState) value;
        if (state instanceof WorkStateRunning) {
            Progress progress = ((WorkStateRunning) state).progress;
            AttCardAdapter adapter = activity.attCardAdapter;
            // The progress key is taken as the part's pkey in Long form and compared with equals,
            // so two boxed Longs of the same value still match.
            Long id = (Long) progress.key;
            long total = progress.total;
            long current = progress.current;
            // Find the card of the attachment this progress belongs to
            int index = -1;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (((GDBodyPart) adapter.items.get(i)).getPkey().equals(id)) {
                    index = i;
                    break;
                }
            }
            // When no card has that pkey, index stays -1 and the progress update is dropped.
            if (index > -1) {
                GDBodyPart part = (GDBodyPart) adapter.items.get(index);
                part.setTotal(total);
                part.setProgress(current);
                adapter.notifyItemChanged(index);
            }
            // Returning here keeps a running state from reaching the loading-flag reset below;
            // states other than the three handled leave everything unchanged.
            return;
        }
        if (state instanceof WorkStateSuccess) {
            activity.attCardAdapter.update((GDBodyPart) ((WorkStateSuccess) state).data);
            // Success and failure both update the card and clear the loading flag.
            activity.attachmentState.setLoading(false);
        } else if (state instanceof WorkStateFailed) {
            activity.attCardAdapter.update((GDBodyPart) ((WorkStateFailed) state).key);
            activity.attachmentState.setLoading(false);
        }
    }
}
