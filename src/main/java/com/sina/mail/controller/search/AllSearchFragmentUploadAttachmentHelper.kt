/*
 * Supplies a fresh UploadAttachmentHelper on each invoke, for use wherever a zero-argument factory
 * function is expected.
 */
package com.sina.mail.controller.search

import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import kotlin.jvm.functions.Function0

internal object AllSearchFragmentUploadAttachmentHelper: Function0<UploadAttachmentHelper> {
    override fun invoke(): UploadAttachmentHelper = UploadAttachmentHelper()
}
