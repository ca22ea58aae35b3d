package com.sina.mail.core.repo

import com.sina.mail.core.DraftResult.DraftHeader
import entity.DraftAttachmentRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraftFlowMapper(
    private val upstream: Flow<List<DraftAttachmentRow>>
) : Flow<List<DraftHeader>>{

    /**
     * Collecting this flow collects upstream, passing each list through DraftFlowCollector before
     * it reaches the collector.
     */
    override suspend fun collect(collector: FlowCollector<List<DraftHeader>>) {
        upstream.collect(DraftFlowCollector(collector))
    }
}
