/*
 * A cold flow of envelope models that sends the source draft flow through a search collector.
 * Every call to collect starts a new collection of the source.
 */
package com.sina.mail.newcore.compose

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.core.LocalDraft
import highlight.HighlightRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DraftEnvelopSearchFlow(
    val source: Flow<List<LocalDraft>>,
    val viewModel: MessageComposeViewModel,
    val query: HighlightRequest,
    val labels: List<SwipeLayout.SwipeButton>,
) : Flow<List<DraftEnvelopModel>> {

    override suspend fun collect(collector: FlowCollector<List<DraftEnvelopModel>>) {
        source.collect(
            DraftEnvelopSearchFlowCollector(
                collector,
                viewModel,
                query,
                labels
            )
        )
    }
}
