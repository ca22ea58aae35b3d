/*
 * Handles taps on swipe buttons in the download list, choosing the action by the button's key and
 * passing the work to the owning DownloadFragment. Only DownloadCompleteNode items are acted on,
 * and other item types do nothing. The send key hands the node's attachment to the fragment,
 * delete hands the node to deleteCompleteNode, and more opens a bottom sheet whose choices go to
 * CompleteMoreOptionListener. When the node has no attachment, send and more show a message
 * instead.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.free.R
import downloadnode.DownloadCompleteNode

/**
 * Because it implements the function type, an instance can be passed directly as the swipe-button
 * callback.
 */
class SwipeItemClickHandler(private val fragment: DownloadFragment) : (ExpandableTransferItem, SwipeLayout.ButtonConfig) -> Unit {

    override fun invoke(item: ExpandableTransferItem, b: SwipeLayout.ButtonConfig) {
        // Any key not listed here does nothing.
        when (b.key) {
            "complete_send" -> {
                if (item is DownloadCompleteNode) {
                    val a = item.attachment
                    if (a != null) {
                        // The single attachment is wrapped in a one-element list.
                        fragment.sendAttachments(arrayListOf(a))
                    } else {
                        fragment.showMessage("未找到相关附件")
                    }
                }
            }
            "complete_delete" -> {
                if (item is DownloadCompleteNode) {
                    deleteCompleteNode(item, fragment)
                }
            }
            "complete_more" -> {
                if (item is DownloadCompleteNode) {
                    val ctx = fragment.requireActivity()
                    // If the host activity is not an SMBaseActivity, no sheet is shown, because
                    // the dialog manager comes from that class.
                    if (ctx is SMBaseActivity) {
                        val smBaseActivity = ctx
                        val builder = BaseBottomSheetDialog.Builder("downloadFTag")
                        val attachment = item.attachment
                        if (attachment != null) {
                            builder.linearItems = arrayListOf(
                                BaseBottomSheetDialog.LinearItem(
                                    "0",
                                    "转存至网盘",
                                    R.drawable.ic_forward_net_disk
                                ),
                                BaseBottomSheetDialog.LinearItem(
                                    "1",
                                    "用其他应用打开",
                                    R.drawable.ic_share_new
                                )
                            )
                            builder.title = "将这个文件"
                            // The listener gets the fragment, this attachment and the activity so
                            // it can act on whichever option is picked.
                            builder.itemClickListener = CompleteMoreOptionListener(
                                fragment,
                                attachment,
                                smBaseActivity
                            )
                            smBaseActivity.getDialogManager()
                                .getHelper(BaseBottomSheetDialog.DialogShower::class.java)
                                .show(smBaseActivity, builder)
                        } else {
                            fragment.showMessage("未找到相关附件")
                        }
                    }
                }
            }
        }
    }
}
