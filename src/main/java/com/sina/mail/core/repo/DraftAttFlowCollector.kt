package com.sina.mail.core.repo

import com.sina.mail.core.DraftAttachment
import com.sina.mail.core.AttachmentEntity
import entity.TaskModel
import kotlinx.coroutines.flow.FlowCollector

internal class DraftAttFlowCollector(
    private val collector: FlowCollector<List<DraftAttachment>>
) : FlowCollector<List<AttachmentEntity>> {

    /**
     * Each emitted list is converted element by element and forwarded as one list, keeping its
     * order.
     */
    override suspend fun emit(value: List<AttachmentEntity>) {
        value.map { TaskModel.toDraftAttachment(it) }.let { collector.emit(it) }
    }

}
