/*
 * Confirms removal of one device by showing the activity's loading indicator, then starting an
 * asynchronous transaction that removes that device's id from the activity's current account.
 */
package com.sina.mail.controller.setting

import com.sina.lib.common.async.TaskCategory
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.model.asyncTransaction.http.RemoveDeviceAt
import com.sina.mail.model.dvo.gson.Device
import com.sina.mail.model.proxy.AccountProxy

class RemoveDeviceConfirmListener(private val activity: DeviceManagerActivity, private val device: Device)
    : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        // The loading indicator is switched on before the request starts and is not switched off
        // anywhere in this method.
        activity.showLoadingDialog(true)
        val accountProxy = AccountProxy.getService()
        val account = activity.account
        // The task category pairs the fixed name "removeDevice" with the account's email.
        accountProxy.startTransaction(RemoveDeviceAt(
            device.device_id,
            AccountProxy.toFMAccount(account),
            TaskCategory("removeDevice", account.email),
            accountProxy
        ))
    }

}
