/*
 * Hides the edit title bar and keeps the space it takes in the layout.
 */
package com.sina.mail.controller.attachment

import android.view.View

/**
 * 功能: 隐藏编辑标题栏
 */
class HideContentTask(val activity: AttachmentStoreActivity): Runnable {

    override fun run() {
        activity.binding.editTitleBar.visibility = View.INVISIBLE
    }

}
