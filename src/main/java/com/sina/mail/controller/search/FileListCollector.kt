/*
 * Applies one attachment result list to the UI by handing it to the attachment adapter, if there
 * is one, and then showing or hiding the second section while signalling the fragment's files
 * flow.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentAllSearchBinding
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * Collects attachment search results and applies them to the UI.
 */
class FileListCollector(
    private val fragment: AllSearchFragment,
    private val rootBinding: FragmentAllSearchBinding,
) {

    suspend fun emit(value: List<AttachmentModel>) {
        fragment.attachmentAdapter?.setList(value)
        if (value.isNullOrEmpty()) {
            rootBinding.secondTitle.rootLayout.visibility = View.GONE
            rootBinding.secondList.visibility = View.GONE
            // Emits true when the list is empty and false when it has items.
            fragment.filesLoadingFlow.tryEmit(true)
        } else {
            rootBinding.secondTitle.rootLayout.visibility = View.VISIBLE
            rootBinding.secondList.visibility = View.VISIBLE
            fragment.filesLoadingFlow.tryEmit(false)
        }
    }
}
