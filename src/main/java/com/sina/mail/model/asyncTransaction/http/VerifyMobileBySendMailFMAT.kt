/*
 * Verifies a phone number through the free-mail verifyMobileBySendMail call, with an optional
 * code, authorised by the account's access token. resume queues a cancelable operation on the task
 * executor, and the result or any exception is routed to doReport or errorHandler.
 */
package com.sina.mail.model.asyncTransaction.http

import com.sina.mail.model.dao.GDAccount
import app.mail.net.FreeMailService
import app.push.request.FreeMailRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager

/**
 *
 * 通过发邮件验证手机号
 */

class VerifyMobileBySendMailFMAT(
        private val phoneNumber: String,
        private val code: String,
        account: GDAccount,
        identifier: TaskKey,
        delegate: TaskCallback
) : FreeMailRequest<Any>(identifier, account, delegate, 1, true, true) {

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                super.run()
                try {
                    val token = freeMailToken()
                    // An empty code is sent as null rather than as an empty string; for example
                    // code "" sends null, while "1234" is sent as it is.
                    val call = if (code.length > 0) {
                        FreeMailService.getInstance().getFreeMailApi().verifyMobileBySendMail(token.accessToken, phoneNumber, code)
                    } else {
                        FreeMailService.getInstance().getFreeMailApi().verifyMobileBySendMail(token.accessToken, phoneNumber, null)
                    }
                    doReport(call.execute())

                } catch (e: Exception) {
                    errorHandler(e)
                    "e: ${e.localizedMessage}"

                }

            }
        }

        TaskManager.getInstance().executor.execute(operation)
    }

}
