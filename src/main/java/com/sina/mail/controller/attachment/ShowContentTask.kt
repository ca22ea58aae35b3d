/*
 * Shows the edit title bar again after HideContentTask made it invisible.
 */
package com.sina.mail.controller.attachment

import android.view.View

/**
 * 功能: 显示编辑标题栏
 */
class ShowContentTask(val activity: AttachmentStoreActivity): Runnable {

    override fun run() {
        activity.binding.editTitleBar.visibility = View.VISIBLE
    }

}
