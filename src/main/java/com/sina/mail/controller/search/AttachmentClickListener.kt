/*
 * Forwards a click to the adapter's attachment listener, read at click time, passing this row's
 * attachment; nothing happens while it is null.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.newcore.attachment.AttachmentModel

class AttachmentClickListener(
    private val adapter: AllSearchAttAdapter, private val attachment: AttachmentModel
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.listener?.onAttachmentClick(attachment)
    }
}
