/*
 * Extension that, while its coroutine runs, watches all download tasks and maps each snapshot to
 * list items through the view model on the IO dispatcher. It then hands each result to
 * DownloadListCollector in the caller's context.
 */
package com.sina.mail.controller.transfer.download

import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.core.transfer.download.DownloadTaskQuery
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 观察所有下载任务并刷新列表
 */
suspend fun DownloadFragment.observeAllDownloads() {
    val vm = viewModel
    // 获取下载全部任务
    DownloadManager.observeTasks(DownloadTaskQuery.AllQuery)
        .map { tasks -> vm.toTransferItems(tasks) }
        .flowOn(Dispatchers.IO)
        .collect(DownloadListCollector(this))
}
