/*
 * Asks the mail API to remove a device from the account. On resume, a cancelable operation fetches
 * the account token, sends this client's device id together with removeDeviceId, and reports the
 * executed response. Failures go to errorHandler and are also logged through SMLogger with the
 * exception text.
 */
package com.sina.mail.model.asyncTransaction.http

import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.SinaDeviceInfo

class RemoveDeviceAt(val removeDeviceId: String, account: GDAccount, identifier: TaskKey, delegate: TaskCallback)
    : FreeMailRequest<SinaDeviceInfo>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {
                    // The token is fetched inside the try, so a failure to get a token is handled
                    // the same way as a network failure.
                    val token = freeMailToken()
                    // Two device ids are sent: this client's own id from FreeMailService, and the
                    // id to remove.
                    val call = FreeMailService.getInstance().getMailApi().requestRemoveDevice(
                            token.accessToken,
                            FreeMailService.getInstance().deviceId.deviceId,
                            removeDeviceId)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    val error = "RemoveDeviceAt error: $e"
                    SMLogger.getInstance().logError("RemoveDeviceAt", error)
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
