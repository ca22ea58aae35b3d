/*
 * Presents a flow of attachment rows as a flow of transfer attachments: each collect call collects
 * upstream through a new DraftAttFlowCollector, so nothing runs until collected.
 */
package com.sina.mail.core.repo

import app.db.LocalDraftAtt
import com.sina.mail.core.TransferAttachment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraftAttFlowMapper(
    private val upstream: Flow<List<LocalDraftAtt>>
) : Flow<List<TransferAttachment>> {

    override suspend fun collect(collector: FlowCollector<List<TransferAttachment>>) {
        upstream.collect(DraftAttFlowCollector(collector))
    }
}
