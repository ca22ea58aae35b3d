/*
 * On every change, stores the adapter's current selection under the current path in filesByPath,
 * replacing any earlier entry, and refreshes the selection title. The emitted list itself is not
 * read.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer

class SearchResultCacheObserver(
    private val activity: NetDiskFileListActivity,
    private val adapter: NetDiskFileListAdapter,
) : Observer<List<NetDiskModel>> {

    override fun onChanged(list: List<NetDiskModel>) {
        val a = activity
        val model = a.netDiskViewModel
        val selectedItems = adapter.selectedItems
        // 按当前路径缓存已选文件
        model.filesByPath.put(model.currentPath, selectedItems.toList())
        a.updateSelectionTitle()
    }
}
