/*
 * Receives each new list of transfer items and submits it to the fragment's adapter. Before
 * submitting, it carries over the expanded or collapsed state of the two section titles, so that a
 * new title node keeps the state the user last saw.
 */
package com.sina.mail.controller.transfer.download

import downloadnode.DownloadCompleteTitleNode
import downloadnode.DownloadIngTitleNode
import kotlinx.coroutines.flow.FlowCollector
import com.sina.mail.controller.transfer.TransferItem

/**
 * 收集所有下载任务流并更新UI
 */
class DownloadListCollector(private val fragment: DownloadFragment) : FlowCollector<List<TransferItem>> {
    override suspend fun emit(value: List<TransferItem>) {
        val transferItems = value

        fragment.adapter.let { adapter ->
            val runningTitleNode = adapter.items.firstOrNull { it is DownloadIngTitleNode }
            val completeTitleNode = adapter.items.firstOrNull { it is DownloadCompleteTitleNode }

            // Defaults to expanded when no downloading title is in the adapter yet, for example on
            // the first emission.
            val downloadingExpanded = if (runningTitleNode is DownloadIngTitleNode) {
                runningTitleNode.expanded
            } else {
                true
            }

            val completeExpanded = if (completeTitleNode is DownloadCompleteTitleNode) {
                completeTitleNode.expanded
            } else {
                true
            }

            // Copies the remembered state onto every matching title node in the new list. For
            // example, if the completed section was collapsed, the new DownloadCompleteTitleNode
            // arrives with expanded set to false.
            for (transferItem in transferItems) {
                if (transferItem is DownloadIngTitleNode) {
                    transferItem.expanded = downloadingExpanded
                }
                if (transferItem is DownloadCompleteTitleNode) {
                    transferItem.expanded = completeExpanded
                }
            }

            adapter.submitItems(transferItems)
        }
    }
}
