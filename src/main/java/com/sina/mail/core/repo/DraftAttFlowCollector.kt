/*
 * Receives each list of attachment rows, maps every element to a transfer attachment in the same
 * order, and forwards the mapped list to the wrapped collector.
 */
package com.sina.mail.core.repo

import app.db.LocalDraftAtt
import com.sina.mail.core.TransferAttachment
import app.db.EntityMappers.toTransferTask
import kotlinx.coroutines.flow.FlowCollector

internal class DraftAttFlowCollector(
    private val collector: FlowCollector<List<TransferAttachment>>
) : FlowCollector<List<LocalDraftAtt>> {

    override suspend fun emit(value: List<LocalDraftAtt>) {
        value.map { it.toTransferTask() }.let { collector.emit(it) }
    }

}
