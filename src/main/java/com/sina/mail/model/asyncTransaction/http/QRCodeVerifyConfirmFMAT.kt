/*
 * Confirms a QR code authorization for url on behalf of email, sending the app's appId and a
 * stored token. The token is not taken from freeMailToken. It is read from the settings
 * preferences kept for email under the key "freeMailTokenKey". The response goes to doReport, and
 * exceptions go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.account.SettingsMenuBuilder
import app.push.request.FreeMailRequest
import app.mail.net.FreeMailService
import com.sina.mail.MailApp

class QRCodeVerifyConfirmFMAT(
    private val email: String,
    val url: String,
    atIdentifier: TaskKey,
    atCallBack: TaskCallback
) :
    FreeMailRequest<Any>(atIdentifier, atCallBack, 1, true, true) {
    override fun resume() {
        super.resume()
        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    // The preference is read inside run, so the value used is whatever is stored
                    // when the operation executes.
                    val token = SettingsMenuBuilder.getInstance()
                        .getStringPref(email, "freeMailTokenKey")
                    val response = FreeMailService.getInstance().getFreeMailApi()
                        .confirmQRCodeAuth(url, MailApp.getInstance2().appId, token).execute()
                    doReport(response)
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }
        val taskManager = TaskManager.getInstance()
        // Nothing is sent until the executor runs the operation submitted here.
        taskManager.executor.execute(operation)
    }
}
