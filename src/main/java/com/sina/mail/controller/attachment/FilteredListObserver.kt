/*
 * Merges each new attachment list with the items already in the adapter, through adLoader, and
 * shows the result.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.Observer
import com.sina.mail.newcore.attachment.AttachmentModel

/**
 * 功能: 列表数据变化时与当前列表合并后刷新
 */
class FilteredListObserver(private val activity: AttachmentStoreActivity): Observer<List<AttachmentModel>> {

    override fun onChanged(t: List<AttachmentModel>) {
        // Before the adapter exists, the emitted list is dropped.
        val adapter = activity.adapter ?: return
        adapter.setNewListChecked(activity.adLoader.mergeAdLists(adapter.getAttachmentItems(), t))
    }

}
