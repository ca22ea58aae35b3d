/*
 * Tapping the completed-section title asks for confirmation before deleting every downloaded file.
 * The confirm button hands the work to DeleteAllCompleteCallback with this fragment and activity.
 */
package com.sina.mail.controller.transfer.download

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import com.sina.mail.controller.transfer.TransferItem

/**
 * 下载完成标题点击监听
 */
class CompleteTitleClickListener(
    private val fragment: DownloadFragment
) : (TransferItem) -> Unit {
    /**
     * The tapped item is not read, and nothing happens when the host activity is not an
     * SMBaseActivity, because the dialog helper used below lives on that class.
     */
    override fun invoke(item: TransferItem) {
        (fragment.requireActivity() as? SMBaseActivity)?.let { activity ->
            BaseAlertDialog.AlertDialogBuilder().apply {
                titleRes = R.string.tips
                message = "确定删除全部已下载文件吗？"
                positiveRes = R.string.confirm
                negativeRes = R.string.cancel
                // Deletion is left to this callback, so nothing is removed until the positive
                // button is pressed.
                positiveCallback = DeleteAllCompleteCallback(fragment, activity)

            }.let {
                activity.dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
                    .show(activity, it)
            }
        }
    }
}
