/*
 * Shows the activity's bottom menu bar, if there is one.
 */
package com.sina.mail.controller.attachment

/**
 * 功能: 切换底部菜单栏
 */
class MenuBarHideTask(val activity: AttachmentStoreActivity): Runnable {

    override fun run() {
        activity.bottomMenuBar?.show()
    }

}
