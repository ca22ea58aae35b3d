/*
 * Asks the free-mail API to verify a phone number for unfreezing, identified by the app id plus a
 * string encrypted from the email and password rather than by an account token. resume builds a
 * cancelable operation, stores it in operation and hands it to the shared task executor, so the
 * network call runs off the caller's thread. The response goes to doReport; any exception goes to
 * errorHandler and is then logged with its message.
 */
package com.sina.mail.model.asyncTransaction.http

import com.sina.mail.MailApp
import com.sina.mail.model.dvo.gson.FMUnfreezeVerifyPhone
import app.mail.net.FreeMailService
import app.mail.net.LogicLogger
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager

class UnfreezeVerifyPhoneFMAT(
        val email: String,
        val password: String,
        val phone: String,
        identifier: TaskKey,
        callback: TaskCallback
) : FreeMailRequest<FMUnfreezeVerifyPhone>(identifier, callback, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    run {
                        val appId = MailApp.getInstance().appId
                        // The request carries this encrypted string in place of the raw email and
                        // password.
                        val encryptString = FreeMailService.getInstance().encryptCredentials(email, password)
                        val call = FreeMailService.getInstance().getFreeMailApi().requestUnfreezeVerifyPhone(appId, encryptString, phone)
                        doReport(call.execute())
                    }
                } catch (e: Exception) {
                    errorHandler(e)
                    LogicLogger.getInstance().logTagged("UnfreezeVerifyPhoneFMAT", "error:${e.message}")
                }


            }
        }

        TaskManager.getInstance().executor.execute(operation)
    }

}
