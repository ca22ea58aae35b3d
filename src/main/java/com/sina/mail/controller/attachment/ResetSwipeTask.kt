/*
 * Closes the swiped attachment rows by their tag and then leaves edit mode.
 */
package com.sina.mail.controller.attachment

import com.sina.lib.common.widget.SwipeLayout

/**
 * 功能: 复位已滑开的条目并退出编辑模式
 */
class ResetSwipeTask(val activity: AttachmentStoreActivity): Runnable {

    override fun run() {
        activity.adapter?.run {
            SwipeLayout.closeByTag("AttachmentStoreAdapter")
        }
        activity.adapter?.setEditMode(false)
    }

}
