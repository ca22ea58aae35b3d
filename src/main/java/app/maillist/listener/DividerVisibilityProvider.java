/*
 * Decides which list dividers MessageListActivity2 hides: the divider at position 0 always, plus
 * position 1 when a condition is set and isTrashOfSinaAccount holds for currentEmail.
 */
package app.maillist.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration;
import com.sina.mail.controller.maillist.MessageListActivity2;

public final class DividerVisibilityProvider implements FlexibleDividerDecoration.VisibilityProvider {
    public final MessageListActivity2 activity;

    @Override // com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration.VisibilityProvider
    public final boolean shouldHideDivider(int i2, RecyclerView recyclerView) {
        MessageListActivity2 messageListActivity2 = this.activity;
        int i3 = MessageListActivity2.NO_FLAGS;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        // Example: with condition null, position 1 keeps its divider; with a condition set and
        // isTrashOfSinaAccount true, positions 0 and 1 are both hidden.
        return messageListActivity2.condition == null ? i2 == 0 : messageListActivity2.isTrashOfSinaAccount(messageListActivity2.currentEmail) ? i2 == 1 || i2 == 0 : i2 == 0;
    }

    public DividerVisibilityProvider(MessageListActivity2 messageListActivity2) {
        this.activity = messageListActivity2;
    }
}
