/*
 * Forwards a click on an attachment entry to the adapter's onAttachmentClick callback with the
 * attachment and its thread item.
 */
package com.sina.mail.controller.maillist

import android.view.View
import app.ad.feed.MailAttachment
import app.ad.feed.MailThreadItem

class MessageEntryClickHandler(
        private val adapter: MessageAdapter,
        private val attachment: MailAttachment,
        private val data: MailThreadItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.onAttachmentClick?.invoke(attachment, data)
    }
}
