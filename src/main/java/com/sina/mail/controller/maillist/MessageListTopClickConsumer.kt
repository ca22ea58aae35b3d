/*
 * Handles top-bar and new-mail button clicks by view id. Cancel leaves edit mode. Select all
 * toggles between every MailThreadItem and no selection, posts the new count and recomputes the
 * bottom menu. The new-mail button opens its options and posts a delayed action.
 */
package com.sina.mail.controller.maillist

import android.view.View
import app.ad.feed.MailThreadItem
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.ext.setIfChanged
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.controller.ad.ActionRunnable2
import com.sina.mail.free.R
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.umeng.analytics.MobclickAgent

class MessageListTopClickConsumer(val activity: MessageListActivity2) : ViewConsumer {

    override fun accept(view: View) {
        if (view.id == activity.btnCancelSelectMode.id) {
            MobclickAgent.onEvent(activity, "list_swiperight_cancel", """列表页-右滑操作-取消""")
            activity.exitEditMode()
        } else if (view.id == activity.btnSelectAll.id) {
            val adapter = activity.messageAdapter ?: return
            val items = adapter.data
            val selected = adapter.selectedKeys
            // The analytics event fires only when at least one thread item is still unselected.
            val selectable = items.find { it is MailThreadItem && !selected.contains(it.id) }
            if (selectable != null)
                MobclickAgent.onEvent(activity, "list_swiperight_selectall", """列表页-右滑操作-全选""")
            val selectedCount0 = items.count { adapter.selectedCounter.invoke(it) }
            val totalCount = items.count { adapter.messageCounter.invoke(it) }
            val liveData = adapter.selectedCountLiveData
            // The toggle compares counts from the adapter's counters, not the key set. For
            // example, 3 of 5 selected selects all and posts 5, while 5 of 5 clears and posts 0.
            if (selectedCount0 != totalCount) {
                selected.clear()
                items.forEach { if (it is MailThreadItem) selected.add(it.id) }
                // Every row is rebound because selection marks may change anywhere in the list.
                adapter.notifyItemRangeChanged(0, items.size)
                liveData.setIfChanged(totalCount)
            } else {
                selected.clear()
                adapter.notifyItemRangeChanged(0, items.size)
                liveData.setIfChanged(0)
            }
            val t = activity.allowOptionsHelper
            val selectedEmails = adapter.selectedItems.filterIsInstance<MessageEnvelopeModel>()
            activity.updateBottomMenu(t.computeSelectionFlags(selectedEmails))
        } else if (view.id == R.id.continue_btn) {
            // the continue button needs no action here
        } else if (view.id == R.id.newmail_btn) {
            val holder = activity.newMailButtonHelper
            val action = activity.currentAction
            // The all-read option is offered only when an action is open and it is neither the
            // local draft nor the local sending action.
            val showAllRead =
                action != null && action !is LeftMenuActionLocalDraft && action !is LeftMenuActionLocalSending
            holder.showNewMailOptions(showAllRead)
            // ActionRunnable2 with code 1 runs 300 ms later through the new-mail button.
            activity.btnNewMail.postDelayed(ActionRunnable2(activity, 1), 300)
        }
    }

}
