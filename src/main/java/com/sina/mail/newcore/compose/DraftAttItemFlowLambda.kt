package com.sina.mail.newcore.compose

import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.core.TransferAttachment

internal fun draftAttItemFlow(
    list: List<TransferAttachment>,
    attIconMap: MutableMap<String, LocalDraftAttConverter.ConvertProgress>,
): List<AttCardViewHolder.AttCardItem> {
    return list.map { attachment ->
        val attIcon = attIconMap[attachment.uuid]
        // A missing local file shows up in the exists flag. Without an entry, the state is
        // null and the progress is 0.
        AttCardViewHolder.AttCardItem(attachment, attachment.file.exists(), attIcon?.state, attIcon?.progress ?: 0L)
    }
}
