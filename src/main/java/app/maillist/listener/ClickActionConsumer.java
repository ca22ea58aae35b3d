/*
 * Dispatches clicks on the message list screen by view id. The new-mail button opens the compose
 * options for the current zone. The continue button reopens the proxy's current message in the
 * compose screen for editing. The left multi-edit button logs an event and leaves select mode. The
 * right multi-edit button either checks every message row or clears them all, then rebuilds the
 * bottom menu from the new selection. Other ids are ignored.
 */
package app.maillist.listener;

import android.content.Intent;
import android.view.View;

import app.util.common.CommonUtils;
import app.maillist.item.MessageModel;
import app.account.ImapSmtpMailProxy;
import app.util.helpers.StringHelper;
import com.sina.lib.common.adapter.ListItem;
import com.sina.lib.common.util.ViewConsumer;
import com.sina.mail.MailApp;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.controller.maillist.MessageAdapter;
import com.sina.mail.controller.maillist.MessageListActivity2;
import com.sina.mail.free.R;
import com.sina.mail.maillist.NewMailButtonHelper;
import com.sina.mail.model.dao.GDMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ClickActionConsumer implements ViewConsumer {
    public final MessageListActivity2 activity;

    @Override
    public final void accept(Object obj) {
        MessageListActivity2 messageListActivity2 = this.activity;
        View view = (View) obj;
        int noFlags = MessageListActivity2.NO_FLAGS;
        Intrinsics.checkNotNullParameter(messageListActivity2, "this$0");
        int id = view.getId();
        if (id == R.id.newmail_btn) {
            ((NewMailButtonHelper) messageListActivity2.newMailButtonHelper.getValue()).showNewMailOptions(messageListActivity2.isNormalZone());
        } else if (id == R.id.continue_btn) {
            // Acts only when the proxy holds a current message; with none, the click does nothing.
            ImapSmtpMailProxy imapSmtpMailProxy = ImapSmtpMailProxy.getInstance();
            GDMessage message = imapSmtpMailProxy.currentMessage;
            if (message != null) {
                Intrinsics.checkNotNullParameter(message, "message");
                Intrinsics.checkNotNullParameter("actionEditMail", "action");
                Intent intent = new Intent(MailApp.getInstance2(), MessageComposeActivity.class);
                // Puts the message key and the edit action into the intent extras under the names
                // given here.
                StringHelper.putMessageExtras(message, "message.pkey", intent, "mailPkey", "action", "actionEditMail");
                messageListActivity2.launchActivity(intent, 0);
                // Passing zero for both animations shows the compose screen without a transition.
                messageListActivity2.overridePendingTransition(0, 0);
            }
        } else if (id == R.id.multi_edit_left_btn) {
            // Logs an analytics event for cancelling the swipe selection before select mode is
            // turned off.
            MobclickAgent.onEvent(messageListActivity2, "list_swiperight_cancel", "列表页-右滑操作-取消");
            messageListActivity2.setSelectMode(false);
        } else if (id == R.id.multi_edit_right_btn) {
            MessageAdapter messageAdapter = messageListActivity2.adapter;
            if (messageAdapter != null) {
                // This first pass only looks for one unchecked message row so the select-all event
                // can be logged; it does not decide the branch taken below.
                Iterator<ListItem> it = messageAdapter.data.iterator();
                ListItem uncheckedItem = null;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ListItem listItem = (ListItem) it.next();
                    if (((listItem instanceof MessageModel) && !((MessageModel) listItem).checked)) {
                        uncheckedItem = listItem;
                        break;
                    }
                }
                if (uncheckedItem != null) {
                    MobclickAgent.onEvent(messageListActivity2, "list_swiperight_selectall", "列表页-右滑操作-全选");
                }
                // Count all messages and the checked ones
                int total = 0;
                int checked = 0;
                for (ListItem listItem : messageAdapter.data) {
                    if (listItem instanceof MessageModel) {
                        total++;
                        if (((MessageModel) listItem).checked) {
                            checked++;
                        }
                    }
                }
                Pair pair = new Pair<>(total, checked);
                int i = ((Number) pair.getFirst()).intValue();
                // If any message is unchecked, all are checked. Only when every one is already
                // checked are all cleared, which includes an empty list where 0 equals 0. Example:
                // 3 of 5 checked gives check-all with selectedCount 5; 5 of 5 gives clear-all with
                // selectedCount 0.
                if (((Number) pair.getSecond()).intValue() != i) {
                    Iterator<ListItem> it2 = messageAdapter.data.iterator();
                    while (it2.hasNext()) {
                        ListItem it3 = it2.next();
                        MessageModel messageModel = it3 instanceof MessageModel ? (MessageModel) it3 : null;
                        if (messageModel != null) {
                            messageModel.checked = true;
                        }
                    }
                    // The checked flags were changed in place without a new list, so the whole
                    // range is notified to redraw.
                    messageAdapter.notifyItemRangeChanged(0, messageAdapter.data.size());
                    // Sets selectedCount to the message total, not data.size(), so ad and banner
                    // rows are not counted.
                    CommonUtils.setLiveDataIfChanged(messageAdapter.selectedCount, i);
                } else {
                    Iterator<ListItem> it4 = messageAdapter.data.iterator();
                    while (it4.hasNext()) {
                        ListItem it5 = it4.next();
                        MessageModel messageModel2 = it5 instanceof MessageModel ? (MessageModel) it5 : null;
                        if (messageModel2 != null) {
                            messageModel2.checked = false;
                        }
                    }
                    messageAdapter.notifyItemRangeChanged(0, messageAdapter.data.size());
                    CommonUtils.setLiveDataIfChanged(messageAdapter.selectedCount, 0);
                }
                // Runs after either branch so the bottom menu matches the new selection.
                messageListActivity2.updateBottomMenu(messageListActivity2.getMessageIndexHelper().getSelectionFlags(messageAdapter.getSelectedMessages()));
            }
        }
    }

    public ClickActionConsumer(MessageListActivity2 activity) {
        this.activity = activity;
    }
}
