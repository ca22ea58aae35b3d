/*
 * Shows search or listing results. The loading dialog always closes. A non-empty list replaces the
 * adapter's data. An empty one leaves the data unchanged and shows a toast only in search mode.
 * Without an adapter only the dialog closes.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer

/**
 * 文件搜索结果观察
 */
class SearchResultObserver(
    private val activity: NetDiskFileListActivity
) : Observer<List<NetDiskModel>> {

    override fun onChanged(list: List<NetDiskModel>) {
        val a = activity
        a.dismissLoadingDialog()
        val adapter = a.adapter
        adapter?.let {
            if (list.isEmpty()) {
                if (a.isSearchMode)
                    a.showToast("没有找到相关文件")
            }
            else {
                adapter.setList(list)
            }
        }
    }

}
