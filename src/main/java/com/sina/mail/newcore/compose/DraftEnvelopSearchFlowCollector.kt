/*
 * Narrows each emitted list of drafts to those that match the query keyword, and emits them
 * downstream as envelope models that carry the query. Subject and sketch are compared ignoring
 * case. To, cc and bcc entries are checked through the view model's isMatch.
 */
package com.sina.mail.newcore.compose

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.core.LocalDraft
import highlight.HighlightRequest
import kotlinx.coroutines.flow.FlowCollector

class DraftEnvelopSearchFlowCollector(
    val collector: FlowCollector<List<DraftEnvelopModel>>,
    val viewModel: MessageComposeViewModel,
    val query: HighlightRequest,
    val labels: List<SwipeLayout.SwipeButton>,
) : FlowCollector<List<LocalDraft>> {

    override suspend fun emit(value: List<LocalDraft>) {
        val draftEnvelopItems = mutableListOf<DraftEnvelopModel>()
        value.forEach {
            val record: DraftEnvelopModel?
            val keyword = query.keyword
            // keep drafts whose subject, sketch or recipients contain the keyword
            val containsStr = keyword.isNotEmpty() &&
                            (it.meta.subject.contains(keyword, true) ||
                                    it.meta.sketch.contains(keyword, true) ||
                                    it.meta.recipient.to.any { viewModel.isMatch(it, keyword) } ||
                                    it.meta.recipient.cc.any { viewModel.isMatch(it, keyword) } ||
                                    it.meta.recipient.bcc.any { viewModel.isMatch(it, keyword) })
            record = when (containsStr) {
                true -> DraftEnvelopModel(it.meta, it.attachments, labels, query)
                else -> null
            }
            record ?: return@forEach
            draftEnvelopItems += record
        }
        collector.emit(draftEnvelopItems)

    }
}
