package com.sina.mail.core.repo

import com.sina.mail.core.DraftAttachment
import com.sina.mail.core.AttachmentEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraftAttFlowMapper(
    private val upstream: Flow<List<AttachmentEntity>>
) : Flow<List<DraftAttachment>> {

    /**
     * Each collect call collects upstream again, wrapping the downstream collector in a new
     * adapter.
     */
    override suspend fun collect(collector: FlowCollector<List<DraftAttachment>>) {
        upstream.collect(DraftAttFlowCollector(collector))
    }
}
