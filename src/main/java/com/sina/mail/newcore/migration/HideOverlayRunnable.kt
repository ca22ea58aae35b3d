/*
 * When run, makes the activity's title bar invisible; it still keeps its layout space.
 */
package com.sina.mail.newcore.migration

import android.view.View

class HideOverlayRunnable(private val activity: LocalFileListActivity) : Runnable {
    override fun run() {
        activity.binding.titleBar.visibility = View.INVISIBLE
    }
}
