/*
 * Pushes one attachment search result into the file adapter. It then shows or hides the file
 * section header and list by whether the result is empty, and signals that same outcome on the
 * fragment's file flag.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentAllSearchBinding
import com.sina.mail.newcore.attachment.AttachmentModel

suspend fun collectFileData(
    items: List<AttachmentModel>,
    fragment: AllSearchFragment,
    rootBinding: FragmentAllSearchBinding
) {
    fragment.attachmentAdapter?.setList(items)
    if (items.isEmpty()) {
        rootBinding.fileTitle.root.visibility = View.GONE
        rootBinding.fileList.visibility = View.GONE
        fragment.filesLoadingFlow.tryEmit(true)
    } else {
        rootBinding.fileTitle.root.visibility = View.VISIBLE
        rootBinding.fileList.visibility = View.VISIBLE
        fragment.filesLoadingFlow.tryEmit(false)
    }
}
