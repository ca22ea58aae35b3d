/*
 * Runs the bottom menu action on the attachments currently selected. "send" and "append" are
 * queued 200 ms later on the menu bar. "download" starts every download and then leaves edit mode.
 * "saveToNetDisk" goes to the activity.
 */
package com.sina.mail.controller.attachment

import androidx.core.util.Consumer
import com.sina.lib.common.widget.BottomMenuBar

/**
 * 功能: 处理附件列表底部菜单的点击
 */
class MenuActionConsumer(val activity: AttachmentStoreActivity, val bottomMenuBar: BottomMenuBar): Consumer<BottomMenuBar.MenuItem> {
    override fun accept(t: BottomMenuBar.MenuItem) {
        // If there is no adapter or nothing is selected, no action runs.
        val attSet = activity.adapter?.getSelectedAttachments() ?: return
        if (attSet.isEmpty())
            return
        when (t.key) {
            "send" -> {
                bottomMenuBar.postDelayed(DelayedActivityTask(activity, attSet, 0), 200)
            }

            "append" -> {
                bottomMenuBar.postDelayed(DelayedResultTask(activity, attSet, 0), 200)
            }

            "download" -> {
                attSet.forEach {
                    activity.attachmentViewModel.startDownload(it.attachment)
                }
                // Only the download branch leaves edit mode here.
                activity.adapter?.setEditMode(false)
            }

            "saveToNetDisk" -> {
                activity.saveToNetDisk(attSet)
            }

            else -> {}
        }
    }

}
