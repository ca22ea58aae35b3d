package com.sina.mail.newcore.compose

import com.sina.mail.core.LocalDraft
import highlight.HighlightRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps only drafts that match query.text, ignoring case. An empty keyword matches nothing, so the
 * result is an empty list, not every draft.
 */
class DraftEnvelopSearchFlowCollector(
    val collector: FlowCollector<List<DraftEnvelopModel>>,
    val viewModel: MessageComposeViewModel,
    val query: HighlightRequest,
    val labels: List<Any>,
) : FlowCollector<List<LocalDraft>> {

    override suspend fun emit(value: List<LocalDraft>) {
        val draftEnvelopItems = mutableListOf<DraftEnvelopModel>()
        value.forEach {
            val record: DraftEnvelopModel?
            val keyword = query.text
            // keep drafts whose subject, preview, tags or recipients contain the keyword
            val containsStr = keyword.isNotEmpty() &&
                            (it.meta.subject.contains(keyword, true) ||
                                    it.meta.preview.contains(keyword, true) ||
                                    MessageComposeViewModel.matchesKeyword(it.meta.tags, keyword) ||
                                    it.meta.recipients.to.any { MessageComposeViewModel.matchesKeyword(it, keyword) } ||
                                    it.meta.recipients.cc.any { MessageComposeViewModel.matchesKeyword(it, keyword) } ||
                                    it.meta.recipients.bcc.any { MessageComposeViewModel.matchesKeyword(it, keyword) })
            record = when (containsStr) {
                // Each matched item carries the query along with it.
                true -> DraftEnvelopModel(it.meta, it.attachments, labels, query)
                else -> null
            }
            record ?: return@forEach
            draftEnvelopItems += record
        }
        // Emits on every source emission, including an empty list when nothing matched.
        collector.emit(draftEnvelopItems)

    }
}
