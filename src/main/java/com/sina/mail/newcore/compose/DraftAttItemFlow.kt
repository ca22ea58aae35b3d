/*
 * Turns draft attachments into card items, pairing each one with whether its file exists and any
 * conversion progress keyed by its uuid.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.core.TransferAttachment

class DraftAttItemFlow {
    operator fun invoke(atts: List<TransferAttachment>, map: Map<String, LocalDraftAttConverter.ConvertProgress>): List<AttCardViewHolder.AttCardItem> {
        val newList = atts.map {att ->
            val c = map[att.uuid]
            AttCardViewHolder.AttCardItem(
                att,
                att.file.exists(),
                c?.state,
                c?.progress ?: 0L,
            )
        }
        return newList
    }
}
