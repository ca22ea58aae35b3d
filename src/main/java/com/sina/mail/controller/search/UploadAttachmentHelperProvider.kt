/*
 * Produces upload attachment helpers, constructing a new instance on each call without caching
 * one.
 */
package com.sina.mail.controller.search

import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper

internal object UploadAttachmentHelperProvider : Function0<UploadAttachmentHelper> {
    override fun invoke(): UploadAttachmentHelper {
        return UploadAttachmentHelper()
    }
}
