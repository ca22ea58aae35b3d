/*
 * Picks which attachments of a source message go into a reply draft. With includeAttachments,
 * everything passes except cloud attachments that are not valid; without it, only downloaded
 * attachments pass.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.fmcore.CloudAttachment

internal class BuildReplayAttFilterLambda(private val includeAttachments: Boolean) :
    (AttachmentEntity) -> Boolean {
    override fun invoke(att: AttachmentEntity): Boolean {
        return if (includeAttachments) {
            if (att is CloudAttachment) {
                att.isValid
            } else {
                true
            }
        } else {
            att.isDownloaded
        }
    }

}
