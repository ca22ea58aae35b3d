package com.sina.mail.controller.search

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.util.AttachmentOpener

/**
 * Opens an attachment picked from the search results that is not an image, from its cached file,
 * with the viewer its type calls for.
 */
class AttachmentPreviewRunnable(
    private val attachment: AttachmentEntity,
    private val activity: SearchActivity
) : Runnable {

    override fun run() {
        AttachmentOpener.openAttachment(activity, attachment.getFile(false).absolutePath, attachment.mimeType, null)
    }
}
