/*
 * Sets a MessageCell's pendingFlag while the cell is attached to the RecyclerView's window and
 * clears it on detach; other child views are ignored.
 */
package com.sina.mail.controller.readmail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.layout.maillist.MessageCell

class AttListAttachStateListener : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        if (view is MessageCell) view.pendingFlag = true
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        if (view is MessageCell) view.pendingFlag = false
    }
}
