/*
 * Loads one batch of the account's device list and reports the SinaDeviceInfo response. resume
 * stores a CancelableOperation and runs it on the TaskManager executor. run gets the access token,
 * records the current device id in a public field, and sends the token, device id and load
 * position with a count of 10. Exceptions go to errorHandler and are then logged.
 */
package com.sina.mail.model.asyncTransaction.http

import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.SinaDeviceInfo

/**
 * currentLoadPosition is sent as given. The batch size is fixed at 10 in the request.
 */
class DeviceManagerListAt(
    val currentLoadPosition: Int,
    account: GDAccount,
    identifier: TaskKey,
    delegate: TaskCallback
) : FreeMailRequest<SinaDeviceInfo>(
    identifier,
    account,
    delegate,
    1,
    true,
    true
) {
    /**
     * Holds its default until run assigns it on the executor thread. Readers on other threads may
     * still see the default.
     */
    var deviceId = ""

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {

            override fun run() {
                super.run()

                try {
                    val token = freeMailToken()
                    // Set before the request is sent, so the field is filled even when the request
                    // then fails.
                    deviceId = FreeMailService.getInstance().deviceId.deviceId

                    val response = FreeMailService.getInstance()
                        .getMailApi()
                        .getDevicesList(
                            token.accessToken,
                            deviceId,
                            currentLoadPosition,
                            10
                        )
                        .execute()

                    doReport(response)

                } catch (e: Exception) {
                    errorHandler(e)
                    // The stack trace is also logged as an error after errorHandler runs.
                    SMLogger.getInstance()
                        .logError("DeviceManagerListAt", " error: ${e.stackTraceToString()}")
                }
            }
        }

        // The operation is assigned before this line, so the !! holds.
        TaskManager.getInstance().executor.execute(operation!!)
    }

}
