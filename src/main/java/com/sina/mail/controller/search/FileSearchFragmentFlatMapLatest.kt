/*
 * Forwards every list from the attachment view model's search for this filter and keyword into the
 * given collector, suspending until that search flow ends.
 */
package com.sina.mail.controller.search

import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.attachment.AttachmentModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun FileSearchFragment.flatMapAttachments(
    collector: FlowCollector<List<AttachmentModel>>,
    filter: AttachmentListFilter,
    it: String
) {
    collector.run {
        emitAll(attachmentViewModel.value.searchAttachments(filter, it))
    }
}
