/*
 * Watches emitted download task lists and cancels the supplied scope once the last task stops.
 * Success or pause cancels at once; failure first shows its error if the provider's context is an
 * SMBaseActivity. Other states keep collection going.
 */
package com.sina.mail.controller.transfer.download.provide

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector

class DownloadFlowCollector(
    private val provide: DownloadIngContentProvide,
    private val scope: CoroutineScope
) : FlowCollector<List<DownloadTaskWithProgress>> {
    override suspend fun emit(value: List<DownloadTaskWithProgress>) {
        // An empty list is skipped, and only the final entry's task is checked.
        value.lastOrNull()?.task?.let { task ->
            when (task.state) {
                TaskState.SUCCEED -> scope.cancel()
                TaskState.PAUSED -> scope.cancel()
                TaskState.FAILED -> {
                    (provide.context as? SMBaseActivity)?.let {
                        GlobalErrorHandler.showErrorMessage(it, task.errorMsg)
                    }
                    scope.cancel()
                }
                else -> {}
            }
        }
    }
}
