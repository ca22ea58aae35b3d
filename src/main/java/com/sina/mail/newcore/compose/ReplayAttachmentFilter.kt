/*
 * Attachment predicate for reply drafts: with includeAttachments it keeps every attachment except
 * invalid FmMessageAttachments; without it, only cloud attachments are kept.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.Attachment
import com.sina.mail.fmcore.FmMessageAttachment

internal class ReplayAttachmentFilter(private val includeAttachments: Boolean) :
    (Attachment) -> Boolean {
    override fun invoke(att: Attachment): Boolean {
        return if (includeAttachments) {
            if (att is FmMessageAttachment) {
                att.isValid()
            } else {
                true
            }
        } else {
            att.isCloud()
        }
    }
}
