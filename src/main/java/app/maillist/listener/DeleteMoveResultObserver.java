/*
 * Turns each delete or move completion event into the result state of the "moveLoading" progress
 * display on the message list screen. The text is chosen from the event's success flag, its event
 * name and the current folder's standard type. It is then passed with the success flag to the
 * activity's progress-result helper.
 */
package app.maillist.listener;

import androidx.lifecycle.Observer;

import app.event.MessageLoadingEvent;
import com.sina.lib.common.BaseActivity;
import com.sina.mail.controller.maillist.MessageListActivity2;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.ListCondition;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteMoveResultObserver implements Observer {
    public final MessageListActivity2 activity;

    @Override
    public final void onChanged(Object obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        MessageLoadingEvent messageLoadingEvent = (MessageLoadingEvent) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        ListCondition condition = messageListActivity2.condition;
        // A failure always gets the default error text. On success, a "deleteEventForLoading"
        // event uses delete_success only when the list shows the trash folder, and
        // move_to_trash_succeed otherwise, including when condition is null. Any other event name
        // uses move_succeed.
        String string = !messageLoadingEvent.success ? messageListActivity2.getString(R.string.delete_or_move_dialog_error_msg_default) : Intrinsics.areEqual(messageLoadingEvent.eventName, "deleteEventForLoading") ? messageListActivity2.getString(Intrinsics.areEqual("trash", condition == null ? null : condition.getFolderStandardType()) ? R.string.delete_success : R.string.move_to_trash_succeed) : messageListActivity2.getString(R.string.move_succeed);
        Intrinsics.checkNotNullExpressionValue(string, "if (!event.success) {\n            getString(R.string.delete_or_move_dialog_error_msg_default)\n        } else if (event.type == DeleteAndMoveEvent.DELETE_EVENT_FOR_LOADING) {\n            if (GDFolder.FOLDER_TRASH_TYPE == mListCondition?.folderStandardType) getString(R.string.delete_success) else getString(R.string.move_to_trash_succeed)\n        } else {\n            getString(R.string.move_succeed)\n        }");
        BaseActivity.setProgressResultDefault$default(messageListActivity2, "moveLoading", messageLoadingEvent.success, string, null, 8, null);
    }

    public DeleteMoveResultObserver(MessageListActivity2 activity) {
        this.activity = activity;
    }
}
