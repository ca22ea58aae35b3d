/*
 * Maps a keyword flow to a flow of attachment lists by running the attachment view model's search
 * for each keyword with one fixed filter.
 */
package com.sina.mail.controller.search

import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.attachment.AttachmentModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

@OptIn(ExperimentalCoroutinesApi::class)
fun Flow<String>.transformAttachmentSearch(
    fragment: AllSearchFragment,
    condition: AttachmentListFilter
): Flow<List<AttachmentModel>> {
    // transformLatest cancels the previous keyword's search flow when a new keyword arrives, so
    // stale results stop being emitted.
    return transformLatest { keyword ->
        emitAll(fragment.attachmentViewModel.searchAttachments(
            condition,
            keyword
        ))
    }
}
