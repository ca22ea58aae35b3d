/*
 * When run, makes the activity's title bar visible again.
 */
package com.sina.mail.newcore.migration

import android.view.View

class ShowOverlayRunnable(private val activity: LocalFileListActivity) : Runnable {
    override fun run() {
        activity.binding.titleBar.visibility = View.VISIBLE
    }
}
