/*
 * Creates a new UploadAttachmentHelper on every call, so callers never share an instance.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper

class UploadAttachmentHelperProvider : () -> UploadAttachmentHelper {
    override fun invoke(): UploadAttachmentHelper {
        return UploadAttachmentHelper()
    }
}
