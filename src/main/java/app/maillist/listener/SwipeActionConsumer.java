/*
 * Handles taps on the bottom menu bar in select mode, dispatched by the item's key string. "5"
 * copies the selection onto the activity and leaves select mode, and "4" opens the move-to-folder
 * menu. "3" stars or unstars and "2" marks read or unread, both through the list view model after
 * select mode ends. "1" calls markSelectedAsRead directly. Keys "2" to "5" log an analytics event
 * and stop when there is no adapter or no selection; unknown keys are ignored.
 */
package app.maillist.listener;

import androidx.core.util.Consumer;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.maillist.MessageListActivity2;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SwipeActionConsumer implements Consumer {
    public final MessageListActivity2 activity;

    @Override
    public final void accept(Object object) {
        MessageListActivity2 messageListActivity2 = this.activity;
        BottomMenuBar.MenuItem menuItem2 = (BottomMenuBar.MenuItem) object;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        String key = menuItem2.getKey();
        int textRes = menuItem2.getTextRes();
        Boolean enable = true;
        switch (key) {
            default: {
                break;
            }
            case "5": {
                MessageAdapter messageAdapter2 = messageListActivity2.adapter;
                if (messageAdapter2 == null) break;
                MobclickAgent.onEvent(messageListActivity2, "list_swiperight_delete", "\u5217\u8868\u9875-\u53f3\u6ed1\u64cd\u4f5c-\u5220\u9664");
                List<GDMessage> selectedMessages = messageAdapter2.getSelectedMessages();
                // getSelectedMessages is cast to ArrayList, so it must return one or this cast
                // throws.
                if (((ArrayList) selectedMessages).isEmpty()) break;
                // Copies the selection into a mutable list on the activity before select mode is
                // turned off.
                messageListActivity2.messages = kotlin.collections.CollectionsKt.toMutableList(selectedMessages);
                messageListActivity2.setSelectMode(false);
                break;
            }
            case "4": {
                MessageAdapter messageAdapter3 = messageListActivity2.adapter;
                if (messageAdapter3 == null) break;
                MobclickAgent.onEvent(messageListActivity2, "list_swiperight_move", "\u5217\u8868\u9875-\u53f3\u6ed1\u64cd\u4f5c-\u79fb\u52a8");
                List<GDMessage> selectedMessages = messageAdapter3.getSelectedMessages();
                // Bit 0x40 of the selection flags must be set to move. Example: flags 0x43 pass,
                // 0x03 stop here.
                if (((ArrayList) selectedMessages).isEmpty() || (messageListActivity2.getMessageIndexHelper().getSelectionFlags(selectedMessages) & 0x40) <= 0) break;
                messageListActivity2.showMoveFolderMenu(selectedMessages);
                break;
            }
            case "3": {
                // The item's text sets the direction: star_flag stars the messages, any other text
                // unstars them.
                enable = textRes == R.string.star_flag ? Boolean.TRUE : Boolean.FALSE;
                MessageAdapter messageAdapter4 = messageListActivity2.adapter;
                if (messageAdapter4 == null) break;
                MobclickAgent.onEvent(messageListActivity2, "list_swiperight_flag", "\u5217\u8868\u9875-\u53f3\u6ed1\u64cd\u4f5c-\u661f\u6807/\u53d6\u6d88\u661f\u6807");
                List<GDMessage> selectedMessages = messageAdapter4.getSelectedMessages();
                // Either bit 0x4 or 0x8 is enough; select mode ends before setFlagged runs.
                if (((ArrayList) selectedMessages).isEmpty() || (messageListActivity2.getMessageIndexHelper().getSelectionFlags(selectedMessages) & 0xC) <= 0) break;
                messageListActivity2.setSelectMode(false);
                messageListActivity2.getMessageListViewModel().setFlagged(enable.booleanValue(), selectedMessages);
                break;
            }
            case "2": {
                // read_flag text marks the messages read, any other text marks them unread.
                enable = textRes == R.string.read_flag ? Boolean.TRUE : Boolean.FALSE;
                MessageAdapter messageAdapter5 = messageListActivity2.adapter;
                if (messageAdapter5 == null) break;
                MobclickAgent.onEvent(messageListActivity2, "list_swiperight_read", "\u5217\u8868\u9875-\u53f3\u6ed1\u64cd\u4f5c-\u6807\u4e3a\u5df2\u8bfb");
                List<GDMessage> selectedMessages = messageAdapter5.getSelectedMessages();
                // Requires bit 0x1 or 0x2 of the selection flags, in the same way as the star
                // check.
                if (((ArrayList) selectedMessages).isEmpty() || (messageListActivity2.getMessageIndexHelper().getSelectionFlags(selectedMessages) & 0x3) <= 0) break;
                messageListActivity2.setSelectMode(false);
                messageListActivity2.getMessageListViewModel().setRead(enable.booleanValue(), selectedMessages);
                break;
            }
            case "1": {
                // Skips the adapter, selection and analytics steps and goes straight to the
                // activity.
                messageListActivity2.markSelectedAsRead();
                break;
            }
        }
    }

    public SwipeActionConsumer(MessageListActivity2 activity) {
        this.activity = activity;
    }
}
