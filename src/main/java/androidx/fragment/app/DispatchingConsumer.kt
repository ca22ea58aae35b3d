/*
 * Routes one Consumer callback to one of three behaviours chosen by action: a trim-memory check
 * for a FragmentManager, bottom-menu handling for a message list's multi-selection, or opening a
 * received coupon's URL in a web view. The target is cast to the type the chosen branch needs, and
 * the accepted value is cast to that branch's input type. The recursive parentAdded walks up the
 * parent fragment chain, so low memory is dispatched only when every ancestor fragment is added.
 */
package androidx.fragment.app

import app.account.AccountManager
import android.content.ComponentCallbacks2
import androidx.core.util.Consumer
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.controller.taskcenter.TaskReceivedCouponActivity
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.ReceivedCoupon
import com.sina.mail.newcore.message.MessageEnvelopeModel
import com.umeng.analytics.MobclickAgent

// Shared consumer: [action] selects the action, [target] is the object it acts on.
class DispatchingConsumer(@JvmField val target: Any?, @JvmField val action: Int) : Consumer<Any?> {
    /**
     * A value of action other than 0 or 1 takes the coupon branch, so target and it must have the
     * types that branch casts to, or the cast throws.
     */
    override fun accept(it: Any?) {
        when (action) {
            // The FragmentManager's trim-memory listener: a complete trim (level 80) dispatches low
            // memory while the parent fragments are all added.
            0 -> (target as FragmentManager).let { fm ->
                if (parentAdded(fm) && (it as Int?) == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) fm.dispatchLowMemory(false)
            }
            // Menu key "1" marks the selection read directly. Keys "2" to "5" each log an
            // analytics event, take the adapter's selected envelope models and stop if none are
            // selected. Nothing happens when messageAdapter is null or the key matches none of
            // these.
            1 -> (target as MessageListActivity2).apply {
                when ((it as BottomMenuBar.MenuItem).key) {
                    "1" -> this.markSelectedRead()
                    "2" -> {
                        // The item's label sets the direction: the read label means mark read, any
                        // other label means unread. This boolean goes to the flag operation with
                        // operation code 1.
                        val markRead = it.textRes == R.string.read_flag
                        messageAdapter?.let { adapter ->
                            MobclickAgent.onEvent(this, "list_swiperight_read", "列表页-右滑操作-标为已读")
                            val selectedItems = adapter.selectedItems.filterIsInstance<MessageEnvelopeModel>()
                            // This return leaves accept itself, not only the let block, so
                            // exitEditMode is not reached on an empty selection.
                            if (selectedItems.isEmpty()) return
                            val flags = allowOptionsHelper.computeSelectionFlags(selectedItems)
                            // The change is applied and edit mode left only when bit 0 or bit 1 of
                            // the computed flags is set; otherwise the selection stays as it is.
                            if ((flags and 3) > 0) {
                                messageViewModel.opMessageFlagWithoutState(
                                    1,
                                    selectedItems.map { msg -> msg.message },
                                    markRead
                                )
                                exitEditMode()
                            }
                        }
                    }
                    "3" -> {
                        // Same pattern as key "2", but with the star label, operation code 2 and
                        // mask 0xc (bits 2 and 3).
                        val markStar = it.textRes == R.string.star_flag
                        messageAdapter?.let { adapter ->
                            MobclickAgent.onEvent(this, "list_swiperight_flag", "列表页-右滑操作-星标/取消星标")
                            val selectedItems = adapter.selectedItems.filterIsInstance<MessageEnvelopeModel>()
                            if (selectedItems.isEmpty()) return
                            val flags = allowOptionsHelper.computeSelectionFlags(selectedItems)
                            if ((flags and 0xc) > 0) {
                                messageViewModel.opMessageFlagWithoutState(
                                    2,
                                    selectedItems.map { msg -> msg.message },
                                    markStar
                                )
                                exitEditMode()
                            }
                        }
                    }
                    "4" -> {
                        messageAdapter?.let { adapter ->
                            MobclickAgent.onEvent(this, "list_swiperight_move", "列表页-右滑操作-移动")
                            val selectedItems = adapter.selectedItems.filterIsInstance<MessageEnvelopeModel>()
                            if (selectedItems.isEmpty()) return
                            val flags = allowOptionsHelper.computeSelectionFlags(selectedItems)
                            // Only bit 6 (0x40) opens the folder menu, and edit mode is not exited
                            // here, so the selection survives while the menu is shown.
                            if ((flags and 0x40) > 0) {
                                popUpFolderListMenu(selectedItems)
                            }
                        }
                    }
                    "5" -> {
                        messageAdapter?.let { adapter ->
                            MobclickAgent.onEvent(this, "list_swiperight_delete", "列表页-右滑操作-删除")
                            val selectedItems = adapter.selectedItems.filterIsInstance<MessageEnvelopeModel>()
                            if (selectedItems.isEmpty()) return
                            // The selection is read before exitEditMode clears it; the folder
                            // decides between moving to trash with undo and deleting for good.
                            exitEditMode()
                            doDeleteMails(allowOptionsHelper.computeSelectionFlags(selectedItems), selectedItems)
                        }
                    }
                }
            }
            else -> (target as TaskReceivedCouponActivity).apply {
                // The value must be a ReceivedCoupon. Its URL opens in CommonWebViewActivity with
                // a fixed title, for the account whose email came in this activity's
                // "accountEmail" extra, and -2 is passed as the key when no such account is found.
                val value = it as ReceivedCoupon
                startActivity(
                    CommonWebViewActivity.createIntent(this, "详情", value.url, AccountManager.getInstance().getAccountByEmail(intent.getStringExtra("accountEmail"))?.pkey ?: -2L, true)
                )
            }
        }
    }

    /** True when no parent fragment is missing from its manager, up the chain. */
    private fun parentAdded(fm: FragmentManager): Boolean =
        fm.parent.let { p -> p == null || (p.isAdded && parentAdded(p.parentFragmentManager)) }
}
