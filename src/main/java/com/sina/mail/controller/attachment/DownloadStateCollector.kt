/*
 * Watches lists of download progress and stops watching once the first task ends. Only the first
 * entry is checked, and an empty list or a null task is ignored. A failure shows its error message
 * on the activity before cancelling the scope. Success or pause cancel without a message. Either
 * way the cancel ends the collection.
 */
package com.sina.mail.controller.attachment

import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

private class DownloadStateCollector(
    private val activity: AttachmentStoreActivity,
    private val scope: CoroutineScope
) : FlowCollector<List<DownloadTaskWithProgress>> {
    override suspend fun emit(value: List<DownloadTaskWithProgress>) {
        val task = value.firstOrNull()?.task ?: return
        when (task.state) {
            TaskState.FAILED -> {
                GlobalErrorHandler.showErrorMessage(activity, task.errorMsg)
                scope.cancel()
            }
            TaskState.SUCCEED, TaskState.PAUSED -> {
                scope.cancel()
            }
            else -> {}
        }
    }
}
