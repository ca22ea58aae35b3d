/*
 * Runs the search keyword through the attachment search transform under the given filter and hands
 * every emitted result list to collectFileData, which refreshes the file section.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentAllSearchBinding
import com.sina.mail.newcore.attachment.AttachmentListFilter
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalCoroutinesApi::class)
suspend fun loadFileData(
    fragment: AllSearchFragment,
    condition: AttachmentListFilter,
    rootBinding: FragmentAllSearchBinding
) {
    fragment.searchViewModel.keywordFlow
        .transformAttachmentSearch(
            fragment = fragment,
            condition = condition
        )
        .collectLatest { data ->
            collectFileData(
                items = data,
                fragment = fragment,
                rootBinding = rootBinding
            )
        }
}
