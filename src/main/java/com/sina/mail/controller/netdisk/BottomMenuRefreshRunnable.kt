/*
 * Shows the activity's bottom menu bar when run, if one exists.
 */
package com.sina.mail.controller.netdisk

class BottomMenuRefreshRunnable(
    private val activity: NetDiskFileListActivity
) : Runnable {
    override fun run() {
        activity.bottomMenuBar?.show()
    }
}
