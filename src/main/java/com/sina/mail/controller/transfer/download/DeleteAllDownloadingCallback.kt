/*
 * Confirm-dialog callback that logs the request and then removes, through DownloadManager, every
 * task that is waiting, running, paused or failed.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.transfer.download.DownloadManager

/**
 * 删除所有下载中任务
 */
class DeleteAllDownloadingCallback(
    fragment: DownloadFragment
) : (BaseAlertDialog) -> Unit {
    override fun invoke(dialog: BaseAlertDialog) {
        HttpLogger.getInstance().logDebug("DownloadList", "删除所有下载中任务")
        // Completed tasks are not in this state list, so finished downloads survive this delete.
        DownloadManager.deleteTasksByState(
            listOf(
                TaskState.WAITING, TaskState.RUNNING, TaskState.PAUSED, TaskState.FAILED
            )
        )
    }
}
