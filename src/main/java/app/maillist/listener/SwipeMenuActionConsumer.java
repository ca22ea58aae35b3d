/*
 * Carries out the action chosen from the message list's bottom menu bar, picked by the item's key.
 * Key "1" marks the whole list as read. Keys "2" to "4" act on the adapter's selected messages,
 * but only when the adapter's selection flags allow it. Key "5" stores the selection and its flags
 * on the activity as pending deletion for MessageSelectionClearCallback. Any other key does
 * nothing.
 */
package app.maillist.listener;

import androidx.core.util.Consumer;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.maillist.MessageListActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import app.account.ImapMailListProxy;

public final class SwipeMenuActionConsumer implements Consumer {

    public final MessageListActivity activity;
    public SwipeMenuActionConsumer(MessageListActivity activity)
    {
        this.activity=activity;
    }


    public final void accept(Object o)
     {
         MessageListActivity activity=this.activity;
         BottomMenuBar.MenuItem item = (BottomMenuBar.MenuItem) o;
         String key = item.getKey();
         switch(key) {
             case "1":
                 /* mark every message of the list as read */
                 ArrayList allMessages = new ArrayList(activity.messageAdapter.messages);
                 // An empty list keeps multi-select mode on and changes nothing.
                 if (allMessages.size() != 0) {
                     activity.setMultiEditMode(false);
                     ImapMailListProxy.getInstance().applyFlagChange(GDMessage.MessageReadFlag, true, allMessages);
                 }
                 break;
             case "2":
                 // The item's label sets the direction: the read_flag label marks messages read,
                 // and any other label marks them unread.
                 boolean markRead = item.getTextRes() == R.string.read_flag;
                 MobclickAgent.onEvent(activity, "list_swiperight_read", "列表页-右滑操作-标为已读");
                 ArrayList readMessages = new ArrayList(activity.messageAdapter.selectedMessages);
                 // The change runs only when the selection is not empty and getSelectionFlags has
                 // a bit of mask 3 set; in every other case nothing happens, though the analytics
                 // event has already been recorded.
                 if (readMessages.size() != 0 && (activity.messageAdapter.getSelectionFlags() & 3) > 0) {
                     activity.setMultiEditMode(false);
                     ImapMailListProxy.getInstance().applyFlagChange(GDMessage.MessageReadFlag, markRead, readMessages);
                 }
                 break;
             case "3":
                 // The star_flag label adds the star, and any other label removes it.
                 boolean markStar = item.getTextRes() == R.string.star_flag;
                 MobclickAgent.onEvent(activity, "list_swiperight_flag", "列表页-右滑操作-星标/取消星标");
                 ArrayList starMessages = new ArrayList(activity.messageAdapter.selectedMessages);
                 // The same rule as the read case, with mask 12.
                 if (starMessages.size() != 0 && (activity.messageAdapter.getSelectionFlags() & 12) > 0) {
                     activity.setMultiEditMode(false);
                     ImapMailListProxy.getInstance().applyFlagChange(GDMessage.MessageStarFlag, markStar, starMessages);
                 }
                 break;
             case "4":
                 MobclickAgent.onEvent(activity, "list_swiperight_move", "列表页-右滑操作-移动");
                 ArrayList moveMessages = new ArrayList(activity.messageAdapter.selectedMessages);
                 // Mask 64 must be set for the picker to open, and multi-select mode is not left
                 // here.
                 if (moveMessages.size() != 0 && (activity.messageAdapter.getSelectionFlags() & 64) > 0) {
                     activity.showMoveFolderPicker(moveMessages);
                 }
                 break;
             case "5":
                 MobclickAgent.onEvent(activity, "list_swiperight_delete", "列表页-右滑操作-删除");
                 // The field is replaced even when the selection is empty;
                 // MessageSelectionClearCallback ignores the empty list this leaves.
                 activity.messageList = new ArrayList(activity.messageAdapter.selectedMessages);
                 if (activity.messageList.size() != 0) {
                     // pendingFlag is set and multi-select mode is left only for a selection that
                     // is not empty.
                     activity.pendingFlag = activity.messageAdapter.getSelectionFlags();
                     activity.setMultiEditMode(false);
                 }
                 break;

         }

     }

}
