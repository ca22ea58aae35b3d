/*
 * Delete button on the downloading title: for a DownloadIngTitleNode it shows a confirmation
 * dialog on the host SMBaseActivity. Only the dialog's positive button runs
 * DeleteAllDownloadingCallback, which drops all unfinished tasks.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.controller.transfer.TransferItem
import downloadnode.DownloadIngTitleNode

/**
 * 删除所有下载中任务
 */
class DownloadingTitleDeleteListener(
    private val fragment: DownloadFragment
) : (TransferItem) -> Unit {
    override fun invoke(item: TransferItem) {
        // Other item types, and hosts that are not an SMBaseActivity, are ignored, so no dialog
        // appears.
        if (item is DownloadIngTitleNode) {
            (fragment.requireActivity() as? SMBaseActivity)?.let { activity ->
                BaseAlertDialog.AlertDialogBuilder()
                    .apply {
                        title = "操作提醒"
                        message = "确定删除正在下载的任务吗？"
                        positiveRes = R.string.confirm
                        negativeRes = R.string.cancel
                        positiveCallback = DeleteAllDownloadingCallback(fragment)
                    }.let {
                        activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                            .show(activity, it)
                    }
            }
        }
    }
}
