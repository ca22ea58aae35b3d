/*
 * Routes clicks on the two top toolbar buttons: the left one calls the activity's
 * markSelectedAsRead, and the right one flips the adapter's edit mode. Other ids, and the right
 * button while there is no adapter, do nothing.
 */
package app.maillist.listener;

import android.view.View;

import com.sina.lib.common.util.ViewConsumer;
import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.maillist.MessageListActivity2;
import com.sina.mail.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToolbarClickConsumer implements ViewConsumer {
    public final MessageListActivity2 activity;

    @Override
    public final void accept(View obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        View view = (View) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        if (id == R.id.btnTopLeft) {
            messageListActivity2.markSelectedAsRead();
        } else if (id == R.id.btnTopRight) {
            MessageAdapter messageAdapter = messageListActivity2.adapter;
            if (messageAdapter != null) {
                // Negates the adapter's current editMode, so repeated taps switch it on and off.
                messageAdapter.setEditMode(!messageAdapter.editMode);
            }
        }
    }

    public ToolbarClickConsumer(MessageListActivity2 activity) {
        this.activity = activity;
    }
}
