/*
 * Runnable that hides the activity's multi-edit toolbar by making it invisible.
 */
package com.sina.mail.controller.maillist

import android.view.View

class HideProgressRunnable(private val activity: MessageListActivity2) : Runnable {
    override fun run() {
        activity.mMultiEditToolBar.visibility = View.INVISIBLE
    }
}
