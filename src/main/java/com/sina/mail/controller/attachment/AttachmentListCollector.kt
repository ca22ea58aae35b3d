/*
 * Reacts to each new attachment list for the store screen. It first sets whether the top app bar
 * content scrolls. It then ends a pending share that was waiting on one attachment's download.
 * Finally it merges ads into the list and hands the result to the adapter. All of this state lives
 * on the owning activity, so pendingAttachment and shareWaiting must be set there before the
 * matching download finishes, or the share step never fires.
 */
package com.sina.mail.controller.attachment

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.core.MailCore
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel

private class AttachmentListCollector(private val owner: AttachmentStoreActivity) {
    operator fun invoke(list: List<AttachmentModel>) {
        // With no adapter the whole update is skipped, including the pending-share handling below.
        val adapter = owner.adapter ?: return
        
        // An empty list gets scroll flags 0, which pins the content in place. A non-empty list
        // gets 1, the AppBarLayout scroll flag, so the content scrolls away with the list.
        if (list.isEmpty()) {
            val params = owner.binding.appBarContent.layoutParams as com.google.android.material.appbar.AppBarLayout.LayoutParams
            params.scrollFlags = 0
            // Assigning the params back is what makes the view apply the new flags.
            owner.binding.appBarContent.layoutParams = params
        } else {
            val params = owner.binding.appBarContent.layoutParams as com.google.android.material.appbar.AppBarLayout.LayoutParams
            params.scrollFlags = 1
            owner.binding.appBarContent.layoutParams = params
        }
        
        list.forEach { item ->
            val swipeButtons = ArrayList<SwipeLayout.SwipeButton>()
            if (!owner.isPickupMode()) {
                // The swipe button list is built here but not used further
                owner.attachmentSwipeBtnHelper
                val swipeButtonList = ArrayList<SwipeLayout.SwipeButton>()
                val hasFmAccount = MailCore.accountRepo.listAccounts(false).any { it is FMAccount }
                val isDownloaded = item.downloaded
                val isCloud = item.isCloud
                if (isCloud && item.isCloudUnavailable()) {
                    if (isDownloaded) {
                        swipeButtonList.add(SwipeLayout.SwipeButton("send", R.drawable.ic_send_mail, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                        if (!item.cloudShared && hasFmAccount) {
                            swipeButtonList.add(SwipeLayout.SwipeButton("netDisk", R.drawable.ic_forward_net_disk, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                        }
                        swipeButtonList.add(SwipeLayout.SwipeButton("share", R.drawable.ic_share_new, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                    }
                } else {
                    swipeButtonList.add(SwipeLayout.SwipeButton("send", R.drawable.ic_send_mail, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                    if (isCloud) {
                        if (hasFmAccount) {
                            swipeButtonList.add(SwipeLayout.SwipeButton("netDisk", R.drawable.ic_forward_net_disk, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                        }
                    } else if (isDownloaded && hasFmAccount) {
                        swipeButtonList.add(SwipeLayout.SwipeButton("netDisk", R.drawable.ic_forward_net_disk, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                    }
                    swipeButtonList.add(SwipeLayout.SwipeButton("share", R.drawable.ic_share_new, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg))
                }
            }
            val downloadTask = item.downloadTask
            // Only one item can end the wait: the one that has a download task and whose
            // attachment uuid matches the pending one, while a share is still awaited.
            if (downloadTask != null && owner.pendingAttachment != null && owner.shareWaiting && item.attachment.uuid == owner.pendingAttachment!!.uuid) {
                // Any state other than FAILED or SUCCEED leaves the wait in place until a later
                // list emission.
                when (downloadTask.task.state) {
                    TaskState.FAILED -> {
                        owner.shareWaiting = false
                        owner.dismissDialog("shareFTag")
                        owner.pendingAttachment = null
                    }
                    TaskState.SUCCEED -> {
                        owner.shareWaiting = false
                        owner.dismissDialog("shareFTag")
                        if (item.attachment.isShared()) {
                            // The pending attachment is passed here before it is cleared two lines
                            // below, because the non-null assertion would throw after that.
                            owner.attShareHelper.showShareDialog(owner.pendingAttachment!!)
                        }
                        owner.pendingAttachment = null
                    }
                    else -> {}
                }
            }
        }
        
        // The transfer state is read with a safe call, so null is passed on when the activity
        // holds none.
        val allItems = owner.adHelper.mergeAdLists(list, owner.transferState?.value)
        adapter.setNewListChecked(allItems)
    }
}
