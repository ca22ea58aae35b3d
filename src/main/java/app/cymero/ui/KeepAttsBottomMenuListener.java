/*
 * Handles bottom menu taps in the kept-attachments screen by acting on a copy of the adapter's
 * selected parts; when nothing is selected every tap is ignored.
 */
package app.cymero.ui;

import androidx.core.util.Consumer;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.cymero.KeepAttsActivity;

import java.util.List;

public final class KeepAttsBottomMenuListener implements Consumer<BottomMenuBar.MenuItem> {
    private final KeepAttsActivity activity;

    public KeepAttsBottomMenuListener(KeepAttsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(BottomMenuBar.MenuItem it) {
        // toList makes a new list, so the delayed actions work on the selection as it was at tap
        // time.
        List list = kotlin.collections.CollectionsKt.toList(activity.attachmentAdapter.selectedParts);
        if (!list.isEmpty()) {
            // Keys are matched as strings: the first and third act after a 200 ms delay, the
            // second calls cancelCollect and leaves multi-edit mode at once, and any other key
            // does nothing.
            switch (it.getKey()) {
                case "2131886191":
                    activity.recyclerView.postDelayed(new KeepAttsPostDelayTask(activity, list), 200L);
                    break;
                case "2131886482":
                    activity.cancelCollect(list);
                    activity.setMultiEditMode(false);
                    break;
                case "2131886658":
                    activity.recyclerView.postDelayed(() -> activity.sendAttachments(list), 200L);
                    break;
            }
        }
    }
}
