/*
 * Collects the download state of one attachment and cancels the given scope once the download
 * fails, pauses or succeeds; any other state keeps collecting. Only a failure also shows the
 * task's error message.
 */
package com.sina.mail.controller.search

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.newcore.GlobalErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

// 打开或下载附件
internal suspend fun FileSearchFragment.openOrDownloadAtt(
    scope: CoroutineScope,
    attachment: AttachmentEntity
) {
    attachmentViewModel.value.observeDownload(attachment).collect { tasks ->
        val task = tasks.task

        when(task.state) {
            TaskState.FAILED -> {
                // The cast throws unless the hosting activity is an SMBaseActivity.
                GlobalErrorHandler.showErrorMessage(
                    requireActivity() as SMBaseActivity,
                    task.errorMsg
                )
                scope.cancel()
            }
            TaskState.PAUSED,
            TaskState.SUCCEED -> {
                scope.cancel()
            }
            else -> {
            }
        }
    }
}
