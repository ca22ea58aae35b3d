/*
 * Handles taps on the bottom menu during attachment multi-select. It takes a snapshot of the
 * adapter's selected attachments. When at least one is selected, the "send" key schedules sending
 * them and the "important" key collects or uncollects them, and both actions end multi-select
 * mode. Other keys, an empty selection or a missing adapter do nothing.
 */
package app.readmail.listener;

import android.view.ViewGroup;

import androidx.core.util.Consumer;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.readmail.AttListAdapter;
import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.free.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReadMailBottomMenuConsumer implements Consumer {
    public final ReadMailActivity activity;

    @Override
    public final void accept(Object value) {
        BottomMenuBar.MenuItem item = (BottomMenuBar.MenuItem) value;
        AttListAdapter adapter = this.activity.attListAdapter;
        List list;
        if (adapter == null) {
            list = null;
        } else {
            // toList copies the selection, so later changes to the selection do not reach the
            // pending action.
            list = kotlin.collections.CollectionsKt.toList(adapter.getSelectedAttachments());
        }
        if (list != null && !list.isEmpty()) {
            String key = item.getKey();
            if (Intrinsics.areEqual(key, "send")) {
                ViewGroup container = this.activity.contentLayout;
                if (container != null) {
                    // Sending runs 200 ms later on the content layout's message queue. If that
                    // layout is null, nothing is sent, but the mode is still turned off.
                    container.postDelayed(new ReadMailMoveMailsRunnable(this.activity, list), 200L);
                }
                this.activity.setAttMultiSelectMode(false);
            } else if (Intrinsics.areEqual(key, "important")) {
                // The flag is true when the tapped item currently shows the collect label and
                // false for any other label.
                this.activity.collectAttachments(list, item.getTextRes() == R.string.collect);
                this.activity.setAttMultiSelectMode(false);
            }
        }
    }

    public ReadMailBottomMenuConsumer(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
