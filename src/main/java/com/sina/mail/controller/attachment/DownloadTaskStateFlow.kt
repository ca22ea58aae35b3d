/*
 * Wraps a flow of download-task lists so that collecting it collects the source through
 * DownloadTaskStateCollector, which turns each task list into work states.
 */
package com.sina.mail.controller.attachment

import app.download.DownloadTask
import attachment.AttachmentModel
import app.paging.state.WorkState
import com.sina.mail.model.dao.GDBodyPart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadTaskStateFlow(
    private val flow: Flow<List<DownloadTask>>,
    private val model: AttachmentViewModel,
    private val bodyParts: List<GDBodyPart>
) : Flow<List<WorkState<AttachmentModel>>> {
    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<List<WorkState<AttachmentModel>>>) {
        // Nothing runs until collect is called, and each collection subscribes to the source flow
        // again with a new collector.
        flow.collect(DownloadTaskStateCollector(collector, model, bodyParts))
    }
}
