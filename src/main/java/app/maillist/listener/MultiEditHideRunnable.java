/*
 * Hides the message list activity's multi-edit toolbar when run.
 */
package app.maillist.listener;

import android.view.ViewGroup;

import com.sina.mail.controller.maillist.MessageListActivity2;

import kotlin.jvm.internal.Intrinsics;

public final class MultiEditHideRunnable implements Runnable {
    public final MessageListActivity2 activity;

    @Override
    public final void run() {
        MessageListActivity2 messageListActivity2 = this.activity;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        Object object = messageListActivity2.multiEditToolBar.getValue();
        // The check throws if the toolbar holder gives null. Visibility 4 below is View.INVISIBLE,
        // which keeps the toolbar's layout space, unlike GONE.
        Intrinsics.checkNotNullExpressionValue(object, "<get-mMultiEditToolBar>(...)");
        ((ViewGroup) object).setVisibility(4);
    }

    public MultiEditHideRunnable(MessageListActivity2 activity) {
        this.activity = activity;
    }
}
