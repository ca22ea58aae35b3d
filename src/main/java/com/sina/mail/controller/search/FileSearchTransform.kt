/*
 * Forwards every list emitted by the attachment view model's search for one filter and keyword
 * into the given collector. The call suspends until that search flow completes or is cancelled.
 */
package com.sina.mail.controller.search

import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.attachment.AttachmentViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * Emits attachment search results from [AttachmentViewModel] for the given query.
 */
class FileSearchTransform(
    private val fragment: AllSearchFragment,
    private val filter: AttachmentListFilter,
) {

    suspend fun invoke(
        collector: FlowCollector<List<AttachmentModel>>,
        it: String,
    ) {
        val flow = fragment.attachmentViewModel.searchAttachments(filter, it)
        collector.emitAll(flow)
    }
}
