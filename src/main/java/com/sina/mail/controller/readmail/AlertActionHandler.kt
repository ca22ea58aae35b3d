/*
 * Reloads the shown message's detail when an alert dialog's action runs. A loading dialog stays up
 * during the reload. If a load key is set, it also refreshes attachments and withdrawn status.
 * Auth errors from the reload go to the global handler.
 */
package com.sina.mail.controller.readmail

import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.newcore.GlobalErrorHandler

internal class AlertActionHandler(
    private val activity: ReadMailActivity
) : (BaseAlertDialog) -> Unit{
    override fun invoke(baseAlertDialog: BaseAlertDialog) {
        val mailItem = activity.currentMessage?.message
        // With no message shown there is nothing to reload, so a failure toast appears and no
        // coroutine starts.
        if (mailItem == null) {
            activity.showToast("操作失败")
            return
        }
        activity.lifecycleScope.launchWhenStarted {

            activity.showLoadingDialog(false)
            val result = activity.messageViewModel.reloadDetail(mailItem)
            activity.messageLoadKey?.let {
                // Cancelling the previous job first keeps a single attachment refresh running at a
                // time.
                activity.refreshObAttachmentJob?.cancel()
                activity.refreshObAttachmentJob = activity.lifecycleScope.launchWhenStarted {
                    activity.refreshObAttachments(it)
                }
                activity.refreshWithdrawnStatus(it)
            }
            activity.hideLoadingDialog(success = result.isSuccess)

            result.exceptionOrNull()?.let { e ->
                GlobalErrorHandler.handleAuthError(mailItem.account, e)
            }
        }
    }
}
