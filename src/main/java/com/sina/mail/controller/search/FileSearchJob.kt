/*
 * Maps each keyword from the search view model to an attachment search flow and applies every
 * emitted result list to the second section.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentAllSearchBinding
import com.sina.mail.newcore.attachment.AttachmentListFilter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.transformLatest

/**
 * Wires query changes to the attachment pipeline.
 */
class FileSearchJob(
    private val fragment: AllSearchFragment,
    private val filter: AttachmentListFilter,
    private val rootBinding: FragmentAllSearchBinding,
) {

    suspend fun run() {
        val searchQueryFlow = fragment.searchViewModel.keywordFlow
        searchQueryFlow
            .transformLatest {
                val transform = FileSearchTransform(fragment, filter)
                transform.invoke(this, it)
            }
            .collectLatest {
                val collector = FileListCollector(fragment, rootBinding)
                collector.emit(it)
            }
    }
}
