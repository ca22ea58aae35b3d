/*
 * Turns each emitted list of local drafts into envelope models that carry the draft's meta, its
 * attachments and the shared swipe buttons, with no query, and passes the whole list downstream in
 * one emit. With onlyWithAttachments set, drafts without attachments are dropped.
 */
package com.sina.mail.newcore.compose

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.core.LocalDraft
import kotlinx.coroutines.flow.FlowCollector

class DraftEnvelopFlowCollector(
    val collector: FlowCollector<List<DraftEnvelopModel>>,
    val onlyWithAttachments: Boolean,
    val otherItems: List<SwipeLayout.SwipeButton>,
) : FlowCollector<List<LocalDraft>> {

    override suspend fun emit(value: List<LocalDraft>) {
        val draftEnvelopItems = mutableListOf<DraftEnvelopModel>()
        value.forEach {
            val record: DraftEnvelopModel?
            if (onlyWithAttachments) {
                record = when (it.attachments.isNotEmpty()) {
                    true -> DraftEnvelopModel(it.meta, it.attachments, otherItems, null)
                    else -> null
                }
            } else {
                record = DraftEnvelopModel(it.meta, it.attachments, otherItems, null)
            }
            // Dropped drafts are skipped, so an empty input, or one where every draft is filtered
            // out, still emits an empty list.
            record ?: return@forEach
            draftEnvelopItems += record
        }
        collector.emit(draftEnvelopItems)

    }
}
