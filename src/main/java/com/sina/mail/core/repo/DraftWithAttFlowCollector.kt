package com.sina.mail.core.repo

import app.db.EntityMappers.toMailTaskGroup
import app.db.LocalDraftWithAtt
import com.sina.mail.core.LocalDraft
import kotlinx.coroutines.flow.FlowCollector

internal class DraftWithAttFlowCollector(
    private val collector: FlowCollector<List<LocalDraft>>
) : FlowCollector<List<LocalDraftWithAtt>> {

    /**
     * Every emission is mapped and stably sorted with DraftAccountComparator, so ties keep the row
     * order.
     */
    override suspend fun emit(value: List<LocalDraftWithAtt>) {
        value
            .map { it.toMailTaskGroup("") }
            .sortedWith(DraftAccountComparator())
            .let { collector.emit(it) }
    }

}
