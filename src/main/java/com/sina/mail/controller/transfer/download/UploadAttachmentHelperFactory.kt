/*
 * Singleton no-argument factory that builds a new UploadAttachmentHelper on each call rather than
 * sharing one instance.
 */
package com.sina.mail.controller.transfer.download

import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper

/**
 * UploadAttachmentHelper 工厂
 */
object UploadAttachmentHelperFactory : () -> UploadAttachmentHelper {
    override fun invoke(): UploadAttachmentHelper {
        return UploadAttachmentHelper()
    }
}
