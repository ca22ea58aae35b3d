/*
 * Turns each emitted batch of download tasks into a list of work states, built by
 * handleDownloadTask against one fixed body-part list, and passes that list downstream.
 */
package com.sina.mail.controller.attachment

import app.download.DownloadTask
import attachment.AttachmentModel
import app.paging.state.WorkState
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadTaskStateCollector(
    private val collector: FlowCollector<List<WorkState<AttachmentModel>>>,
    private val model: AttachmentViewModel,
    private val bodyParts: List<GDBodyPart>
) : FlowCollector<List<DownloadTask>> {
    override suspend fun emit(value: List<DownloadTask>) {
        // A new list per batch, so each emission holds only this batch's states; an empty batch
        // emits an empty list.
        val list = mutableListOf<WorkState<AttachmentModel>>()
        value.forEach {
            AttachmentViewModel.handleDownloadTask(model, it, bodyParts, list)
        }
        collector.emit(list)
    }
}
