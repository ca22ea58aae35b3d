/*
 * Runs with a dialog to unbind one device: it shows a progress dialog on the activity, then
 * submits a RemoveDeviceAt task for this device and the activity's account through AccountManager.
 */
package com.sina.mail.controller.setting

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.model.asyncTransaction.http.RemoveDeviceAt
import com.sina.mail.model.dvo.gson.Device
import app.account.AccountActionListener
import app.account.AccountManager
import app.account.AsyncTransactionHandler
import app.task.TaskKey

class RemoveDeviceAction(
    private val activity: DeviceManagerActivity,
    private val device: Device
) : ((BaseAlertDialog) -> Unit) {
    override fun invoke(dialog: BaseAlertDialog) {
        activity.showProgressDialogDefault(true)
        val accountManager = AccountManager.getInstance()
        // Requires the activity's lateinit account to be set already.
        val account = activity.account
        val handler: AsyncTransactionHandler<*> = accountManager as AccountActionListener
        // The result is not handled here; the activity's onEvent handles "requestRemoveDevice" and
        // closes the progress dialog.
        handler.execute2(RemoveDeviceAt(device.device_id, account, TaskKey("removeDevice", account.email), handler))
    }
}
