/*
 * Finds the mail message matching an attachment's file id and path, possibly null.
 */
package com.sina.mail.controller.search

import com.sina.mail.core.MailCore
import com.sina.mail.core.MailMessage
import com.sina.mail.newcore.attachment.AttachmentModel

internal fun findAttachmentMessage(
    item: AttachmentModel
): MailMessage? {
    return MailCore.messageRepo.findMessage(item.fileId, item.attachment.path)
}
