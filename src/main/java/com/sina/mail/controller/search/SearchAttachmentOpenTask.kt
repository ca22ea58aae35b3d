/*
 * A Runnable that opens a search result's attachment file in a viewer picked by its MIME type.
 */
package com.sina.mail.controller.search

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.util.AttachmentOpener
import mime.MimeTypes

class SearchAttachmentOpenTask(
    private val attachment: AttachmentEntity,
    private val activity: SearchActivity
): Runnable{
    override fun run() {
        // getFile is called with false. The file's absolute path and its MIME type, read from the
        // file, are passed on with an SMUuidWithAccount built from the attachment's localPath and
        // uuid.
        attachment.getFile(false).let {
            val path = it.absolutePath
            val mimeType = MimeTypes.getMimeType(it)
            val account = SMUuidWithAccount(attachment.localPath, attachment.uuid)
            AttachmentOpener.openAttachment(activity, path, mimeType, account)
        }
    }
}
