/*
 * Turns a flow of task lists into a flow of single tasks by emitting the first task of each list.
 */
package com.sina.mail.newcore.attachment

import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// 将下载任务列表流映射为其第一个任务
class DownloadStateFlow(
    private val flow: Flow<List<DownloadTaskWithProgress>>
): Flow<DownloadTaskWithProgress> {
    override suspend fun collect(collector: FlowCollector<DownloadTaskWithProgress>) {
        // An empty list makes first() throw, which ends collection.
        flow.collect { collector.emit(it.first()) }
    }
}
