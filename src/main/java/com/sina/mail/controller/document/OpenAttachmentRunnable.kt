package com.sina.mail.controller.document

import com.sina.lib.common.BaseActivity
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.util.AttachmentOpener
import mime.MimeTypes

/**
 * Opens a downloaded attachment's file with the opener of its [type]; posted, so it runs after the
 * download screen has closed.
 */
class OpenAttachmentRunnable(
    private val attModel: AttachmentModel,
    private val activity: BaseActivity,
    private val type: Int,
) : Runnable {
    override fun run() {
        val attachment = attModel.attachment
        val file = attachment.getFile(false)
        AttachmentOpener.openAttachmentByType(activity, file.absolutePath, MimeTypes.getMimeType(file), type)
    }
}
