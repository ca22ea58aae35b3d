/*
 * Sets pendingFlag on MessageCell children when the RecyclerView attaches them to the window, and
 * clears it on detach; other child views are ignored.
 */
package com.sina.mail.controller.readmail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.layout.maillist.MessageCell

class AttListChildAttachListener : RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        if (view is MessageCell) view.pendingFlag = true
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view is MessageCell) view.pendingFlag = false
    }
}
