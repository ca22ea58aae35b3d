/*
 * Handles the action button on the downloading section title. It picks pause all, start all or
 * restart all from the title node's visibleLimit value and logs which one it chose.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.util.HttpLogger
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.controller.transfer.TransferItem
import downloadnode.DownloadIngTitleNode

/**
 * 下载中标题切换监听
 */
object DownloadingTitleActionListener : (TransferItem) -> Unit {
    override fun invoke(item: TransferItem) {
        if (item is DownloadIngTitleNode) {
            // Only the values 5, 6 and 7 trigger an action. Any other value, or an item that is
            // not a DownloadIngTitleNode, does nothing.
            when (item.visibleLimit) {
                5 -> {
                    HttpLogger.getInstance()
                        .logDebug("DownloadList", "下载中 title -> 全部暂停")
                    DownloadManager.pauseAll()
                }

                6 -> {
                    HttpLogger.getInstance()
                        .logDebug("DownloadList", "下载中 title -> 开始下载")
                    DownloadManager.startAll()
                }

                7 -> {
                    HttpLogger.getInstance()
                        .logDebug("DownloadList", "下载中 title -> 重新下载")
                    DownloadManager.restartAll()
                }

            }

        }
    }
}
