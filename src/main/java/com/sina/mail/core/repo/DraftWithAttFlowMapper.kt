package com.sina.mail.core.repo

import com.sina.mail.core.DraftResult
import entity.DraftWithAttachmentRow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraftWithAttFlowMapper(
    private val upstream: Flow<List<DraftWithAttachmentRow>>
) : Flow<List<DraftResult>> {

    /**
     * No buffering or threading is added; mapping runs in whichever coroutine the upstream emits
     * from.
     */
    override suspend fun collect(collector: FlowCollector<List<DraftResult>>) {
        upstream.collect(DraftWithAttFlowCollector(collector))
    }
}
