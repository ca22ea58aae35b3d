/*
 * Does the same forwarding as MessageEntryClickHandler, except that onClick takes a nullable view,
 * which it ignores.
 */
package com.sina.mail.controller.maillist

import android.view.View
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem

class MessageEntryClickListener(private val adapter: MessageAdapter, private val attachment: MailAttachment, private val data: MailThreadItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.onAttachmentClick?.invoke(attachment, data)
    }
}
