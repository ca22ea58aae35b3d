/*
 * Routes clicks from the message list screen or a quick reply dialog. The type decides how the
 * target is cast. With type 0, the view id picks one of four actions: marking the selection read,
 * opening the filter popup, clearing the current filter, or toggling edit mode. Any other type
 * calls the dialog's AI icon handler, whatever view was clicked.
 */
package com.sina.mail.controller.maillist

import android.view.View
import app.util.Dimens
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.controller.readmail.QuickReplyDialog
import com.sina.mail.core.FlagFilter
import com.sina.mail.core.MessageSelection
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageListCondition
import com.umeng.analytics.MobclickAgent

/**
 * The target is cast by type without a check, so a mismatched pair throws on the first click.
 */
class MessageListViewClickConsumer(
    val target: Any,
    val type: Int,//0 MessageListActivity2, otherwise QuickReplyDialog
) : ViewConsumer {

    override fun accept(view: View) {
        when (type) {
            0 -> {
                val activity = target as MessageListActivity2

                when (view.id) {
                    R.id.btnTopLeft -> {
                        activity.markSelectedRead()
                    }
                    R.id.btnMessageTopBtn, R.id.searchIcon -> {
                        // The filter popup opens only for MessageListCondition actions. With no
                        // action, or another action type, the click does nothing.
                        val curAction = activity.currentAction ?: return
                        if (curAction !is MessageListCondition) return
                        MobclickAgent.onEvent(activity, "letterlist_filter_btn_click", "邮件列表_筛选btn_点击次数")
                        val helper = activity.conditionHelper
                        // The current button parameters are captured before the popup opens and
                        // passed to FilterChangeLambda with the action.
                        val prevParams = helper.generateButtonParams(activity, curAction)
                        // The popup is created once and reused, so its list and item callback are
                        // replaced on each open.
                        if (activity.filterPopWindow == null) {
                            activity.filterPopWindow = MessageFilterPopWindow(activity)
                        }

                        activity.filterPopWindow?.let { popWindow ->
                            val typeNames = when (curAction) {
                                is MessageListCondition.AllStar -> arrayOf(
                                    activity.getString(R.string.filter_unread),
                                    activity.getString(R.string.filter_att),
                                    activity.getString(R.string.filter_important),
                                )
                                else -> arrayOf(
                                    activity.getString(R.string.filter_unread),
                                    activity.getString(R.string.filter_att),
                                    activity.getString(R.string.filter_star),
                                    activity.getString(R.string.filter_important),
                                )
                            }.toCollection(ArrayList())

                            popWindow.adapter?.submitList(typeNames)
                            popWindow.onItemSelected = FilterChangeLambda(activity, curAction, prevParams, popWindow)
                            // The popup drops below the tapped view, shifted 8 dp right and 10 dp
                            // up, converted to pixels.
                            popWindow.showAsDropDown(
                                view, Dimens.dpToPx(activity, 8f),
                                -Dimens.dpToPx(activity, 10f)
                            )
                        }

                    }
                    R.id.btnFilter -> {
                        // Resets the condition to its unfiltered selection. setListCondition is
                        // called with code 1 only when a filter is actually in place, so a tap
                        // with no filter reloads nothing.
                        val curAction = activity.currentAction as? MessageListCondition ?: return
                        val btnTop = activity.findViewById<View>(R.id.btnMessageTopBtn)!!
                        btnTop?.isClickable = true

                        val inbox = MessageSelection.INBOX
                        when (curAction) {
                            is MessageListCondition.AllInbox -> {
                                if (curAction.selection != inbox) {
                                    val prevParams = activity.conditionHelper.generateButtonParams(activity, curAction)
                                    val newAction = MessageListCondition.AllInbox(inbox)
                                    activity.                                    setListCondition(newAction, prevParams, 1)
                                }
                            }
                            is MessageListCondition.Folder -> {
                                val filter = curAction.selection.flagFilter
                                // A folder counts as filtered when its flag filter has required or
                                // excluded flags. Only the flag filter is cleared, and copy keeps
                                // the rest of the selection.
                                if (filter.flags != null || filter.noFlags != null) {
                                    val prevParams = activity.conditionHelper.generateButtonParams(activity, curAction)

                                    val selection = curAction.selection.copy(flagFilter = FlagFilter.EMPTY)
                                    val newAction = curAction.withSelection(selection)
                                    activity.                                    setListCondition(newAction, prevParams, 1)
                                }
                            }
                            is MessageListCondition.AllStar -> {
                                val selection = curAction.selection
                                val defaultSelection = MessageSelection.DEFAULT
                                // AllStar is compared against DEFAULT, not INBOX.
                                if (selection != defaultSelection) {
                                    val prevParams = activity.conditionHelper.generateButtonParams(activity, curAction)
                                    val newAction = MessageListCondition.AllStar(defaultSelection)
                                    activity.                                    setListCondition(newAction, prevParams, 1)
                                }
                            }
                            else -> {

                            }
                        }
                    }
                    R.id.btnTopRight -> {
                        val adapter = activity.messageAdapter ?: return
                        // Only the adapter's edit-mode flag is toggled. With no adapter the click
                        // is ignored.
                        adapter.inEditMode = !adapter.inEditMode
                    }
                    else -> {

                    }
                }
            }
            else -> {
                val dialog = target as QuickReplyDialog
                dialog.onAiIconClick()
            }
        }
    }


}
