/*
 * Each new path shows the loading dialog and requests that path's listing. The request uses the
 * account given at construction and the activity's list type.
 */
package com.sina.mail.controller.netdisk

import androidx.lifecycle.Observer
import com.sina.mail.model.dao.GDAccount

/**
 * 路径变化观察, 重新请求该路径下的文件
 */
class SearchQueryObserver(
    private val activity: NetDiskFileListActivity,
    private val account: GDAccount
) : Observer<String> {
    override fun onChanged(path: String) {
        val a = activity
        a.showLoadingDialog(true)
        a.netDiskViewModel.requestNetDiskFileData(path, account, a.fileListType)
    }
}
