/*
 * Supplies a new UploadAttachmentHelper on each invocation, as a function object.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper

internal object UploadAttachmentHelperFactory : () -> UploadAttachmentHelper {
    override fun invoke(): UploadAttachmentHelper = UploadAttachmentHelper()
}
