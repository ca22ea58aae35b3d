/*
 * When run, calls show() on the activity's bottom menu bar if it is non-null.
 */
package com.sina.mail.newcore.migration

class DismissMenuBarRunnable(private val activity: LocalFileListActivity) : Runnable {
    override fun run() {
        activity.bottomMenuBar?.show()
    }
}
