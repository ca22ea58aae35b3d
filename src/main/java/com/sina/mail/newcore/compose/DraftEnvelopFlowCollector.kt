package com.sina.mail.newcore.compose

import com.sina.mail.core.LocalDraft
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each list of drafts into envelope items. When onlyWithAttachments is set, drafts without
 * attachments are dropped.
 */
class DraftEnvelopFlowCollector(
    val collector: FlowCollector<List<DraftEnvelopItem>>,
    val onlyWithAttachments: Boolean,
    val otherItems: List<Any>,
) : FlowCollector<List<LocalDraft>> {

    override suspend fun emit(value: List<LocalDraft>) {
        val draftEnvelopItems = mutableListOf<DraftEnvelopItem>()
        value.forEach {
            val record: DraftEnvelopItem?
            if (onlyWithAttachments) {
                record = when (it.attachments.isNotEmpty()) {
                    true -> DraftEnvelopItem(it.meta, it.attachments, otherItems, null)
                    else -> null
                }
            } else {
                record = DraftEnvelopItem(it.meta, it.attachments, otherItems, null)
            }
            // Skips only this draft; return@forEach moves on to the next one.
            record ?: return@forEach
            draftEnvelopItems += record
        }
        // Emits on every source emission, even when the list is empty.
        collector.emit(draftEnvelopItems)

    }
}
