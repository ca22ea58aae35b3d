/*
 * Narrows search results to the fragment's selected file type, hands them to the adapter, then
 * schedules or hides the empty view.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentFileSearchBinding
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.util.FileTypeIcons

internal fun FileSearchFragment.showList(list: List<AttachmentModel>, rootBinding: FragmentFileSearchBinding) {
    // 0 keeps all; 1 keeps images, 2 videos, 3 document MIME types; any other value, such as 4,
    // keeps items that are none of these.
    val filteredList = when (fileType) {
        0 -> list
        1 -> list.filter { it.isImage }
        2 -> list.filter { it.isVideo }
        3 -> list.filter { FileTypeIcons.isDocumentType(it.mimeType) }
        else -> list.filter { !it.isVideo && !it.isImage && !FileTypeIcons.isDocumentType(it.mimeType) }
    }

    adapter?.setList(filteredList)

    // FileSearchShower runs 100 ms later; a non-empty list hides the empty view at once.
    emptyShower?.let { rootBinding.emptyView.removeCallbacks(it) }
    if (filteredList.isEmpty()) {
        val showerTask = FileSearchShower(rootBinding)
        // Kept so the next call can remove it before it runs.
        emptyShower = showerTask
        rootBinding.emptyView.postDelayed(showerTask, 100)
    } else {
        rootBinding.emptyView.visibility = View.GONE
    }
}
