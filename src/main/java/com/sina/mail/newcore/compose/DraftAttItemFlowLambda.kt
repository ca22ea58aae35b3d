package com.sina.mail.newcore.compose

import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.core.DraftAttachment

internal fun draftAttItemFlow(
    list: List<DraftAttachment>,
    attIconMap: MutableMap<String, AccountSimpleViewHolder.Info>,
): List<AttCardViewHolder.AttachmentCardItem> {
    return list.map { attachment ->
        val attIcon = attIconMap[attachment.key()]
        // A missing local file shows up in the exists flag. Without an icon entry, the icon is
        // null and the size is 0.
        AttCardViewHolder.AttachmentCardItem(attachment, attachment.localFile().exists(), attIcon?.icon, attIcon?.size ?: 0L)
    }
}
