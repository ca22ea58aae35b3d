/*
 * Filters each emitted draft list to the drafts that match the keyword, and passes them downstream
 * as envelope models that carry the highlight request.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.LocalDraft
import kotlinx.coroutines.flow.FlowCollector
import com.sina.lib.common.widget.SwipeLayout
import highlight.HighlightRequest

class DraftEnvelopSearchCollector(
    private val downstream: FlowCollector<List<DraftEnvelopModel>>,
    private val viewModel: MessageComposeViewModel,
    private val criteria: HighlightRequest,
    private val folders: List<SwipeLayout.SwipeButton>,
) : FlowCollector<List<LocalDraft>> {

    override suspend fun emit(value: List<LocalDraft>) {
        val newValue = buildList {
            value.forEach {
                // Input order is kept, and a list with no matches still emits an empty list.
                if (it.matches(criteria.keyword)) {
                    add(DraftEnvelopModel(it.meta, it.attachments, folders, criteria))
                }
            }
        }
        downstream.emit(newValue)
    }

    private fun LocalDraft.matches(query: String): Boolean {
        // An empty keyword matches nothing, so an empty search shows no drafts.
        if (query.isEmpty()) return false

        // Subject and sketch are compared case-insensitively, addresses go through the view
        // model's isMatch, and the first hit returns true.
        if (meta.subject.contains(query, ignoreCase = true)) return true
        if (meta.sketch.contains(query, ignoreCase = true)) return true
        if (viewModel.isMatch(meta.from, query)) return true
        if (meta.recipient.to.any { viewModel.isMatch(it, query) }) return true
        if (meta.recipient.cc.any { viewModel.isMatch(it, query) }) return true
        if (meta.recipient.bcc.any { viewModel.isMatch(it, query) }) return true

        return false
    }
}
