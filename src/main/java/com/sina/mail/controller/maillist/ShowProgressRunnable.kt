/*
 * Runnable that shows the activity's multi-edit toolbar by making it visible.
 */
package com.sina.mail.controller.maillist

import android.view.View

class ShowProgressRunnable(private val activity: MessageListActivity2) : Runnable {
    override fun run() {
        activity.mMultiEditToolBar.visibility = View.VISIBLE
    }
}
