/*
 * No-argument callback that tells the fragment's list adapter to collapse its completed download
 * items.
 */
package com.sina.mail.controller.transfer.download

/**
 * 折叠完成项操作
 */
class CollapseCompleteItemsAction(private val fragment: DownloadFragment) : () -> Unit {
    override fun invoke() {
        fragment.adapter.collapseCompleteItems()
    }
}
