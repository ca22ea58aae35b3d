/*
 * Updates the multi-edit header from a pair of counts. The title shows the generic select-mode
 * text when the first count is zero and the selected-count text otherwise. The select-all button
 * reads unselect_all when both counts are equal and select_all otherwise. In edit mode the bottom
 * menu is also rebuilt from the current selection. Nothing changes while the activity has no
 * adapter.
 */
package app.maillist.listener;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.maillist.MessageListActivity2;
import com.sina.mail.free.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class MultiEditTitleObserver implements Observer {
    public final MessageListActivity2 activity;

    @Override
    public final void onChanged(Object obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        Pair pair = (Pair) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        // The first value is formatted as the selected count; the second is only compared with it.
        int intValue = ((Number) pair.getFirst()).intValue();
        int intValue2 = ((Number) pair.getSecond()).intValue();
        MessageAdapter messageAdapter = messageListActivity2.adapter;
        if (messageAdapter != null) {
            String string = messageListActivity2.getString(R.string.message_select_mode_title);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.message_select_mode_title)");
            // The count format is used only above zero, so 0 keeps the generic title.
            if (intValue > 0) {
                string = messageListActivity2.getString(R.string.message_selected_count, new Object[]{Integer.valueOf(intValue)});
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.message_selected_count, count)");
            }
            Object title = messageListActivity2.multiEditTitle.getValue();
            Intrinsics.checkNotNullExpressionValue(title, "<get-mMultiEditTitle>(...)");
            ((TextView) title).setText(string);
            // Equal counts label the button unselect_all, including 0 and 0. Example: 3 and 5 show
            // select_all, 5 and 5 show unselect_all.
            Object selectAll = messageListActivity2.btnSelectAll.getValue();
            Intrinsics.checkNotNullExpressionValue(selectAll, "<get-btnSelectAll>(...)");
            ((TextView) selectAll).setText(messageListActivity2.getString(intValue == intValue2 ? R.string.unselect_all : R.string.select_all));
            // Outside edit mode the header text still changes but the bottom menu is left alone.
            if (messageAdapter.editMode) {
                messageListActivity2.updateBottomMenu(messageListActivity2.getMessageIndexHelper().getSelectionFlags(messageAdapter.getSelectedMessages()));
            }
        }
    }

    public MultiEditTitleObserver(MessageListActivity2 activity) {
        this.activity = activity;
    }
}
