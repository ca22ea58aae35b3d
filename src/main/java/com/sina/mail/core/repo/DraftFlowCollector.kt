package com.sina.mail.core.repo

import com.sina.mail.core.DraftResult.DraftHeader
import entity.DraftAttachmentRow
import entity.TaskModel
import kotlinx.coroutines.flow.FlowCollector

internal class DraftFlowCollector(
    private val collector: FlowCollector<List<DraftHeader>>
) : FlowCollector<List<DraftAttachmentRow>> {

    /**
     * Headers are sorted on every emission; sortedWith is stable, so ties keep upstream row order.
     */
    override suspend fun emit(value: List<DraftAttachmentRow>) {
        value
            .map { TaskModel.toDraftHeader(it) }
            .sortedWith(DraftFlowComparator())
            .let { collector.emit(it) }
    }

}
