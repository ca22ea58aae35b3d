/*
 * Shows the delete confirmation for the messages left pending in the activity's messageList with
 * pendingFlag, which the delete item of SwipeMenuActionConsumer fills, and then clears that
 * pending state.
 */
package app.maillist.listener;

import com.sina.mail.controller.maillist.MessageListActivity;
import com.sina.mail.model.dao.GDMessage;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MessageSelectionClearCallback implements Function1 {

    public final MessageListActivity activity;

    public MessageSelectionClearCallback(MessageListActivity activity)
    {
        this.activity=activity;
    }

    public final Object invoke(Object arg) {

        MessageListActivity activity=this.activity;
        ArrayList<GDMessage> messageList = activity.messageList;

        // A null or empty pending list shows nothing and leaves the field as it is.
        if (messageList != null && messageList.size() > 0) {
            // The dialog gets a copy because the pending list is cleared and set to null right
            // after.
            ArrayList selectedMessages =new ArrayList(activity.messageList);
            activity.showDeleteConfirm(activity.pendingFlag, selectedMessages);
            activity.messageList.clear();
            activity.messageList = null;
        }

        return Unit.INSTANCE;
    }
}
