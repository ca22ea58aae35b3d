/*
 * Makes the multi-edit toolbar of MessageListActivity2 visible when run, getting the view from
 * mMultiEditToolBarDelegate.getValue().
 */
package app.maillist.listener;

import android.view.ViewGroup;

import com.sina.mail.controller.maillist.MessageListActivity2;

public final class MultiEditToolBarShower implements Runnable {
    public final MessageListActivity2 activity;

    @Override // java.lang.Runnable
    public final void run() {
        MessageListActivity2 messageListActivity2 = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        Object value = messageListActivity2.mMultiEditToolBarDelegate.getValue();
        // checkNotNullExpressionValue throws if the delegate yields null; otherwise the value is
        // cast to ViewGroup and set to visibility 0, View.VISIBLE.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "<get-mMultiEditToolBar>(...)");
        ((ViewGroup) value).setVisibility(0);
    }

    public MultiEditToolBarShower(MessageListActivity2 messageListActivity2) {
        this.activity = messageListActivity2;
    }
}
