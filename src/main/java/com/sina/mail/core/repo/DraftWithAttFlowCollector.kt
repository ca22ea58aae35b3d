package com.sina.mail.core.repo

import com.sina.mail.core.DraftResult
import entity.DraftWithAttachmentRow
import entity.TaskModel
import kotlinx.coroutines.flow.FlowCollector

internal class DraftWithAttFlowCollector(
    private val collector: FlowCollector<List<DraftResult>>
) : FlowCollector<List<DraftWithAttachmentRow>> {

    /**
     * Every emission is mapped and stably sorted with DraftWithAttComparator, so ties keep the row
     * order.
     */
    override suspend fun emit(value: List<DraftWithAttachmentRow>) {
        value
            .map { TaskModel.toDraftResult(it, "") }
            .sortedWith(DraftWithAttComparator())
            .let { collector.emit(it) }
    }

}
