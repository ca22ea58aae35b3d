/*
 * Asks the server to send a verification code tied to phoneNumber for the account. The operation
 * reads the account token, calls requestVerifyCodeBySendMail, and hands the executed response to
 * doReport. Exceptions go to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import com.sina.mail.model.dao.GDAccount

class RequestVerifyCodeBySendMailFMAT(private val phoneNumber: String, account: GDAccount,identifier: TaskKey, delegate: TaskCallback)
    : FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()

                try {
                    // The token is fetched inside the try, so a token failure reaches errorHandler
                    // the same way as a failed request.
                    val token = freeMailToken()
                    // phoneNumber is forwarded unchanged, with no format check here.
                    val call = FreeMailService.getInstance().getFreeMailApi().requestVerifyCodeBySendMail(token.accessToken, phoneNumber)
                    doReport(call.execute())
                } catch (e: Exception) {
                    errorHandler(e)
                    e.message
                }
            }
        }
        TaskManager.instance.executor.execute(operation)
    }
}
